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

import io.reactivex.a_2;
import io.reactivex.q;
import io.reactivex.z;

import java.util.List;
import java.util.Map;

import javax.mail.Flags;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import rx.c_2;
import rx.d_2;
import rx.h;

/**
 * Adapts the IMailBoxController calls to io.reactivex and rx types; most methods wrap each call in
 * a lambda, so the controller runs only when that lambda is invoked.
 */
public class ImapGateway implements IImapGateway {

    private IMailBoxController mailBoxController;

    /**
     * The controller is not checked for null; a null one fails on first use.
     */
    public ImapGateway(IMailBoxController mailBoxController) {
        this.mailBoxController = mailBoxController;
    }

    private IMailBoxController getController() {
        return mailBoxController;
    }

    @Override
    public q<MessagesLoadResponse> getNewMessages(Folder folder) {
        return q.fromCallable(() -> getController().getNewMessages(folder));
    }

    @Override
    public a_2 downloadOldMessages(Folder folder) {
        return a_2.a(() -> getController().downloadOldMessages(folder));
    }

    @Override
    public a_2 deleteMessages(Message... message) {
        // The controller is called right away, when this method runs, not deferred like the
        // wrapped calls.
        return getController().deleteMessages(message);
    }

    @Override
    public z<List<Folder>> getFolders(Account account) {
        return z.a(emitter -> {
            try {
                // Any Exception, unchecked ones included, is caught and passed on instead of
                // thrown.
                emitter.a(getController().getFolders(account));
            } catch (Exception e) {
                emitter.b(e);
            }
        });
    }

    @Override
    public a_2 setFlags(List<Message> messages, Flags.a_2 flag) {
        return a_2.a(emitter -> {
            try {
                getController().setFlags(messages, flag);
                emitter.a();
            } catch (Exception e) {
                emitter.a(e);
            }
        });
    }

    @Override
    public rx.b_2 markSpam(Message message) {
        return rx.b_2.a(o -> {
            c_2 emitter = (c_2) o;
            try {
                getController().markSpam(message);
                emitter.a();
            } catch (Exception e) {
                emitter.a(e);
            }
        });
    }

    @Override
    public a_2 moveMessages(List<Message> messages, String destinationFolder) {
        return a_2.a(emitter -> {
            try {
                getController().moveMessages(messages, destinationFolder);
                emitter.a();
            } catch (Exception e) {
                emitter.a(e);
            }
        });
    }

    @Override
    public d_2<MsgState> loadMessageBody(Message message) {
        // The message is captured now; loadMessageBody runs only when the inner lambda is invoked.
        return d_2.a(() -> message)
                .b(o -> d_2.a(() -> getController().loadMessageBody(o)));
    }

    @Override
    public h<ImapResponseType> deleteMessage(Account account, Folder folder, long uid) {
        return h.a(() -> getController().deleteMessageByUid(account, folder, uid));
    }

    @Override
    public h<List<CoreAttachment>> getMessageAttachments(Account account, Folder folder, long uid) {
        return h.a(() -> getController().getMessageAttachments(account, folder, uid));
    }

    @Override
    public a_2 moveMessage(Account account, MimeMessage message, int state, Flags.a_2... flags) {
        return a_2.a(emitter -> {
            try {
                // Only MessagingException is caught here, unlike setFlags and moveMessages; an
                // unchecked exception from the controller leaves the lambda uncaught.
                getController().moveMessage(account, message, state, flags);
                emitter.a();
            } catch (MessagingException e) {
                emitter.a(e);
            }
        });
    }


    /**
     * Blocking call on the caller's thread; MessagingException reaches the caller directly.
     */
    @Override
    public long saveDraft(Account account, MimeMessage message, long UIDToRemove, boolean isOpenedLocally) throws MessagingException {
        return getController().saveDraft(account, message, UIDToRemove, isOpenedLocally);
    }

    @Override
    public z<String> getMessageShortContent(Message message) {
        return z.b(() -> getController().getMessageShortContent(message));
    }

    @Override
    public rx.b_2 createFolder(Account account, String folderName) {
        return rx.b_2.a(o -> {
            c_2 emitter = (c_2) o;
            try {
                getController().createFolder(account, folderName);
                emitter.a();
            } catch (MessagingException e) {
                emitter.a(e);
            }
        });
    }

    @Override
    public a_2 deleteFolder(Account account, Folder folder) {
        return a_2.a(emitter -> {
            try {
                getController().deleteFolder(account, folder);
                emitter.a();
            } catch (MessagingException e) {
                emitter.a(e);
            }
        });
    }

    @Override
    public a_2 renameFolder(Account account, String oldName, String newName) {
        return a_2.a(emitter -> {
            try {
                getController().renameFolder(account, oldName, newName);
                emitter.a();
            } catch (MessagingException e) {
                emitter.a(e);
            }
        });
    }

    @Override
    public z<MessageBodyInfo> getMessageBodyInfo(Message message) {
        // The controller's result is returned as is; the controller is called when this method
        // runs.
        return getController().getMessageBody(message);
    }

    @Override
    public q<SearchResponse> searchMessages(Account account, String originFolder, String destinationFolder, Map<Long, Letter> messages) {
        return q.create(emitter -> {
            try {
                // Only MessagingException is caught; unchecked exceptions from the search
                // propagate out of the lambda.
                emitter.a(getController().searchMessages(account, originFolder, destinationFolder, messages));
                emitter.d_();
            } catch (MessagingException e) {
                emitter.b(e);
            }
        });
    }

    @Override
    public q<javax.mail.Message[]> getNewIdleMessages(Account account, String destinationFolder) {
        // The controller is called when this method runs, and its result is returned unchanged.
        return getController().getNewIdleMessages(account, destinationFolder);
    }

    /**
     * Any MessagingException is logged and reported as false, so callers cannot tell an absent
     * capability from a failed check.
     */
    @Override
    public boolean hasCapability(Account account, String condition) {
        IMailBoxController mailBoxController = getController();
        boolean hasCapability = false;
        try {
            hasCapability = mailBoxController.hasCapability(account, condition);
        } catch (MessagingException e) {
            Log.e(e);
        }
        return hasCapability;
    }

    /**
     * Blocking call on the caller's thread; MessagingException reaches the caller directly.
     */
    @Override
    public MessagesCounters getMessagesCounters(Account account, String folderName) throws MessagingException {
        return getController().getMessagesCounters(account, folderName);
    }
}
