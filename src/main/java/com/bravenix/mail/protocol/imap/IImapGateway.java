/*
 * Declares the operations the app asks of an IMAP server for an account: searching, moving,
 * flagging and deleting messages, saving drafts, loading bodies and attachments, listing and
 * managing folders, and watching a folder for new mail. Most results come back as reactive types.
 * Some are from io.reactivex and some, prefixed rx., are from the older RxJava 1 package, so a
 * caller must use the matching library or convert before combining them. A few calls are plain
 * blocking methods that report failure by throwing MessagingException.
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
import com.bravenix.mail.requests.MessagesLoadResponse;
import com.bravenix.mail.search.fragment.model.entity.SearchResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

public interface IImapGateway {

    //region Common

    Observable<SearchResponse> searchMessages(Account account, String folderName,
                                     String query, Map<Long, Letter> messageMap);

    /**
     * Answered as a plain boolean rather than a reactive type, so it runs on the caller's thread.
     */
    boolean hasCapability(Account account, String capability);

    Completable moveMessage(Account account,
                       MimeMessage messageToMove,
                       int destFolderType,
                       javax.mail.Flags.Flag... flags);

    /**
     * Blocks and returns a number directly instead of a reactive type, and signals failure by
     * throwing MessagingException.
     */
    long saveDraft(Account account, MimeMessage mimeMessage, long uid, boolean willBeSentLater)
            throws MessagingException;

    /**
     * Like saveDraft, this is synchronous and throws MessagingException rather than emitting an
     * error.
     */
    MessagesCounters getMessagesCounters(Account account, String folderFullName) throws MessagingException;

    /**
     * Returns the RxJava 1 Completable, so it cannot be chained directly with the io.reactivex
     * Completable from moveMessages without conversion.
     */
    rx.Completable markSpam(Message message);

    Completable moveMessages(List<Message> msgs, String destFolderName);
    //endregion

    //region Bodies

    Single<List<Folder>> getFolders(Account account);

    /**
     * Also an RxJava 1 type, like deleteMessage and createFolder below.
     */
    rx.Single<List<CoreAttachment>> getMessageAttachments(Account account,
                                                   Folder folder,
                                                   long uid);


    rx.Single<ImapResponseType> deleteMessage(Account account, Folder folder, long uid);
    //endregion

    //region Messages

    Single<String> getMessageShortContent(Message message);
    Single<MessageBodyInfo> getMessageBodyInfo(Message message);
    Observable<MessagesLoadResponse> getNewMessages(Folder folder);

    /**
     * This is the only method here returning rx.Observable. Callers handle its MsgState values separately
     * from the completion-style results of the other calls.
     */
    rx.Observable<MsgState> loadMessageBody(Message letter);

    Completable setFlags(List<Message> letters, javax.mail.Flags.Flag flag);

    Completable deleteMessages(Message... messages);

    //endregion

    //region Folders

    Completable downloadOldMessages(Folder folder);

    rx.Completable createFolder(Account account, String folderName);

    Completable deleteFolder(Account account, Folder folder);

    Completable renameFolder(Account account, String oldName, String newName);

    //endregion

    //region Notifications

    Observable<javax.mail.Message[]> getNewIdleMessages(Account account, String folderName);

    //endregion
}
