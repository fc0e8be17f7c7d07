/*
 * Holds the editable state of a message being composed: recipients, subject, plain and HTML body,
 * attachments, signature, flags and the field that should receive focus. The constructor creates
 * the three recipient lists once, and their setters copy entries into them, so list references
 * obtained from the getters stay current. The attachment setter adopts the caller's list instead,
 * and clears the current one on null. equals and hashCode cover every field, so two instances
 * match only when all content, flags and focus place agree.
 */
package com.bravenix.mail.compose.model;

import com.android.ex.chips2.RecipientEntry;
import com.bravenix.mail.model.Attachment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Basic UI model of email message
 */
public class MessageUI {
    /**
     * Focus target codes, the three recipient fields and the body editor; SOURCE retention means
     * the annotation is dropped from compiled classes and only serves source-level checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FieldPlace {
        int TO = 0;
        int CC = 1;
        int BCC = 2;
        int MAIN_EDITOR = 3;
    }

    /**
     * These three lists are never reassigned after construction, so they are never null.
     */
    private List<RecipientEntry> to;
    private List<RecipientEntry> cc;
    private List<RecipientEntry> bcc;

    private String subjectText;
    private String messageText;
    private String messageHtml;

    /**
     * Stays null until set; equals and hashCode handle the null case.
     */
    private String textHtmlMimeType;

    private List<Attachment> attachments;

    private boolean isModified;
    /**
     * Set independently by callers and not derived from the attachments list.
     */
    private boolean hasAttachment;

    private String signature;

    @FieldPlace
    private int focusPlace; //Field place for set focus

    /**
     * Subject and plain text start as empty strings, because equals and hashCode call methods on
     * them without null checks; focus defaults to the body editor.
     */
    public MessageUI() {
        subjectText = "";
        to = new ArrayList<>();
        cc = new ArrayList<>();
        bcc = new ArrayList<>();
        messageText = "";
        messageHtml = "";
        attachments = new ArrayList<>();
        focusPlace = FieldPlace.MAIN_EDITOR;
    }

    /**
     * Copies the entries rather than keeping the caller's list; a null argument makes addAll
     * throw.
     */
    public void setToList(List<RecipientEntry> to) {
        this.to.clear();
        this.to.addAll(to);
    }

    public void setCcList(List<RecipientEntry> cc) {
        this.cc.clear();
        this.cc.addAll(cc);
    }

    public void setBccList(List<RecipientEntry> bcc) {
        this.bcc.clear();
        this.bcc.addAll(bcc);
    }

    public void addTo(RecipientEntry to) {
        this.to.add(to);
    }

    public void addCc(RecipientEntry cc) {
        this.cc.add(cc);
    }

    public void addBcc(RecipientEntry bcc) {
        this.bcc.add(bcc);
    }

    public void setSubjectText(String subjectText) {
        this.subjectText = subjectText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
    }

    /**
     * A non-null list is kept by reference, so later changes by the caller show up here; null
     * clears the current list, which also empties a list previously handed in by a caller.
     */
    public void setAttachments(List<Attachment> attachments) {
        if (attachments != null) {
            this.attachments = attachments;
        } else {
            this.attachments.clear();
        }
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    /**
     * Returns the live list, so callers can change the recipients directly.
     */
    public List<RecipientEntry> getTo() {
        return to;
    }

    public List<RecipientEntry> getCc() {
        return cc;
    }

    public List<RecipientEntry> getBcc() {
        return bcc;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageHtml() {
        return messageHtml;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public boolean isModified() {
        return isModified;
    }

    public void setModified(boolean modified) {
        isModified = modified;
    }

    /**
     * Empty lists count as valid, so a message with no recipients at all returns true.
     */
    public boolean isAllRecipientsAreValid() {
        return areRecipientsValid(getTo()) && areRecipientsValid(getCc()) && areRecipientsValid(getBcc());
    }

    public String getTextHtmlMimeType() {
        return textHtmlMimeType;
    }

    public void setTextHtmlMimeType(String textHtmlMimeType) {
        this.textHtmlMimeType = textHtmlMimeType;
    }

    @FieldPlace
    public int getFocusPlace() {
        return focusPlace;
    }

    public void setFocusPlace(@FieldPlace int focusPlace) {
        this.focusPlace = focusPlace;
    }

    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Stops at the first entry whose isValid is false; for example, entries valid, invalid, valid
     * return false after two checks.
     */
    private boolean areRecipientsValid(List<RecipientEntry> recipientList) {
        boolean recipientsAreValid = true;
        for (RecipientEntry recipientEntry : recipientList) {
            if (!recipientEntry.isValid()) {
                recipientsAreValid = false;
                break;
            }
        }
        return recipientsAreValid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageUI that = (MessageUI) o;

        // Flags and focus place are compared first because they are the cheapest checks.
        if (isModified != that.isModified) return false;
        if (hasAttachment != that.hasAttachment) return false;
        if (focusPlace != that.focusPlace) return false;
        if (!to.equals(that.to)) return false;
        if (!cc.equals(that.cc)) return false;
        if (!bcc.equals(that.bcc)) return false;
        if (!subjectText.equals(that.subjectText)) return false;
        if (!messageText.equals(that.messageText)) return false;
        // The HTML body, signature and MIME type may be null and are compared null-safely, unlike
        // subject and text.
        if (messageHtml != null ? !messageHtml.equals(that.messageHtml) : that.messageHtml != null)
            return false;
        if (!attachments.equals(that.attachments)) return false;
        if (signature != null ? !signature.equals(that.signature) : that.signature != null)
            return false;
        return textHtmlMimeType != null ? textHtmlMimeType.equals(that.textHtmlMimeType) : that.textHtmlMimeType == null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, combined with the usual multiplier of 31, so equal
        // instances always produce the same hash.
        int result = to.hashCode();
        result = 31 * result + cc.hashCode();
        result = 31 * result + bcc.hashCode();
        result = 31 * result + subjectText.hashCode();
        result = 31 * result + messageText.hashCode();
        result = 31 * result + (messageHtml != null ? messageHtml.hashCode() : 0);
        result = 31 * result + attachments.hashCode();
        // Booleans contribute 1 or 0, and focusPlace adds its int code directly.
        result = 31 * result + (isModified ? 1 : 0);
        result = 31 * result + (hasAttachment ? 1 : 0);
        result = 31 * result + (signature != null ? signature.hashCode() : 0);
        result = 31 * result + (textHtmlMimeType != null ? textHtmlMimeType.hashCode() : 0);
        result = 31 * result + focusPlace;
        return result;
    }
}
