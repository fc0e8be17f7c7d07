/*
 * Declares the contract of the compose screen as nested interfaces inside a holder class that has
 * no members of its own. It defines a presenter that receives user and lifecycle events, a view
 * that the presenter drives, and interactors for accounts, attachments, files, permissions,
 * signatures, filling and message loading. The presenter's callbacks take what the view collects,
 * such as recipient entries, typed text, attachment lists and name-to-file maps. The view's
 * methods take what is shown, such as MessageUI, suggestions and notifications. Single optional
 * results use RxJava 2 Maybe, while attachment creation and message deletion return RxJava 1
 * Observable, so implementers need both libraries.
 */
package com.bravenix.mail.compose;

import android.net.MailTo;
import android.net.Uri;
import android.text.Editable;

import com.android.ex.chips2.RecipientEntry;
import com.bravenix.mail.R;
import com.bravenix.mail.compose.model.AttachmentInfo;
import com.bravenix.mail.compose.model.ComposeMode;
import com.bravenix.mail.compose.model.FileInfo;
import com.bravenix.mail.compose.model.MessageTransport;
import com.bravenix.mail.compose.model.MessageUI;
import com.bravenix.mail.compose.view.ComposeWebClient;
import com.bravenix.mail.contacts.model.entity.ContactSuggestion;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.Contact;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContent;
import com.bravenix.mail.presenters.IPresenter;

import io.reactivex.Maybe;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class IComposeContractor {

    public interface IComposePresenter extends IPresenter {

        void setComposeMode(@ComposeMode int mode);

        void onInit(long messageId, String messageUid);

        void onInitViews();

        /**
         * Receives the new URI together with the current attachment list and the name-to-file map,
         * the same two kinds of collection that onSendMessageClicked takes.
         */
        void onAttachmentAdded(Uri uri, List<Attachment> attachments, Map<String, File> mapList);

        void setNewComposeRecipientAddress(String address);

        void setTextForNewCompose(String text);

        void onSendMessageClicked(List<Attachment> attachments, Map<String, File> stringFileMap);

        /**
         * The dismiss flag travels with the save request so one call can both store the draft and
         * signal whether the screen should close; the name-to-file map is passed again here as on
         * send.
         */
        void onSaveDraftMessage(boolean dismiss, Map<String, File> stringFileMap);

        /**
         * Carries the name-to-file map with each active-state change, so a state change has the
         * same file data a draft save would have.
         */
        void onViewActiveStateChanged(boolean active, Map<String, File> stringFileMap);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onAccountSelect(Account account);

        void onFieldsInvalidated();

        void onDraftDialogDismiss();

        void onToChanged(
                List<RecipientEntry> entries,
                String text
        );

        void onCcChanged(
                List<RecipientEntry> entries,
                String text
        );

        void onBccChanged(
                List<RecipientEntry> entries,
                String text
        );

        /**
         * filedType identifies the recipient field whose focus changed, and arrives with that
         * field's chips and the text not yet turned into a chip.
         */
        void onFieldChangeFocus(
                int filedType,
                List<RecipientEntry> entries,
                String text
        );

        /**
         * Brings the field's existing chips, the chosen suggestion name and the field type in one
         * call, so the presenter can rebuild that field's entries without asking the view.
         */
        void onContactSuggestionPick(
                List<RecipientEntry> entries,
                String suggestedName,
                int filedType
        );

        void setSubject(String subject);

        void onSubjectChanged(String subject);

        void setSharedFiles(List<File> sharedFiles);

        void onSignatureChanged(String signature);

        void onCloseDialog();

        void onPopupComposeFromClick();

        /**
         * The flag tells the presenter whether destruction comes from a newly started activity.
         */
        void onViewDestroyed(boolean fromNewActivity);

        void onMessageTransportBound(MessageTransport messageTransport);

        /**
         * Takes no argument, so the presenter has to keep the transport it got in
         * onMessageTransportBound to drop it here.
         */
        void onMessageTransportUnbound();

        void onEditorChanged(Editable editable);
    }

    public interface IFillComposeInteractor {

        String createReplySubject(Message message);

        String fillOnForwardHtml(Message message, MessageContent content);

        String fillOnReplyHtml(Message message, MessageContent content);

        MailTo parseMailTo(String mailToUri);

    }

    public interface IComposeView {

        void showProgress(boolean show);

        void showMessageUI(MessageUI messageUI, int filesCount);

        void addAttachmentInfo(AttachmentInfo attachInfo);

        void addContactFromChip(Contact contact);

        void showContactsSuggestions(int field, List<ContactSuggestion> suggestions);

        void hideContactsSuggestions();

        void expandContactSection(boolean expand);

        void completeRecipientsInput();

        void appendRecipientEntries(List<RecipientEntry> entries, int field);

        void closeParentScreen();

        void closeScreen();

        void invalidateFields();

        void showShortErrorMessage(String message);

        /**
         * totalSize is a long, so sizes above the int limit of about 2.1 billion bytes still fit.
         */
        void showMessageSizeError(long totalSize);

        /**
         * Each constant carries a string resource id, so the view resolves the text itself. Adding
         * a new notice means adding a constant with its resource.
         */
        enum Notification {
            MSG_SENT(R.string.message_sent),
            MSG_SAVED(R.string.message_saved),
            MSG_ERROR_EMPTY_RECIPIENTS(R.string.message_compose_error_no_recipients),
            MSG_ERROR_INVALID_RECIPIENT(R.string.message_compose_error_invalid_recipients);

            private final int resId;

            Notification(int resId) {
                this.resId = resId;
            }

            public int getResId() {
                return resId;
            }
        }

        void showNotification(Notification notification);

        void setAttachmentsVisibility(boolean visible);

        void setWebClient(ComposeWebClient webClient);

        void hideKeyboard();

        void setTextToPopupFrom(String textToPopupFrom);

        void showAccountsSelectorPopup(List<Account> accounts);

        void showDraftDialog();

        /**
         * Takes the mime type separately from the content, so the same call can load HTML or plain
         * text into the web view.
         */
        void loadDataInWebView(String data, String mimeType);

        void moveCursorInEditor(int position);

        void setComposeWebVisibility(boolean show);

        void setSignature(String signature);

    }

    public interface IMainComposeInteractor {

        MessageUI getMessageUIToFillOnDraft(Message message);

        MessageUI getMessageUIToFillOnMailTo(MailTo mailTo);

        MessageUI getMessageUIToFillOnForward(Message message);

        /**
         * replyToAll chooses between the sender alone and every recipient, and rootUid is passed
         * in next to the message.
         */
        MessageUI getMessageUIToFillOnReply(Message message, String rootUid, boolean replyToAll);

        RecipientEntry constructFakeRecipientEntry(String table_name);

        /**
         * The one-argument overload leaves validity to the implementation, while this form lets
         * the caller mark the entry valid or invalid.
         */
        RecipientEntry constructFakeRecipientEntry(String table_name, boolean isValid);
    }

    public interface IAccountComposeInteractor {

        /**
         * Returns a Maybe, which can complete with no account, whereas the int overload below
         * returns an Account synchronously.
         */
        Maybe<Account> getCurrentAccount();

        LinkedList<Account> getAllAvailableAccounts();

        Account getCurrentAccount(int id);

        Account getAccountForMessage(long messageId);

    }

    public interface IPermissionsInteractor {

        void checkPermissions();

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface IAttachmentComposeInteractor {
        /**
         * Returns an RxJava 1 Observable, so one URI may yield several AttachmentInfo values or
         * none, unlike the single-result getAttachmentInfoFromSharedFile.
         */
        Observable<AttachmentInfo> createAttachmentByUri(Account account, Map<String, File> files, List<Attachment> attachments, Uri uri);

        AttachmentInfo getAttachmentInfoFromSharedFile(File f);
    }

    public interface IFileComposeInteractor {
        FileInfo getFileInfo(String path);
    }

    public interface ILoadMessageComposeInteractor {

        Maybe<Message> getMessageById(long messageId);

        MessageContent getMessageContent(long messageId);

    }

    public interface IMessageDBRepository {
        /**
         * A Maybe may complete without a message, so callers must handle the empty case as well as
         * errors.
         */
        Maybe<Message> getMessageById(long messageId);

        Message getSearchResultMessageById(long messageId);

        /**
         * Void carries no data, so only completion or error tells the caller how the deletion
         * went.
         */
        Observable<Void> deleteMessage(Message message);
    }

    public interface ISignatureComposeInteractor {

        String getDefaultSignature();

    }

}
