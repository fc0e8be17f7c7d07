/*
 * Adapts a mailbox controller to reactive types: most methods wrap one controller call in a
 * deferred RxJava 2 or RxJava 1 source, so the call runs when a subscriber subscribes and its
 * result or exception reaches that subscriber. A few methods return a reactive value the
 * controller already built, and a few others call the controller at once and return a plain value.
 * The controller passed to the constructor is the only state, and every method goes through it.
 */
package com.bravenix.mail.protocol.imap;

import com.bravenix.mail.core.part.CoreAttachment;
import com.bravenix.mail.model.MessageBodyInfo;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.counters.MessagesCounters;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.ImapResponseType;
import com.bravenix.mail.protocol.MsgState;
import com.bravenix.mail.protocol.controller.IMailBoxController;
import com.bravenix.mail.requests.MessagesLoadResponse;
import com.bravenix.mail.search.fragment.model.entity.SearchResponse;
import com.bravenix.mail.utils.Log;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import javax.mail.Flags;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import rx.CompletableSubscriber;

public class ImapGateway implements IImapGateway {

    /**
     * Set once in the constructor and never reassigned, so every call on this gateway reaches the
     * same controller.
     */
    private IMailBoxController mailBoxController;

    public ImapGateway(IMailBoxController mailBoxController) {
        this.mailBoxController = mailBoxController;
    }

    private IMailBoxController getController() {
        return mailBoxController;
    }

    @Override
    public Observable<MessagesLoadResponse> getNewMessages(Folder folder) {
        // fromCallable defers the fetch until subscription, then emits the single response and
        // completes, or signals an error if the controller throws.
        return Observable.fromCallable(() -> getController().getNewMessages(folder));
    }

    @Override
    public Completable downloadOldMessages(Folder folder) {
        return Completable.fromAction(() -> getController().downloadOldMessages(folder));
    }

    @Override
    public Completable deleteMessages(Message... message) {
        // The controller is invoked as soon as this method is called, not on subscription, and its
        // Completable is returned unchanged.
        return getController().deleteMessages(message);
    }

    @Override
    public Single<List<Folder>> getFolders(Account account) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(getController().getFolders(account));
            } catch (Exception e) {
                // tryOnError is used so that an error arriving after the subscriber has disposed
                // is dropped rather than sent to the global RxJava error handler.
                emitter.tryOnError(e);
            }
        });
    }

    @Override
    public Completable setFlags(List<Message> messages, Flags.Flag flag) {
        return Completable.create(emitter -> {
            try {
                // Any Exception, checked or not, is caught below and turned into onError, so
                // setFlags failures never escape the create lambda.
                getController().setFlags(messages, flag);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public rx.Completable markSpam(Message message) {
        return rx.Completable.create(o -> {
            // RxJava 1 source: the subscriber is the CompletableSubscriber, which signals success
            // through onCompleted rather than RxJava 2's onComplete.
            CompletableSubscriber emitter = (CompletableSubscriber) o;
            try {
                getController().markSpam(message);
                emitter.onCompleted();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public Completable moveMessages(List<Message> messages, String destinationFolder) {
        return Completable.create(emitter -> {
            try {
                getController().moveMessages(messages, destinationFolder);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public rx.Observable<MsgState> loadMessageBody(Message message) {
        // The message is first wrapped in its own Observable, and loadMessageBody runs inside
        // flatMap only once that emits, so the load is deferred to subscription and yields one
        // MsgState.
        return rx.Observable.fromCallable(() -> message)
                .flatMap(o -> rx.Observable.fromCallable(() -> getController().loadMessageBody(o)));
    }

    @Override
    public rx.Single<ImapResponseType> deleteMessage(Account account, Folder folder, long uid) {
        // Deferred until subscription; the Single emits whatever response type the controller
        // reports for deleting the message with this uid.
        return rx.Single.fromCallable(() -> getController().deleteMessageByUid(account, folder, uid));
    }

    @Override
    public rx.Single<List<CoreAttachment>> getMessageAttachments(Account account, Folder folder, long uid) {
        return rx.Single.fromCallable(() -> getController().getMessageAttachments(account, folder, uid));
    }

    @Override
    public Completable moveMessage(Account account, MimeMessage message, int state, Flags.Flag... flags) {
        return Completable.create(emitter -> {
            try {
                // Only the checked MessagingException is caught below and sent to onError.
                getController().moveMessage(account, message, state, flags);
                emitter.onComplete();
            } catch (MessagingException e) {
                emitter.onError(e);
            }
        });
    }


    @Override
    public long saveDraft(Account account, MimeMessage message, long UIDToRemove, boolean isOpenedLocally) throws MessagingException {
        return getController().saveDraft(account, message, UIDToRemove, isOpenedLocally);
    }

    @Override
    public Single<String> getMessageShortContent(Message message) {
        return Single.fromCallable(() -> getController().getMessageShortContent(message));
    }

    @Override
    public rx.Completable createFolder(Account account, String folderName) {
        return rx.Completable.create(o -> {
            CompletableSubscriber emitter = (CompletableSubscriber) o;
            try {
                // As in markSpam, RxJava 1 completion uses onCompleted; a MessagingException
                // becomes an error signal.
                getController().createFolder(account, folderName);
                emitter.onCompleted();
            } catch (MessagingException e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public Completable deleteFolder(Account account, Folder folder) {
        return Completable.create(emitter -> {
            try {
                getController().deleteFolder(account, folder);
                emitter.onComplete();
            } catch (MessagingException e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public Completable renameFolder(Account account, String oldName, String newName) {
        return Completable.create(emitter -> {
            try {
                getController().renameFolder(account, oldName, newName);
                emitter.onComplete();
            } catch (MessagingException e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public Single<MessageBodyInfo> getMessageBodyInfo(Message message) {
        // Returned as the controller builds it, with no extra deferral or error mapping.
        return getController().getMessageBody(message);
    }

    @Override
    public Observable<SearchResponse> searchMessages(Account account, String originFolder, String destinationFolder, Map<Long, Letter> messages) {
        return Observable.create(emitter -> {
            try {
                // Emits exactly one SearchResponse and then completes, so subscribers see a
                // single-item stream.
                emitter.onNext(getController().searchMessages(account, originFolder, destinationFolder, messages));
                emitter.onComplete();
            } catch (MessagingException e) {
                // tryOnError avoids routing a late failure to the global handler if the subscriber
                // has already disposed.
                emitter.tryOnError(e);
            }
        });
    }

    @Override
    public Observable<javax.mail.Message[]> getNewIdleMessages(Account account, String destinationFolder) {
        // Passed straight through; this gateway adds nothing to that stream.
        return getController().getNewIdleMessages(account, destinationFolder);
    }

    @Override
    public boolean hasCapability(Account account, String condition) {
        IMailBoxController mailBoxController = getController();
        // Defaults to false, which is also what is returned when the check throws.
        boolean hasCapability = false;
        try {
            hasCapability = mailBoxController.hasCapability(account, condition);
        } catch (MessagingException e) {
            // The MessagingException is logged and swallowed, so a false result can mean either
            // that the server lacks the capability or that the check failed.
            Log.e(e);
        }
        return hasCapability;
    }

    @Override
    public MessagesCounters getMessagesCounters(Account account, String folderName) throws MessagingException {
        // Runs synchronously and lets MessagingException reach the caller, unlike hasCapability,
        // which hides it.
        return getController().getMessagesCounters(account, folderName);
    }
}
