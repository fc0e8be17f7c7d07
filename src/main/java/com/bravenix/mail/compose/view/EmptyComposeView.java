/*
 * Implements the compose view contract with methods whose bodies are all empty. A presenter can
 * hold this object when no screen is attached and call any view method without a null check. No
 * call changes state, shows UI or returns data.
 */
package com.bravenix.mail.compose.view;

import com.android.ex.chips2.RecipientEntry;
import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.compose.model.AttachmentInfo;
import com.bravenix.mail.compose.model.MessageUI;
import com.bravenix.mail.contacts.model.entity.ContactSuggestion;
import com.bravenix.mail.model.Contact;
import com.bravenix.mail.model.account.Account;

import java.util.List;

public class EmptyComposeView implements IComposeContractor.IComposeView {

    @Override
    public void setAttachmentsVisibility(boolean visible) {
        //empty
    }

    @Override
    public void addAttachmentInfo(AttachmentInfo info) {
        //empty
    }

    @Override
    public void closeParentScreen() {

    }

    @Override
    public void invalidateFields() {

    }

    /**
     * Suggestions passed here are dropped, and no popup is created.
     */
    @Override
    public void showContactsSuggestions(int fieldPlace, List<ContactSuggestion> suggestions) {

    }

    @Override
    public void hideContactsSuggestions() {

    }

    @Override
    public void hideKeyboard() {
        //empty
    }

    @Override
    public void setTextToPopupFrom(String email) {
        //empty
    }

    /**
     * The message model and fade position are ignored, so nothing is rendered.
     */
    @Override
    public void showMessageUI(MessageUI messageUi, int fadePlace) {
        //empty
    }

    @Override
    public void appendRecipientEntries(final List<RecipientEntry> entries, final int place) {
        //empty
    }

    @Override
    public void completeRecipientsInput() {
        //empty
    }

    @Override
    public void addContactFromChip(Contact contact) {
        //empty
    }


    @Override
    public void showAccountsSelectorPopup(List<Account> accounts) {
        //empty
    }

    @Override
    public void showDraftDialog() {
        //empty
    }

    @Override
    public void showProgress(boolean visible) {
        //empty
    }

    @Override
    public void setSignature(String signature) {
        //empty
    }

    /**
     * Error text, notifications and the size limit sent to this view are never shown to the user.
     */
    @Override
    public void showShortErrorMessage(String message) {
        //empty
    }

    @Override
    public void expandContactSection(boolean isExpand) {
        //empty
    }

    @Override
    public void closeScreen() {
        //empty
    }

    /**
     * Template and data are discarded; no web content is loaded.
     */
    @Override
    public void loadDataInWebView(String template, String data) {
        //empty
    }

    @Override
    public void setComposeWebVisibility(boolean isVisible) {
        //empty
    }

    @Override
    public void moveCursorInEditor(int position) {
        //empty
    }

    @Override
    public void setWebClient(ComposeWebClient webClient) {
        //empty
    }

    @Override
    public void showNotification(Notification notification) {

    }

    @Override
    public void showMessageSizeError(long maxAllowedMB) {

    }
}
