/*
 * Carries out IMAP mailbox work by matching local database records (accounts, folders, messages,
 * contacts) with live server folders from the connection repository. Most methods load the account
 * and folder from the database, open the matching server folder with a blocking call, find
 * messages by UID, then copy, flag, expunge or fetch them and write the results back to the
 * database. Batch operations over messages from many folders first group them into an account and
 * folder tree with AFMTreeBuilder, then work one folder at a time. Deletes and moves follow the
 * same order: copy, set DELETED, then expunge. The IDLE path opens its own connection and passes
 * newly arrived messages to an RxJava emitter until idle returns.
 */
package com.bravenix.mail.protocol.controller;

import android.content.Context;
import android.text.TextUtils;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.controller.Imap2ModelMapper;
import com.bravenix.mail.core.CoreUtil;
import com.bravenix.mail.core.FetchProfileFactory;
import com.bravenix.mail.core.part.CoreAttachment;
import com.bravenix.mail.core.part.CorePart;
import com.bravenix.mail.database.SQLCreator;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.MessageBodyInfo;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.counters.MessagesCounters;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContactJoin;
import com.bravenix.mail.model.message.MessageContent;
import com.bravenix.mail.protocol.ImapResponseType;
import com.bravenix.mail.protocol.MsgState;
import com.bravenix.mail.protocol.repo.entities.folder.CoreFolder;
import com.bravenix.mail.protocol.repo.entities.folder.ImapFolder;
import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;
import com.bravenix.mail.protocol.utils.MessageBodyInfoMapper;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.requests.MessagesLoadResponse;
import com.bravenix.mail.search.fragment.model.entity.SearchResponse;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.Utility;
import com.bravenix.mail.utils.email.FolderUtil;
import com.bravenix.mail.utils.email.MailBoxType;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.mail.AuthenticationFailedException;
import javax.mail.Flags;
import javax.mail.MessageRemovedException;
import javax.mail.MessagingException;
import javax.mail.FetchProfile;
import javax.mail.event.MessageCountEvent;
import javax.mail.internet.MimeMessage;

/**
 * Controller to work with protocol IMAP
 */
public class ImapController implements IMailBoxController {

    /**
     * getFolders matches this attribute against each server folder's attributes; folders that
     * carry it get zero counts instead of being queried, and their existing database records are
     * not refreshed.
     */
    private static final String ATTR_FOLDER_NO_SELECT = "\\Noselect";
    /**
     * Value getUID returns when a message's UID is not yet known; in getNewMessages it triggers a
     * separate lookup through coreFolder.getUid.
     */
    private static final int ERROR_UID = -1;

    private final IDBAccountRepository dbAccountRepository;
    private final IDBFolderRepository dbFolderRepository;
    private final IDBContactRepository dbContactRepository;
    private final IConnectionRepository connectionRepository;
    /**
     * Groups messages by account and then by folder for the batch methods deleteMessages, setFlags
     * and moveMessages; it is built here from the same folder and account repositories rather than
     * injected.
     */
    private final AFMTreeBuilder afmTreeBuilder;

    /**
     * Read only in markSpam, to get the localized junk box folder name.
     */
    private Context context;

    @Inject
    public ImapController(Context context,
                          IDBAccountRepository dbAccountRepository,
                          IDBFolderRepository dbFolderRepository,
                          IDBContactRepository dbContactRepository,
                          IConnectionRepository connectionRepository) {
        this.context = context;
        this.dbAccountRepository = dbAccountRepository;
        this.dbFolderRepository = dbFolderRepository;
        this.dbContactRepository = dbContactRepository;
        this.connectionRepository = connectionRepository;
        this.afmTreeBuilder = new AFMTreeBuilder(dbFolderRepository, dbAccountRepository);
    }

    /**
     * Load new messages from mail server
     *
     * @param folder Folder from which you download messages
     * @return response with the loaded messages
     * @throws MessagingException
     */
    @Override
    public MessagesLoadResponse getNewMessages(Folder folder) throws MessagingException {
        // The message repository is taken from the application component on each call instead of
        // through the constructor.
        IDBMessageRepository dbMessageRepository = App.getInstance().getAppComponent().getDBMessageRepository();
        Account account = dbAccountRepository.getAccountByIdMaybe(folder.getAccountId()).blockingGet();
        CoreFolder coreFolder = connectionRepository.getConnection(account, folder.getFullName()).blockingGet();
        // Without a server folder the local database is left as it is, and the response carries an
        // empty message list.
        if (coreFolder == null) {
            return new MessagesLoadResponse(account, folder, Collections.emptyList());
        }

        // First pass: every message in the server folder, with only UIDs fetched, so the complete
        // set of server UIDs can be compared with the database.
        List<ImapMessage> msgs = coreFolder.getMsgs();
        coreFolder.fetch(msgs, FetchProfileFactory.getUIDFetchProfile());
        Set<Long> msgsIdsInServer = new HashSet<>();
        for (ImapMessage msg : msgs) {
            long uid = msg.getUID();
            if (uid == ERROR_UID) {
                uid = coreFolder.getUid(msg);
            }
            msgsIdsInServer.add(uid);
        }

        // Local messages whose UID no longer exists on the server are deleted from the database.
        // The UIDs that remain form localMsgsIds, which decides below what counts as new.
        List<Message> localMsgs = dbMessageRepository.getMessagesByFolderId(folder.getId()).blockingGet();
        Set<Long> localMsgsIds = new HashSet<>();
        for (Message message : localMsgs) {
            if (!msgsIdsInServer.contains(message.getUid())) {
                dbMessageRepository.delete(message);
            } else {
                localMsgsIds.add(message.getUid());
            }
        }

        int messageCount = coreFolder.getMsgCount();
        //get 50 messages
        msgs = coreFolder.getMsgs(Math.max(1, messageCount - 50 + 1), messageCount);
        List<ImapMessage> finalMsgs = new ArrayList<>();
        for (ImapMessage msg : msgs) {
            long uid = msg.getUID();
            if (uid == ERROR_UID) {
                uid = coreFolder.getUid(msg);
            }
            //if message on email not in db and its not expunged
            //add it to final list
            if (!localMsgsIds.contains(uid) && !msg.isExpunged()) {
                finalMsgs.add(msg);
            }
        }
        // setContacts reads each message's id to build the contact join rows, which is why the
        // mapped messages are saved before that loop and updated after it.
        Message[] messages = Imap2ModelMapper.msgsMap(coreFolder, folder, finalMsgs);
        dbMessageRepository.save(messages);

        // The loop pairs messages[i] with finalMsgs.get(i), so it relies on msgsMap returning one
        // Message per input, in the same order.
        for (int i = 0; i < finalMsgs.size(); i++) {
            Message message = messages[i];
            ImapMessage imapMsg = finalMsgs.get(i);
            setContacts(imapMsg, message);
        }
        dbMessageRepository.update(messages);

        // Only the messages added in this call are returned, not the whole folder.
        return new MessagesLoadResponse(account, folder, Arrays.asList(messages));
    }

    @Override
    public Completable deleteMessages(Message... messages) {
        // The tree is built when the Completable is subscribed. Each folder group is deleted
        // synchronously inside doOnNext, then every account's connection is closed and the close
        // Completables are merged. An exception from any folder ends the stream with that error
        // before the close step runs.
        return Observable.fromCallable(() -> afmTreeBuilder.buildTree(messages))
            .doOnNext(afmTree -> {
                for (AFMTreeBuilder.AccountNode account : afmTree.getAccounts()) {
                    for (AFMTreeBuilder.FolderNode folderNode : account.getFolders()) {
                        deleteMessages(account.getAccount(), folderNode.getFolder(), folderNode.getMessages());
                    }
                }
            }).flatMapCompletable(afmTree -> {
                List<Completable> results = new ArrayList<>();
                for (AFMTreeBuilder.AccountNode account : afmTree.getAccounts()) {
                    results.add(connectionRepository.closeConnection(account.getAccount()));
                }

                return Completable.merge(results);
            });
    }

    /**
     * An empty group returns before any connection is opened. UIDs that are missing on the server,
     * or already expunged, are dropped from the batch without an error.
     */
    private void deleteMessages(Account account, Folder folder, List<Message> messages) throws MessagingException {
        if (messages.isEmpty()) {
            return;
        }
        CoreFolder coreFolder = connectionRepository.getConnection(account, folder.getFullName()).blockingGet();
        if (coreFolder == null) {
            throw new AuthenticationFailedException("Folder is null");
        }
        List<ImapMessage> msgs = new ArrayList<>();
        for (Message msg : messages) {
            ImapMessage imapMessage = coreFolder.getMsgByUid(msg.getUid());
            if (imapMessage != null && !imapMessage.isExpunged()) {
                msgs.add(imapMessage);
            } else {
                continue;
            }
        }

        // Unless the folder's type is 2 or 3, the messages are first copied to the account's
        // type-2 folder. If that folder is missing from the database or has an empty full name,
        // the messages are only deleted. A MessageRemovedException during the copy is ignored so
        // that the delete below still runs.
        if (folder.getFolderType() != 2 && folder.getFolderType() != 3) { // move msgs to trashFolder
            Folder trashFolder = dbFolderRepository.getFolder(account.getId(), 2).blockingGet();
            if (trashFolder != null && !TextUtils.isEmpty(trashFolder.getFullName())) {
                CoreFolder trashImapFolder = connectionRepository.getConnection(account, trashFolder.getFullName()).blockingGet();
                if (trashImapFolder == null) {
                    throw new AuthenticationFailedException("Folder is null");
                }
                try {
                    coreFolder.copyMessages(msgs, trashImapFolder);
                } catch (MessageRemovedException e) {
                    // ignore
                }
            }
        }

        // delete msgs from folder
        try {
            // Setting DELETED and then expunging removes the messages from this folder on the
            // server; a removed-message exception here is ignored as well.
            coreFolder.setFlagsForMessages(msgs, new Flags(Flags.Flag.DELETED), true);
            coreFolder.expunge();
        } catch (MessageRemovedException e) {
            // ignore
        }
    }

    /**
     * If there are old messages in folder, load and save it in DB
     *
     * @param folder
     * @throws MessagingException
     */
    @Override
    public void downloadOldMessages(Folder folder) throws MessagingException {
        IDBMessageRepository dbMessageRepository = App.getInstance().getAppComponent().getDBMessageRepository();
        Account account = dbAccountRepository.getAccountByIdMaybe(folder.getAccountId()).blockingGet();
        CoreFolder coreFolder = connectionRepository.getConnection(account, folder.getFullName()).blockingGet();
        if (coreFolder == null) {
            throw new AuthenticationFailedException("Folder is null");
        }
        // The smallest UID stored for this folder marks the oldest message already downloaded;
        // older messages have lower sequence numbers on the server.
        long minUid = dbMessageRepository.getMinUidOfMessageInFolder(folder.getId()).blockingGet();
        // If that UID no longer exists on the server, msg is null and nothing is loaded in this
        // call.
        ImapMessage msg = coreFolder.getMsgByUid(minUid);
        List<ImapMessage> msgs = null;
        if (msg != null) {
            //index of msg from imap server
            int msgIndex = msg.getMessageNumber();
            if (msgIndex == 1) { //last message
                return;
            }
            // Steps one number below the oldest local message. Example: msgIndex 45 becomes 44,
            // giving the range 25..44; msgIndex 10 becomes 9, giving 1..9.
            msgIndex--;
            //download 20 messages
            msgs = coreFolder.getMsgs(Math.max(1, msgIndex - 20 + 1), msgIndex);
            coreFolder.fetch(msgs, FetchProfileFactory.getReceiveFetchProfile());
        }
        // msgs stays null only when the oldest local UID was not found on the server.
        if (msgs == null) {
            return;
        }
        // Same save, attach contacts, update order as getNewMessages, because the contact joins
        // need the saved message ids.
        Message[] messages = Imap2ModelMapper.msgsMap(coreFolder, folder, msgs);
        dbMessageRepository.save(messages);

        for (int i = 0; i < msgs.size(); i++) {
            Message message = messages[i];
            ImapMessage imapMsg = msgs.get(i);
            setContacts(imapMsg, message);
        }
        dbMessageRepository.update(messages);
    }

    /**
     * Set message flags to Message, READ message flag and etc. And check if we must set it value to true.
     *
     * @param msgs messages to update
     * @param flag flag object
     */
    @Override
    public void setFlags(List<Message> msgs, Flags.Flag flag) {
        // Runs as soon as it is called, with no scheduler given, so the work happens on the
        // calling thread and the method returns nothing to wait on. onErrorResumeNext is applied
        // per account: an error ends that account's remaining folders, while other accounts still
        // go ahead.
        Observable.fromCallable(() -> afmTreeBuilder.buildTree(msgs))
            .flatMap(afmTree -> Observable.fromIterable(afmTree.getAccounts()))
            .flatMap(account -> Observable.fromIterable(account.getFolders())
                .doOnNext(folderNode ->
                    setFlags(account.getAccount(), folderNode.getFolder(), folderNode.getMessages(), flag)
                )
                .onErrorResumeNext(Observable.empty())
            )
            .subscribe();
    }

    /**
     * Resolves every UID in one getMsgsByUid call and applies a single flag value to all of them
     * with one setFlagsForMessages call.
     */
    public void setFlags(Account account, Folder folder, List<Message> messages, Flags.Flag flag) throws MessagingException {
        CoreFolder coreFolder = connectionRepository.getConnection(account, folder.getFullName()).blockingGet();
        if (coreFolder == null) {
            throw new AuthenticationFailedException("Folder is null");
        }
        boolean newFlag = false;

        // One value is applied to every message. With Flags.Flag.SEEN it comes from isSeen, with
        // Flags.Flag.FLAGGED from isFlagged, and with any other flag it stays false. Because the value is
        // reassigned on each pass, the last message in the list decides it.
        long[] msgIds = new long[messages.size()];
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            if (Flags.Flag.SEEN.equals(flag)) {
                newFlag = message.isSeen();
            } else if (Flags.Flag.FLAGGED.equals(flag)) {
                newFlag = message.isFlagged();
            }
            msgIds[i] = message.getUid();
        }
        List<ImapMessage> imapMessages = coreFolder.getMsgsByUid(msgIds);

        coreFolder.setFlagsForMessages(imapMessages, new Flags(flag), newFlag);
    }

    /**
     * Mark message as Spam
     *
     * @param msg message to mark
     * @throws MessagingException
     */
    @Override
    public void markSpam(Message msg) throws MessagingException {
        Folder imapFolder;
        // When the message's folder or its account is missing from the database, nothing happens
        // and nothing is thrown.
        if ((imapFolder = dbFolderRepository.getFolderById(msg.getFolderId()).blockingGet()) != null) {
            Account account;
            if ((account = dbAccountRepository.getAccountByIdMaybe(imapFolder.getAccountId()).blockingGet()) != null) {
                List<Folder> imapFolders = dbFolderRepository.getFoldersByAccountId(account.getId());
                Folder junkBoxFolder = null;
                Folder possibleJunkFolder = null;
                // Picks the first folder of type 1. Until one is found, any folder whose full name
                // equals the localized junk box string (ignoring case) is remembered; a later
                // match overwrites an earlier one, so the last match is used as the fallback.
                for (Folder resultFolder : imapFolders) {
                    if (resultFolder.getFolderType() == 1) {
                        junkBoxFolder = resultFolder;
                        break;
                    } else {
                        if (resultFolder.getFullName().equalsIgnoreCase(context.getString(R.string.junkbox))) {
                            possibleJunkFolder = resultFolder;
                        }
                    }
                }

                if (junkBoxFolder == null && possibleJunkFolder != null) {
                    junkBoxFolder = possibleJunkFolder;
                }

                if (junkBoxFolder != null) { // move msg to junkBox
                    // A junk folder known in the database goes through the shared private
                    // moveMessages: copy, then flag DELETED and expunge.
                    moveMessages(account, imapFolder, Collections.singletonList(msg), junkBoxFolder.getFullName());
                } else { // no junkBox in DB; move msg to the folder with the junkBox name
                    // Without a database record, the server folder named by the localized junk box
                    // string is opened directly; a null connection raises
                    // AuthenticationFailedException before anything is copied.
                    CoreFolder junkBoxImapFolder = connectionRepository.getConnection(account, context.getString(R.string.junkbox)).blockingGet();
                    if (junkBoxImapFolder == null) {
                        throw new AuthenticationFailedException("Folder is null");
                    }
                    long[] msgIds = new long[1];
                    msgIds[0] = msg.getUid();
                    // take messages by uids from old mail folder that should be moved
                    // ---------------------------
                    CoreFolder oldMsgFolder = connectionRepository.getConnection(account, imapFolder.getFullName()).blockingGet();
                    if (oldMsgFolder == null) {
                        throw new AuthenticationFailedException("Folder is null");
                    }
                    List<ImapMessage> msgs = oldMsgFolder.getMsgsByUid(msgIds);
                    // move messages
                    // ---------------------------
                    oldMsgFolder.copyMessages(msgs, junkBoxImapFolder);
                    oldMsgFolder.setFlagsForMessages(msgs, new Flags(Flags.Flag.DELETED), true);
                    oldMsgFolder.expunge();
                }
            }
        }
    }

    private void createFolder(javax.mail.Store store, String folderName, int folderType) throws MessagingException {
        // A null store or a null default folder makes this a no-op rather than an error.
        javax.mail.Folder defaultFolder = store != null ? store.getDefaultFolder() : null;
        javax.mail.Folder folder = defaultFolder != null ? defaultFolder.getFolder(folderName) : null;
        if (folder != null) {
            folder.create(folderType);
        }
    }

    /**
     * Move messages in imap folder
     *
     * @param messages   message to move
     * @param nameFolder name of folder in which you should move messages
     */
    @Override
    public void moveMessages(List<Message> messages, final String nameFolder) {
        // Same fire-and-forget structure as setFlags: grouped by account and folder, run on the
        // calling thread, and a failure ends only the remaining folders of that account.
        Observable.fromCallable(() -> afmTreeBuilder.buildTree(messages))
            .flatMap(afmTree -> Observable.fromIterable(afmTree.getAccounts()))
            .flatMap(account -> Observable.fromIterable(account.getFolders())
                .doOnNext(folderNode ->
                    moveMessages(account.getAccount(), folderNode.getFolder(), folderNode.getMessages(), nameFolder)
                )
                .onErrorResumeNext(Observable.empty())
            )
            .subscribe();
    }

    private void moveMessages(Account account, Folder imapFolder, List<Message> messages, String nameFolder) throws MessagingException {
        // Both folders are opened before the null check, and either one being null raises the
        // exception.
        CoreFolder destImapFolder = connectionRepository.getConnection(account, nameFolder).blockingGet();
        // take messages by uids from old mail folder that should be moved
        CoreFolder oldMsgFolder = connectionRepository.getConnection(account, imapFolder.getFullName()).blockingGet();
        if (destImapFolder == null || oldMsgFolder == null) {
            throw new AuthenticationFailedException("Folders is null");
        }
        long[] msgIds = new long[messages.size()];
        for (int i = 0; i < messages.size(); i++) {
            msgIds[i] = messages.get(i).getUid();
        }
        List<ImapMessage> msgs = oldMsgFolder.getMsgsByUid(msgIds);
        // move messages
        oldMsgFolder.copyMessages(msgs, destImapFolder);
        // An empty match list still reaches copyMessages above, but it skips the flag and expunge
        // steps.
        if (msgs.isEmpty()) {
            return;
        }
        // delete messages from old mail folder
        oldMsgFolder.setFlagsForMessages(msgs, new Flags(Flags.Flag.DELETED), true);
        oldMsgFolder.expunge();
    }

    /**
     * Loading full body of msg
     *
     * @param message message for loading body
     * @return MessageState
     */
    @Override
    public MsgState loadMessageBody(Message message) throws MessagingException {
        MsgState state = MsgState.IDLE;
        IDBMessageRepository dbMessageRepository = App.getInstance().getAppComponent().getDBMessageRepository();
        //getting remote folder
        Folder imapFolder = dbFolderRepository.getFolderById(message.getFolderId()).blockingGet();
        if (imapFolder == null) {
            return state;
        }
        Account account = dbAccountRepository.getAccountByIdMaybe(imapFolder.getAccountId()).blockingGet();
        if (account == null) {
            return state;
        }
        // isMsgDownloaded is the negation of isBodyDownloaded: it is true when the body still has
        // to be loaded.
        boolean isMsgDownloaded = !message.isBodyDownloaded();
        CoreFolder remoteFolder = connectionRepository.getConnection(account, imapFolder.getFullName()).blockingGet();
        if (remoteFolder == null) {
            if (isMsgDownloaded) {
                message.setBodyDownloaded(false);
            }
            return state;
        }

        ImapMessage remoteMsg = remoteFolder.getMsgByUid(message.getUid());
        // Message gone from the server: if its body was already stored, the row is deleted and
        // DELETED is returned; if the body was never loaded, UPDATED is returned and the row is
        // kept.
        if (remoteMsg == null && !isMsgDownloaded) {
            dbMessageRepository.delete(message);
            return MsgState.DELETED;
        } else if (remoteMsg == null) {
            return MsgState.UPDATED;
        }

        // An expunged message triggers a folder expunge, and its local row is deleted.
        if (remoteMsg.isExpunged()) {
            remoteFolder.expunge();
            dbMessageRepository.delete(message);
            state = MsgState.DELETED;
            return state;
        }

        // Content is loaded only while the body is missing. An IOException is logged and returns
        // IDLE, so the caller sees no change and the body stays marked as not downloaded.
        if (isMsgDownloaded) {
            try {
                loadContent(message, remoteMsg);
            } catch (IOException e) {
                Log.e(e);
                return state;
            }
        }

        // UID and flags are fetched after the content so that updateFlags compares against current
        // server flags.
        remoteFolder.fetch(remoteMsg, FetchProfileFactory.getUIDFlagsFetchProfile());

        // This only ever sets hasAttaches to true; it never clears a value set earlier.
        if (remoteMsg.hasAttachments()) {
            message.setHasAttaches(true);
        }
        boolean wasFlagChange = updateFlags(message, remoteMsg);
        // Example: body already stored and SEEN newly set on the server gives UPDATED; body stored
        // and no flag differences gives IDLE.
        if (isMsgDownloaded || wasFlagChange) {
            state = MsgState.UPDATED;
        }
        return state;
    }

    /**
     * update flags in Message
     *
     * @param message DB message
     * @param msg     remote message
     * @throws MessagingException
     */
    private boolean updateFlags(Message message, ImapMessage msg) throws MessagingException {
        // Copies the server's FLAGGED, SEEN and ANSWERED states onto the in-memory Message and
        // returns true if at least one of them differed.
        boolean wasFlagChange = false;
        final Flags flags = msg.getFlags();

        // Update flags
        boolean isFlagged = flags.contains(Flags.Flag.FLAGGED);
        if (isFlagged != message.isFlagged()) {
            if (isFlagged) {
                message.setFlagged(true);
            } else {
                message.setFlagged(false);
            }
            wasFlagChange = true;
        }
        boolean isSeen = flags.contains(Flags.Flag.SEEN);
        if (isSeen != message.isSeen()) {
            if (isSeen) {
                message.setSeen(true);
            } else {
                message.setSeen(false);
            }
            wasFlagChange = true;
        }
        boolean isAnswered = flags.contains(Flags.Flag.ANSWERED);
        if (isAnswered != message.isAnswered()) {
            message.setAnswered(isAnswered);
            wasFlagChange = true;
        }

        return wasFlagChange;
    }

    /**
     * Save in message content and attachments
     *
     * @param message
     * @param imapMessage
     * @throws IOException
     * @throws MessagingException
     */
    private void loadContent(Message message, ImapMessage imapMessage) throws IOException, MessagingException {
        // Only the content type is set when the body is already marked downloaded, so repeat calls
        // do not rebuild attachments or text.
        CorePart content = imapMessage.getContent();
        if (content != null) {
            message.getMessageContent().setContentType(content.getContentType());

            if (!message.isBodyDownloaded()) {
                MessageBodyInfo messageBodyInfo = MessageBodyInfoMapper.getMessageBodyInfo(imapMessage, message.getId());
                long size = 0;
                List<Attachment> attachments = messageBodyInfo.getAttachments();
                for (int i = 0; i < attachments.size(); i++) {
                    Attachment attachment = attachments.get(i);
                    // A missing disposition or MIME type becomes an empty string, so the
                    // comparisons below never see null.
                    final String disposition = attachment.getDisposition() != null ? attachment.getDisposition().toLowerCase() : "";
                    final String mime = attachment.getMime() != null ? attachment.getMime().toLowerCase() : "";

                    // Every part's size is added, including the inline text parts skipped just
                    // below. Example: an HTML part of 2000 bytes plus a PDF of 50000 gives 52000.
                    size += attachment.getSize();
                    // Text parts whose disposition is not "attachment" are treated as body text
                    // and not cached. Every other part is cached with i + 1, a 1-based position
                    // counted over all parts. Example: [text/plain, inline image/png, attachment
                    // application/pdf] caches the image as 2 and the PDF as 3, and only the PDF
                    // sets hasAttaches.
                    if (!"attachment".equalsIgnoreCase(disposition) && ("text/html".equalsIgnoreCase(mime) || "text/plain".equalsIgnoreCase(mime))) {
                        continue;
                    }
                    if ("attachment".equalsIgnoreCase(disposition)) {
                        message.setHasAttaches(true);
                    }
                    SQLCreator.getInstance().cacheMessageAttachments(message.getId(), attachment, disposition, mime, i + 1);
                }
                message.setAttachmentsSumSize(size);

                message.getMessageContent().setPlainText(messageBodyInfo.getPlainText());
                message.getMessageContent().setTextHtml(messageBodyInfo.getTextHtml());
                message.getMessageContent().setContentType(messageBodyInfo.getContentType());

                // When the mapper gives no short text, one is derived from the plain and HTML
                // bodies; if that is empty too, the short content is left unchanged.
                String shortCont = messageBodyInfo.getShortText();
                if (!shortCont.isEmpty()) {
                    message.getMessageContent().setShortContent(shortCont);
                } else {
                    String shortTxt = Utility.getMessageShortTxt(messageBodyInfo.getPlainText(), messageBodyInfo.getTextHtml());
                    if (!TextUtils.isEmpty(shortTxt)) {
                        message.getMessageContent().setShortContent(shortTxt);
                    }
                }
                // Marked last, so an exception earlier in this block leaves the flag false and a
                // later loadMessageBody retries the whole body.
                message.setBodyDownloaded(true);
            }
        }
    }

    /**
     * Delete message by uid from mail server
     *
     * @param account account for which you want to delete the message
     * @param folder  Folder from which you want to delete the message
     * @param uid     message uid
     * @return status of operation
     * @throws MessagingException
     */
    @Override
    public ImapResponseType deleteMessageByUid(Account account, Folder folder, long uid) throws MessagingException {
        final CoreFolder coreFolder = connectionRepository.getConnection(account, folder.getFullName()).blockingGet();
        if (coreFolder == null) {
            // No connection is reported as NO_CONNECTION. A UID that is not on the server counts
            // as COMPLETE, because the message is already gone.
            return ImapResponseType.NO_CONNECTION;
        }

        final ImapMessage msg = coreFolder.getMsgByUid(uid);
        if (msg == null) {
            return ImapResponseType.COMPLETE;
        }

        // Double-brace initialization: an anonymous ArrayList subclass that holds just this one
        // message.
        List<ImapMessage> mailMessages = new ArrayList<ImapMessage>() {{
            add(msg);
        }};

        // The type here comes from FolderUtil on the server folder, not from the database record.
        // Only type 2 skips the copy to the type-2 folder, so type-3 folders are also copied here,
        // unlike in the private deleteMessages.
        if (FolderUtil.getFolderType(coreFolder, account.getEmail()) != 2) {
            Folder trashFolder = dbFolderRepository.getFolder(account.getId(), 2).blockingGet();
            if (trashFolder != null && !TextUtils.isEmpty(trashFolder.getFullName())) {
                CoreFolder trashImapFolder = connectionRepository.getConnection(account, trashFolder.getFullName()).blockingGet();
                coreFolder.copyMessages(mailMessages, trashImapFolder);
            }
        }

        coreFolder.setFlagsForMessages(mailMessages, new Flags(Flags.Flag.DELETED), true);
        coreFolder.expunge();
        return ImapResponseType.COMPLETE;
    }

    /**
     * Get all attachments from message
     *
     * @param account  account for which you want get message attachment
     * @param folder   Folder which message contains
     * @param uid      message uid
     * @return List of attachments
     * @throws MessagingException
     * @throws IOException
     */
    @Override
    public List<CoreAttachment> getMessageAttachments(Account account, Folder folder, long uid) throws MessagingException, IOException {
        // An unknown UID gives an empty list; a missing server folder makes getImapMessage throw
        // AuthenticationFailedException.
        final ImapMessage msg = getImapMessage(account, folder, uid);
        return msg != null
                ? msg.getAttachments()
                : Collections.<CoreAttachment>emptyList();
    }


    /**
     * Move message to IMAP folder
     *
     * @param account account for which you want to move the message
     * @param msg     MimeMessage you want to move
     * @param toType  type of folder in which you want to move the message
     * @throws MessagingException
     */
    @Override
    public void moveMessage(Account account, MimeMessage msg, int toType, Flags.Flag... flagList) throws MessagingException {
        // toType selects the account's database folder of that type. The message is appended to
        // that folder, not moved out of another one.
        Folder imapFolder = dbFolderRepository.getFolder(account.getId(), toType).blockingGet();
        if (imapFolder == null) {
            throw new MessagingException("Folder is null");
        }
        CoreFolder coreFolder = connectionRepository.getConnection(account, imapFolder.getFullName()).blockingGet();
        if (coreFolder == null) {
            throw new AuthenticationFailedException("Folder is null");
        }
        List<MimeMessage> messages = new ArrayList<>();
        messages.add(msg);
        // Flags are set on the MimeMessage before the append, so they are stored with the new
        // server copy.
        if (flagList != null) {
            for (Flags.Flag flag : flagList) {
                msg.setFlags(new Flags(flag), true);
            }
        }
        coreFolder.appendMsg(messages);
        // IMAP expunge removes every message in the target folder that carries DELETED, not only
        // ones touched by this call.
        coreFolder.expunge();
    }


    /**
     * Save draft message
     *
     * @param account account for which you want to save draft message
     * @param msg     message you want to save
     * @throws MessagingException
     */
    @Override
    public long saveDraft(Account account, MimeMessage msg, long id, boolean toReplace) throws MessagingException {
        Iterator<Folder> folders = dbFolderRepository.getFoldersByAccountId(account.getId()).iterator();
        Folder draftsFolder = null;
        // The first database folder of type 3 is used. No such folder, or no server connection for
        // it, returns -1 instead of throwing.
        while (folders.hasNext()) {
            Folder folder = folders.next();
            if (folder.getFolderType() == 3) {
                draftsFolder = folder;
                break;
            }
        }
        if (draftsFolder == null) {
            return -1;
        }
        CoreFolder coreFolder = connectionRepository.getConnection(account, draftsFolder.getFullName()).blockingGet();
        if (coreFolder == null) {
            return -1;
        }
        // The old draft is only flagged DELETED here; the expunge after the append removes it, so
        // the old copy is not removed before the new one has been appended.
        if (toReplace && id >= 0) {
            ImapMessage toReplaceMsg = coreFolder.getMsgByUid(id);
            if (toReplaceMsg != null) {
                toReplaceMsg.setFlag(Flags.Flag.DELETED, true);
            }
        }
        msg.setFlag(Flags.Flag.DRAFT, true);
        msg.setFlag(Flags.Flag.SEEN, true);
        List<MimeMessage> messages = new ArrayList<>();
        messages.add(msg);
        // appendMsg returns the UIDs of the appended messages; the first one is the new draft's
        // UID that the caller receives.
        List<Long> ids = coreFolder.appendMsg(messages);
        coreFolder.expunge();
        if (ids.isEmpty()) {
            throw new MessagingException("Couldn't save draft");
        }
        return ids.get(0);
    }

    /**
     * Get short text of message
     *
     * @param msg message that should be parsed
     * @return short message text
     * @throws IOException
     * @throws MessagingException
     */
    @Override
    public String getMessageShortContent(Message msg) throws IOException, MessagingException {
        // Missing folder, account, server message or content all give an empty string, while a
        // missing connection throws from getImapMessage.
        Folder imapFolder = dbFolderRepository.getFolderById(msg.getFolderId()).blockingGet();
        if (imapFolder == null) {
            return "";
        }
        Account account = dbAccountRepository.getAccountByIdMaybe(imapFolder.getAccountId()).blockingGet();
        if (account == null) {
            return "";
        }
        ImapMessage imapMsg = getImapMessage(account, imapFolder, msg.getUid());
        CorePart remotePart = imapMsg != null ? imapMsg.getContent() : null;
        // getContent is used only to test that the message has content; the short text itself
        // comes from getTextBody.
        if (remotePart != null) {
            MessageContent content = imapMsg.getTextBody();
            return content != null ? content.getShortContent() : "";
        }
        return "";
    }

    /**
     * Create new folder on server
     *
     * @param account    account for which you want to create new folder
     * @param folderName name of folder that you wanna create
     * @throws MessagingException
     */
    @Override
    public void createFolder(Account account, String folderName) throws MessagingException {
        javax.mail.Store store = connectionRepository.getConnection(account)
            .blockingGet();
        // The type 1 passed to Folder.create equals JavaMail's Folder.HOLDS_MESSAGES.
        createFolder(store, folderName, 1);
    }

    /**
     * Delete folder on server
     *
     * @param account  account for which you want to delete folder
     * @param folder folder that you want to delete
     * @throws MessagingException
     */
    @Override
    public void deleteFolder(Account account, Folder folder) throws MessagingException {
        // A missing server folder raises AuthenticationFailedException before anything is copied
        // or deleted.
        CoreFolder coreFolderToDel = connectionRepository.getConnection(account, folder.getFullName()).blockingGet();
        if (coreFolderToDel == null) {
            throw new AuthenticationFailedException("Folder is null");
        }
        // move all messages to trash folder if not mail ru acc
        // ---------------------------
        List<ImapMessage> msgs = coreFolderToDel.getMsgs();
        MailBoxType mailType = MailUtility.getMailType(account.getEmail(), account.getAccountType());
        // For accounts whose mail type is not MailBoxType.MAIL_RU, the messages are copied to the
        // type-2 folder before the folder is removed; if there is no type-2 record, they are not
        // kept anywhere.
        if (mailType.getId() != MailBoxType.MAIL_RU.getId()) { // if not mail ru
            Folder trashFolder = dbFolderRepository.getFolder(account.getId(), 2).blockingGet();
            if (trashFolder != null) {
                CoreFolder trashImapFolder = connectionRepository.getConnection(account, trashFolder.getFullName()).blockingGet();
                if (trashImapFolder == null) {
                    throw new AuthenticationFailedException("Folder is null");
                }
                coreFolderToDel.copyMessages(msgs, trashImapFolder);
            }
        }
        // delete folder from mail server
        // ---------------------------
        coreFolderToDel.delete(false);
        dbFolderRepository.delete(folder);
    }

    /**
     * Rename folder on server
     *
     * @param currentFolderName old name of folder
     * @param newFolderName     new name of folder
     */
    @Override
    public void renameFolder(Account account, String currentFolderName, String newFolderName) throws MessagingException {
        // Both Singles are lazy: the old folder connection and the unopened new-name handle from
        // the store are created only when zip is subscribed by blockingGet.
        Single<CoreFolder> oldFolder = connectionRepository.getConnection(account, currentFolderName);
        Single<CoreFolder> newFolder = connectionRepository.getConnection(account)
            .map(store -> store.getFolder(newFolderName))
            .cast(IMAPFolder.class)
            .map(ImapFolder::new);
        // A failed rename reaches the caller, which rolls the local names back.
        if (!Single.zip(oldFolder, newFolder, (oldIMAPFolder, newIMAPFolder) -> oldIMAPFolder.renameTo(newIMAPFolder))
            .blockingGet()) {
            throw new MessagingException("Rename folder failed");
        }
    }

    /**
     * Get list of account's folders
     *
     * @param account account for which you want to get folder
     * @return list of folders
     */
    @Override
    public List<Folder> getFolders(Account account) throws MessagingException {
        javax.mail.Store store = connectionRepository.getConnection(account).blockingGet();
        if (store == null) {
            throw new AuthenticationFailedException("Store is null");
        }
        // The "*" pattern lists folders at every depth; each result is cast to IMAPFolder, which
        // assumes the store is IMAP.
        javax.mail.Folder[] folders = store.getDefaultFolder().list("*");
        List<CoreFolder> coreFolders = new ArrayList<>();
        for (javax.mail.Folder folder : folders) {
            coreFolders.add(new ImapFolder((IMAPFolder) folder));
        }

        List<Folder> dbFolders = dbFolderRepository.getFoldersByAccountId(account.getId());
        Map<String, Folder> dbFolderMap = new HashMap<>();
        List<String> folderNameList = new ArrayList<>();
        // Database folders of type 5 are left out of the map, so this method never updates or
        // deletes them.
        for (Folder dbFolder : dbFolders) {
            if (dbFolder.getFolderType() == 5) {
                continue;
            }
            dbFolderMap.put(dbFolder.getFullName(), dbFolder);
        }
        for (CoreFolder coreFolder : coreFolders) {
            boolean isNoSelect = coreFolder.getAttributes().contains(ATTR_FOLDER_NO_SELECT);
            // Every server name is recorded, even for folders skipped below, so their database
            // records are not deleted later.
            folderNameList.add(coreFolder.getFullName());
            if (!dbFolderMap.containsKey(coreFolder.getFullName())) {
                int folderType = FolderUtil.getFolderType(coreFolder, account.getEmail());
                if (folderType == 5) {
                    continue;
                }
                // The parent is found by full name in the database. A child listed before its
                // parent is new gets parent id 0, because the parent has not been saved yet at
                // that point.
                String parentName = coreFolder.getParent().getFullName();
                // Folders marked \Noselect cannot be opened, so their counts are stored as 0
                // instead of being queried.
                int unReadCount = isNoSelect ? 0 : coreFolder.getUnreadMsgCount();
                int count = isNoSelect ? 0 : coreFolder.getMsgCount();
                Folder parentFolder = dbFolderRepository.getFolder(account.getId(), parentName).blockingGet();
                Folder newFolder = new Folder();
                newFolder.setName(coreFolder.getName());
                newFolder.setFullName(coreFolder.getFullName());
                newFolder.setAccountId(account.getId());
                newFolder.setUnreadMessageCount(unReadCount);
                newFolder.setMessageCount(count);
                newFolder.setFolderType(folderType);
                newFolder.setParentFolderId(parentFolder != null ? parentFolder.getId() : 0L);
                dbFolderRepository.save(newFolder);
                // Saving a new type-4 folder also copies its unread count onto the account.
                if (newFolder.getFolderType() == 4) {
                    account.setUnreadMessageCount(unReadCount);
                    dbAccountRepository.update(account);
                }
            } else if (!isNoSelect) {
                Folder folder = dbFolderMap.get(coreFolder.getFullName());
                if (folder != null) {
                    folder.setUnreadMessageCount(coreFolder.getUnreadMsgCount());
                    dbFolderRepository.update(folder);
                }
            }
        }

        // Database folders whose names the server no longer lists are deleted in one call.
        // Example: database A and B, server A and C, so B is deleted and C was created above.
        List<Folder> foldersToDelete = new ArrayList<>(dbFolderMap.size());
        for (Map.Entry<String, Folder> dbEntry : dbFolderMap.entrySet()) {
            if (!folderNameList.contains(dbEntry.getKey())) {
                foldersToDelete.add(dbEntry.getValue());
            }
        }
        if (!foldersToDelete.isEmpty()) {
            dbFolderRepository.delete(foldersToDelete.toArray(new Folder[foldersToDelete.size()]));
        }
        // Reloaded from the database, so the result includes the type-5 records that were skipped
        // above.
        return dbFolderRepository.getFoldersByAccountId(account.getId());
    }

    @Override
    public Single<MessageBodyInfo> getMessageBody(Message message) {
        // The repository is fetched when the call is made, before the Single is subscribed.
        IDBMessageRepository dbMessageRepository = App.getInstance().getAppComponent().getDBMessageRepository();
        // If the folder or the account Maybe is empty, flatMapSingle makes the Single fail with
        // NoSuchElementException.
        return dbFolderRepository.getFolderById(message.getFolderId())
            .flatMapSingle(folder -> dbAccountRepository.getAccountByIdMaybe(folder.getAccountId())
                .flatMapSingle(account -> connectionRepository.getConnection(account, folder.getFullName())))
            .flatMap(coreFolder -> {
                ImapMessage imapMessage = coreFolder.getMsgByUid(message.getUid());
                // A UID that is not on the server deletes the local row and fails the Single; an
                // expunged message also expunges the folder first. Unlike loadMessageBody, the
                // success path writes nothing to the Message.
                if (imapMessage == null) {
                    dbMessageRepository.delete(message);
                    throw new MessagingException("message is deleted");
                } else if (imapMessage.isExpunged()) {
                    coreFolder.expunge();
                    dbMessageRepository.delete(message);
                    throw new MessagingException("message is expunged");
                } else {
                    return Single.just(MessageBodyInfoMapper.getMessageBodyInfo(imapMessage, message.getId()));
                }
            });
    }

    @Override
    public SearchResponse searchMessages(Account account, String queryText, String searchFolderName, Map<Long, Letter> localLetters) throws MessagingException {
        List<Letter> result = new ArrayList<>();
        // result is handed to the response by reference, so the letters added below end up in the
        // returned response.
        SearchResponse response = new SearchResponse(account, result, false);
        CoreFolder coreFolder = connectionRepository.getConnection(account, searchFolderName).blockingGet();
        if (coreFolder != null) {
            // searchMsgs returns null when nothing matched, which skips the loop.
            List<ImapMessage> messages = searchMsgs(coreFolder, queryText);
            FetchProfile fetchProfile = FetchProfileFactory.getSearchProfile();
            if (messages != null && !response.isUnsupported()) {
                for (ImapMessage msg : messages) {
                    String uniqueStringId = CoreUtil.getUniqueStringId(msg, account);
                    // Local letters are keyed by the hashCode of the unique string id, widened to
                    // long; a hit is reused without fetching from the server.
                    Letter localLetter = localLetters.get((long) uniqueStringId.hashCode());
                    if (localLetter != null) {
                        result.add(localLetter);
                        continue;
                    }
                    if (coreFolder != null) {
                        // Server-only hits are fetched one at a time with the search profile, and
                        // their folder record is looked up by full name.
                        coreFolder.fetch(msg, fetchProfile);
                        Folder mailFolder = dbFolderRepository.getFolder(account.getId(), coreFolder.getFullName()).blockingGet();
                        Message message = Imap2ModelMapper.msgMap(msg, coreFolder, mailFolder);
                        if (message != null) {
                            setSearchContacts(msg, message);
                            // The id is set to the same hash used as the localLetters key. These
                            // messages are not saved, so the id is not a database row id.
                            message.setId(uniqueStringId.hashCode());
                            result.add(new Letter(message, account, mailFolder));
                        }
                    }
                }
            }
        }
        return response;
    }

    /**
     * Fills the four contact lists in memory only; unlike setContacts, no contacts or join rows
     * are saved, which suits unsaved search results.
     */
    private void setSearchContacts(ImapMessage imapMsg, Message msg) throws MessagingException {
        msg.setFrom(Imap2ModelMapper.mapImapToDBContacts(imapMsg.getFrom()));
        msg.setTo(Imap2ModelMapper.mapImapToDBContacts(imapMsg.getRecipientsTo()));
        msg.setCc(Imap2ModelMapper.mapImapToDBContacts(imapMsg.getRecipientsCc()));
        msg.setBcc(Imap2ModelMapper.mapImapToDBContacts(imapMsg.getRecipientsBcc()));
    }

    /**
     * Setting contacts of message (from where, to whom, etc)
     *
     * @param imapMsg message from which you want to take contacts
     * @param msg     message to which the contacts will be added
     */
    private void setContacts(ImapMessage imapMsg, Message msg) throws MessagingException {
        // The id must already be the saved database id, since it is written into every join row.
        // Join types: 0 from, 1 to, 2 cc, 3 bcc.
        long messageId = msg.getId();
        List<Contact> froms = Imap2ModelMapper.mapImapToDBContacts(imapMsg.getFrom());
        saveContacts(messageId, froms, 0);
        msg.setFrom(froms);

        List<Contact> toList = Imap2ModelMapper.mapImapToDBContacts(imapMsg.getRecipientsTo());
        saveContacts(messageId, toList, 1);
        msg.setTo(toList);

        List<Contact> ccList = Imap2ModelMapper.mapImapToDBContacts(imapMsg.getRecipientsCc());
        saveContacts(messageId, ccList, 2);
        msg.setCc(ccList);

        List<Contact> bccList = Imap2ModelMapper.mapImapToDBContacts(imapMsg.getRecipientsBcc());
        saveContacts(messageId, bccList, 3);
        msg.setBcc(bccList);
    }

    /**
     * Save new contact to DB and create joins for messages and contacts
     *
     * @param messageId   message id
     * @param contactList contacts that will be saved to DB
     * @param contactType join type
     */
    private void saveContacts(long messageId, List<Contact> contactList, int contactType) {
        IDBMessageRepository dbMessageRepository = App.getInstance().getAppComponent().getDBMessageRepository();
        // Contacts are saved first so that the contact ids read below are available; only contacts
        // accepted by isValid get a join row, and the joins are saved in one call even when the
        // list is empty.
        dbContactRepository.save(contactList);
        List<MessageContactJoin> messageContactJoins = new ArrayList<>(contactList.size());
        for (Contact contact : contactList) {
            if (dbContactRepository.isValid(contact)) {
                messageContactJoins.add(new MessageContactJoin(messageId, contact.getId(), contactType));
            }
        }
        dbMessageRepository.save(messageContactJoins);
    }

    @Override
    public Observable<javax.mail.Message[]> getNewIdleMessages(Account account, String folderName) {
        // Uses createNewConnection rather than the getConnection used elsewhere; the folder it
        // gives is then blocked in idle for the whole subscription.
        return connectionRepository.createNewConnection(account, folderName)
            .flatMapObservable(coreFolder -> Observable.create(emitter -> {
                try {
                    // Listener setup and idle run inside Observable.create, so subscribing blocks
                    // the subscribing thread until idle returns; a MessagingException becomes an
                    // error signal.
                    startAddedIdleMessageListener(coreFolder, account, emitter);
                } catch (MessagingException e) {
                    emitter.tryOnError(e);
                }
            }));
    }

    private void startAddedIdleMessageListener(CoreFolder coreFolder, Account account, ObservableEmitter<javax.mail.Message[]> emitter) throws MessagingException {
        // Only messagesAdded is overridden, so removals are not reported; each non-null batch of
        // arrived messages is emitted as one array.
        javax.mail.event.MessageCountAdapter messageCountListener = new javax.mail.event.MessageCountAdapter() {

            @Override
            public void messagesAdded(MessageCountEvent event) {
                if (event != null) {
                    javax.mail.Message[] msgArray = event.getMessages();
                    if (msgArray != null) {
                        emitter.onNext(msgArray);
                        Log.d("IDLE New messages: %s, count %d", account.getEmail(), msgArray.length);
                    }
                }
            }
        };
        // Registered before idle starts, so messages that arrive during idle reach the emitter.
        coreFolder.addMessageCountListener(messageCountListener);

        Log.d("IDLE Start listener: %s", account.getEmail());
        try {
            // idle blocks until the IDLE session ends. The finally block removes the listener on
            // both normal return and error; on error the exception is rethrown and the folder is
            // not closed here.
            coreFolder.idle();
        } catch (Exception e) {
            Log.d("IDLE Error occurred: %s, %s", account.getEmail(), e.getMessage());
            throw e;
        } finally {
            coreFolder.removeMessageCountListener(messageCountListener);
        }

        Log.d("IDLE Finish listener: %s", account.getEmail());

        // After a normal return the folder is closed if still open and the stream completes, so
        // each subscription covers a single idle run.
        if (coreFolder.isOpen()) {
            coreFolder.close(false);
        }
        emitter.onComplete();
    }

    @Override
    public boolean hasCapability(Account account, String capability) throws MessagingException {
        boolean isShow = false;
        // The store is cast to IMAPStore; a null store reports false instead of throwing.
        IMAPStore store = (IMAPStore) connectionRepository.getConnection(account).blockingGet();
        if (store != null) {
            isShow = store.hasCapability(capability);
        }
        return isShow;
    }

    @Override
    public MessagesCounters getMessagesCounters(Account account, String folderName) throws MessagingException {
        MessagesCounters counters;
        // A missing connection gives zero counters instead of an error; the constructor takes
        // unread count first, then total.
        CoreFolder imapFolder = connectionRepository.getConnection(account, folderName).blockingGet();
        if (imapFolder == null) {
            counters = new MessagesCounters(0, 0);
        } else {
            int unreadCount = imapFolder.getUnreadMsgCount();
            int messageCount = imapFolder.getMsgCount();
            counters = new MessagesCounters(unreadCount, messageCount);
        }
        return counters;
    }

    private List<ImapMessage> searchMsgs(CoreFolder coreFolder, String queryString) throws MessagingException {
        List<ImapMessage> messages = null;
        // search returns message numbers, which are copied into an int array for getMsgs. A null
        // or empty result leaves messages null, which the caller checks.
        List<Integer> queryRes = coreFolder.search(queryString);
        int messageCount = queryRes != null ? queryRes.size() : 0;
        if (messageCount > 0) {
            int[] indexes = new int[messageCount];
            for (int i = 0; i < messageCount; i++) {
                indexes[i] = queryRes.get(i);
            }
            messages = coreFolder.getMsgs(indexes);
            // UIDs for all hits are fetched in a single fetch call.
            coreFolder.fetch(messages, FetchProfileFactory.getUIDFetchProfile());
        }
        return messages;
    }

    /**
     * Throws when the folder cannot be opened and returns null when the UID is not on the server;
     * callers treat null as no such message.
     */
    private ImapMessage getImapMessage(Account account, Folder folder, long uid) throws MessagingException {
        final CoreFolder coreFolder = connectionRepository.getConnection(account, folder.getFullName()).blockingGet();
        if (coreFolder == null) {
            throw new AuthenticationFailedException("Folder is null");
        }

        return coreFolder.getMsgByUid(uid);
    }
}
