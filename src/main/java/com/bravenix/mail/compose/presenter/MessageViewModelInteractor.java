/*
 * Turns the compose screen's message view model into a CoreSendWrapper ready for sending or for
 * saving as a draft. Both paths share getMessage, which builds a fresh SmtpSendWrapper with the
 * injected gateways and repositories and then fills it with recipients, subject, plain and HTML
 * text, mail attachments, local files and the linked message. Only the sending path then validates
 * recipients, failing the stream with InvalidViewModelException. All streams are RxJava 1
 * Observables and do no work until subscribed.
 */
package com.bravenix.mail.compose.presenter;

import android.content.Context;

import com.android.ex.chips2.RecipientEntry;
import com.bravenix.mail.compose.model.MessageUI;
import com.bravenix.mail.core.compose.CoreSendWrapper;
import com.bravenix.mail.core.implementation.imap.SmtpSendWrapper;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.protocol.smtp.ISmtpGateway;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class MessageViewModelInteractor {

    private final Context context;
    private final ISmtpGateway smtpGateway;
    private final IImapGateway imapGateway;
    private final IResourceInteractor resourceInteractor;
    private final IDBFolderRepository dbFolderRepository;
    private final IDBMessageRepository dbMessageRepository;
    private final IDBContactRepository dbContactRepository;
    private final ICurrentMailboxInfoRepository currentMailboxInfoRepository;
    private final IRx2Scheduler rx2Scheduler;

    public MessageViewModelInteractor(Context context,
                                      ICurrentMailboxInfoRepository currentMailboxInfoRepository,
                                      IImapGateway imapGateway,
                                      ISmtpGateway smtpGateway,
                                      IResourceInteractor resourceInteractor,
                                      IDBFolderRepository dbFolderRepository,
                                      IDBMessageRepository dbMessageRepository,
                                      IDBContactRepository dbContactRepository, IRx2Scheduler rx2Scheduler) {
        this.context = context;
        this.currentMailboxInfoRepository = currentMailboxInfoRepository;
        this.imapGateway = imapGateway;
        this.smtpGateway = smtpGateway;
        this.resourceInteractor = resourceInteractor;
        this.dbFolderRepository = dbFolderRepository;
        this.dbMessageRepository = dbMessageRepository;
        this.dbContactRepository = dbContactRepository;
        this.rx2Scheduler = rx2Scheduler;
    }

    /**
     * Converts message view model to a wrapper that can be sent
     */
    public Observable<CoreSendWrapper> prepareMessageForSending(MessageUI messageUI,
                                                         Account account,
                                                         Map<String, File> fileAttachmentsMap,
                                                         Message editedMsg,
                                                         boolean forward) {
        // Validation runs after the wrapper is filled, because the recipient check reads the
        // wrapper's To, Cc and Bcc lists.
        return getMessage(messageUI, account, fileAttachmentsMap, editedMsg, forward)
                .flatMap(validate(messageUI));
    }

    /**
     * Converts message view model to a wrapper that can be formatted and saved in drafts
     */
    public Observable<CoreSendWrapper> prepareMessageForDraft(MessageUI messageUI,
                                                       Account account,
                                                       Map<String, File> fileAttachmentsMap,
                                                       Message editedMsg,
                                                       boolean forward) {
        // Drafts skip validation, so a draft may be saved with no recipients or with recipients
        // the view model marks invalid.
        return getMessage(messageUI, account, fileAttachmentsMap, editedMsg, forward);
    }

    private Observable<CoreSendWrapper> getMessage(MessageUI messageUI,
                                            Account account,
                                            Map<String, File> fileAttachmentsMap,
                                            Message editedMsg,
                                            boolean forward) {
        // fromCallable defers building the wrapper until subscription, so each subscription gets
        // its own wrapper and a constructor exception arrives as onError. The doOnNext steps then
        // fill that single wrapper in order, and an exception in any of them ends the stream with
        // onError instead of emitting.
        return Observable
                .<CoreSendWrapper>fromCallable(() -> new SmtpSendWrapper(context,
                        account,
                        currentMailboxInfoRepository,
                        smtpGateway,
                        imapGateway,
                        dbFolderRepository,
                        dbMessageRepository,
                        dbContactRepository,
                        rx2Scheduler))
                .doOnNext(setupRecipients(messageUI, RecipientType.TO))
                .doOnNext(setupRecipients(messageUI, RecipientType.CC))
                .doOnNext(setupRecipients(messageUI, RecipientType.BCC))
                .doOnNext(setupStringField(messageUI, StringType.SUBJECT))
                .doOnNext(setupStringField(messageUI, StringType.TEXT_PLAIN))
                .doOnNext(setupStringField(messageUI, StringType.TEXT_HTML))
                .doOnNext(setupAttachments(messageUI))
                .doOnNext(setupLocalAttachments(fileAttachmentsMap))
                .doOnNext(setupMessage(editedMsg, forward));
    }

    private Func1<CoreSendWrapper,
            Observable<CoreSendWrapper>> validate(MessageUI messageUI) {
        // Returns a function for flatMap: an error stream when a check fails, otherwise the same
        // wrapper emitted again.
        return wrapper -> {
            // Empty recipients are checked first, so a message with no recipients reports
            // EMPTY_RECIPIENTS even if the view model would also flag it invalid.
            if (!hasAtLeastOneRecipient(wrapper)) {
                return error(InvalidViewModelException.Type.EMPTY_RECIPIENTS);
            } else if (!messageUI.isAllRecipientsAreValid()) {
                return error(InvalidViewModelException.Type.INVALID_RECIPIENTS);
            }
            return Observable.just(wrapper);
        };
    }

    private Observable<CoreSendWrapper> error(InvalidViewModelException.Type type) {
        return Observable.error(new InvalidViewModelException(type));
    }

    private boolean hasAtLeastOneRecipient(CoreSendWrapper wrapper) {
        // True when at least one of the three lists has an entry; for example To empty, Cc empty
        // and one Bcc address is enough.
        return !(wrapper.getTo().isEmpty() &&
                wrapper.getCc().isEmpty() &&
                wrapper.getBcc().isEmpty());
    }

    private Action1<CoreSendWrapper> setupMessage(Message editedMsg, boolean forward) {
        return wrapper -> {
            // With no edited message the wrapper is left without a link; otherwise the forward
            // flag is passed along with it.
            if (editedMsg != null) {
                wrapper.setLinkedMsg(editedMsg, forward);
            }
        };
    }

    private Action1<CoreSendWrapper> setupLocalAttachments(Map<String, File> fileAttachmentsMap) {
        return wrapper -> wrapper.setLocalAttaches(fileAttachmentsMap);
    }

    private Action1<CoreSendWrapper> setupAttachments(MessageUI messageUI) {
        return wrapper -> wrapper.setMailAttach(messageUI.getAttachments());
    }

    private Action1<CoreSendWrapper> setupStringField(MessageUI messageUI, StringType type) {
        return wrapper -> {
            switch (type) {
                case SUBJECT:
                    wrapper.setSubject(messageUI.getSubjectText());
                    break;
                case TEXT_PLAIN:
                    // The plain body is the message text, then a blank line and the signature,
                    // each part skipped when resourceInteractor.isEmpty reports it empty; for
                    // example text "Hi" and signature "Bob" give "Hi\n\nBob", and an empty text
                    // with signature "Bob" gives "\n\nBob".
                    StringBuilder builder = new StringBuilder();
                    String msgText = messageUI.getMessageText();
                    String signature = messageUI.getSignature();
                    if (!resourceInteractor.isEmpty(msgText)) {
                        builder.append(msgText);
                    }
                    if (!resourceInteractor.isEmpty(signature)) {
                        builder.append("\n\n").append(signature);
                    }
                    wrapper.setTextPlain(builder.toString());
                    break;
                case TEXT_HTML:
                    // The HTML body is taken as is, with no signature appended here.
                    String htmlMessageText = messageUI.getMessageHtml();
                    wrapper.setTextHtml(htmlMessageText);
                    break;
            }
        };
    }

    private Action1<CoreSendWrapper> setupRecipients(MessageUI messageUI, RecipientType type) {
        return wrapper -> {
            switch (type) {
                case TO:
                    // Each field is converted from its own view model list, so To, Cc and Bcc
                    // never mix.
                    wrapper.setTo(getRecipients(messageUI.getTo()));
                    break;
                case CC:
                    wrapper.setCc(getRecipients(messageUI.getCc()));
                    break;
                case BCC:
                    wrapper.setBcc(getRecipients(messageUI.getBcc()));
                    break;
            }
        };
    }

    /**
     * Keeps only each entry's destination, in input order; an empty list gives an empty list, and
     * a null list throws a NullPointerException that ends the stream with onError.
     */
    private List<String> getRecipients(List<RecipientEntry> recipientEntries) {
        List<String> recipients = new LinkedList<>();
        for (RecipientEntry entry : recipientEntries) {
            recipients.add(entry.getDestination());
        }
        return recipients;
    }

    /**
     * Selects which recipient list a setupRecipients action copies.
     */
    enum RecipientType {
        TO, CC, BCC
    }

    /**
     * Selects which text field a setupStringField action fills.
     */
    enum StringType {
        SUBJECT, TEXT_PLAIN, TEXT_HTML
    }

    /**
     * Signals a failed send validation; the constructor is private so only this class creates it,
     * and subscribers read getType to tell empty from invalid recipients. It carries no message
     * text.
     */
    public static class InvalidViewModelException extends RuntimeException {
        private final Type type;

        private InvalidViewModelException(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public enum Type {
            EMPTY_RECIPIENTS, INVALID_RECIPIENTS
        }
    }
}
