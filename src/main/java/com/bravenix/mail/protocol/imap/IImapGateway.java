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

import io.reactivex.a_2;
import io.reactivex.q;
import io.reactivex.z;

import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import rx.b_2;
import rx.d_2;
import rx.h;

/**
 * IMAP operations on an account's folders and messages. Results come back as types from both
 * io.reactivex and rx, while a few calls run synchronously and throw MessagingException instead.
 */
public interface IImapGateway {

    //region Common

    q<SearchResponse> searchMessages(Account account, String folderName,
                                     String query, Map<Long, Letter> messageMap);

    boolean hasCapability(Account account, String capability);

    a_2 moveMessage(Account account,
                       MimeMessage messageToMove,
                       int destFolderType,
                       javax.mail.Flags.a_2... flags);

    /**
     * Runs synchronously and throws on failure, unlike most methods here. It returns a long, and
     * the uid argument is passed in alongside it.
     */
    long saveDraft(Account account, MimeMessage mimeMessage, long uid, boolean willBeSentLater)
            throws MessagingException;

    /**
     * Runs synchronously. Server errors reach the caller as MessagingException rather than through
     * a reactive type.
     */
    MessagesCounters getMessagesCounters(Account account, String folderFullName) throws MessagingException;

    b_2 markSpam(Message message);

    a_2 moveMessages(List<Message> msgs, String destFolderName);
    //endregion

    //region Bodies

    z<List<Folder>> getFolders(Account account);

    h<List<CoreAttachment>> getMessageAttachments(Account account,
                                                   Folder folder,
                                                   long uid);


    h<ImapResponseType> deleteMessage(Account account, Folder folder, long uid);
    //endregion

    //region Messages

    z<String> getMessageShortContent(Message message);
    z<MessageBodyInfo> getMessageBodyInfo(Message message);
    q<MessagesLoadResponse> getNewMessages(Folder folder);

    /**
     * This is the only method here returning d_2. Callers handle its MsgState values separately
     * from the completion-style results of the other calls.
     */
    d_2<MsgState> loadMessageBody(Message letter);

    a_2 setFlags(List<Message> letters, javax.mail.Flags.a_2 flag);

    a_2 deleteMessages(Message... messages);

    //endregion

    //region Folders

    a_2 downloadOldMessages(Folder folder);

    b_2 createFolder(Account account, String folderName);

    a_2 deleteFolder(Account account, Folder folder);

    a_2 renameFolder(Account account, String oldName, String newName);

    //endregion

    //region Notifications

    q<javax.mail.Message[]> getNewIdleMessages(Account account, String folderName);

    //endregion
}
