/*
 * Declares the mail server operations the app uses: fetching, moving and deleting messages,
 * setting flags, saving drafts, managing folders, searching, IDLE and counters. Most methods block
 * and report server failures as MessagingException. deleteMessages, getMessageBody and
 * getNewIdleMessages return RxJava types instead.
 */
package com.bravenix.mail.protocol.controller;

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

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.mail.Flags;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

/**
 * Mail server operations on accounts, folders and messages. Blocking methods run on the caller's
 * thread; ImapGateway wraps them in reactive types.
 */
public interface IMailBoxController {

    MessagesLoadResponse getNewMessages(Folder folder) throws MessagingException;

    /**
     * Takes messages as varargs, the same form that AFMTreeBuilder.buildTree accepts when grouping
     * messages by account and folder.
     */
    Completable deleteMessages(Message... messages);

    void downloadOldMessages(Folder folder) throws MessagingException;

    /**
     * Declares no checked exception, unlike markSpam and moveMessage, so a failure here cannot
     * reach the caller as MessagingException.
     */
    void setFlags(List<Message> msgs, Flags.Flag flag);

    void markSpam(Message msg) throws MessagingException;

    void moveMessages(List<Message> messages, String nameFolder);

    /**
     * The result tells whether the local message stayed as it was, was refreshed or was removed.
     */
    MsgState loadMessageBody(Message message) throws MessagingException;

    /**
     * Reports its outcome as an ImapResponseType, and can also throw MessagingException.
     */
    ImapResponseType deleteMessageByUid(Account account, Folder folder, long uid) throws MessagingException;

    List<CoreAttachment> getMessageAttachments(Account account, Folder folder, long uid) throws MessagingException, IOException;

    void moveMessage(Account account, MimeMessage msg, int toType, Flags.Flag... flagList) throws MessagingException;

    long saveDraft(Account account, MimeMessage msg, long id, boolean toReplace) throws MessagingException;

    String getMessageShortContent(Message msg) throws IOException, MessagingException;

    void createFolder(Account account, String folderName) throws MessagingException;

    void deleteFolder(Account account, Folder folder) throws MessagingException;

    void renameFolder(Account account, String currentFolderName, String newFolderName) throws MessagingException;

    List<Folder> getFolders(Account account) throws MessagingException;

    Single<MessageBodyInfo> getMessageBody(Message message);

    SearchResponse searchMessages(Account account, String queryText, String searchFolderName, Map<Long, Letter> localLetters) throws MessagingException;

    /**
     * Emits arrays of raw javax.mail messages for the named folder, not the app's Message model.
     */
    Observable<javax.mail.Message[]> getNewIdleMessages(Account account, String folderName);

    boolean hasCapability(Account account, String capability) throws MessagingException;

    /**
     * Works by folder name, like getNewIdleMessages and renameFolder, rather than by a Folder
     * object.
     */
    MessagesCounters getMessagesCounters(Account account, String folderName) throws MessagingException;
}
