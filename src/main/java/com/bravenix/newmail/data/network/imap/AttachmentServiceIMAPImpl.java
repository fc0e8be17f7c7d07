/*
 * Loads an attachment's content from the IMAP server, starting from a locally stored attachment
 * ID. The public method chains database lookups: first the attachment, then its message, then that
 * message's folder and account, which the connection repository turns into an open server folder.
 * The private overload then fetches the message by UID in that folder and scans its parts for the
 * one that matches the stored record by content ID and size. The result wraps the matching part's
 * input stream and size.
 */
package com.bravenix.newmail.data.network.imap;

import com.bravenix.mail.core.FetchProfileFactory;
import com.bravenix.mail.core.part.CoreAttachment;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.repo.entities.folder.CoreFolder;
import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.newmail.data.network.AttachmentService;
import com.bravenix.newmail.models.attachment.AttachmentContent;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.mail.MessagingException;

public class AttachmentServiceIMAPImpl implements AttachmentService {

    private final DBAttachmentRepository dbAttachmentRepository;
    private final IDBMessageRepository messageRepository;
    private final IDBFolderRepository folderRepository;
    private final IDBAccountRepository accountRepository;
    private final IConnectionRepository connectionRepository;

    @Inject
    public AttachmentServiceIMAPImpl(DBAttachmentRepository dbAttachmentRepository,
                                     IDBMessageRepository messageRepository,
                                     IDBFolderRepository folderRepository,
                                     IDBAccountRepository accountRepository,
                                     IConnectionRepository connectionRepository) {
        this.dbAttachmentRepository = dbAttachmentRepository;
        this.messageRepository = messageRepository;
        this.folderRepository = folderRepository;
        this.accountRepository = accountRepository;
        this.connectionRepository = connectionRepository;
    }

    @Override
    public Single<AttachmentContent> getAttachmentContent(long attachmentId) {
        // Each lookup is a Maybe chained with flatMapSingle. So a missing attachment, message,
        // folder or account ends the Single with NoSuchElementException instead of completing
        // empty.
        return dbAttachmentRepository.getAttachment(attachmentId)
                .flatMapSingle(attachment -> messageRepository.getMessageById(attachment.getMessageId())
                        .flatMapSingle(message -> getConnection(message)
                                .flatMap(folder -> getAttachmentContent(folder, message, attachment))));
    }

    /**
     * The server calls run inside Single.create with no scheduler set here, so they block whatever
     * thread subscribes.
     */
    private Single<AttachmentContent> getAttachmentContent(CoreFolder folder, Message message, Attachment attachment) {
        return Single.create(emitter -> {
            try {
                // The message is looked up by its stored UID, so that UID must still be valid in
                // this folder. The fetch with the viewer profile runs before the attachments are
                // listed.
                ImapMessage imapMessage = folder.getMsgByUid(message.getUid());
                folder.fetch(imapMessage, FetchProfileFactory.getViewerFetchProfile());

                CoreAttachment coreAttachment = null;
                // The first match wins: if two parts share the same content ID and size, the
                // earlier one is used.
                for (CoreAttachment candidate : imapMessage.getAttachments()) {
                    if (equalsAttachment(attachment, candidate)) {
                        coreAttachment = candidate;
                        break;
                    }
                }
                // A missing match is reported as IllegalArgumentException carrying the stored
                // content ID, rather than as an empty result.
                if (coreAttachment == null) {
                    emitter.onError(new IllegalArgumentException("Could not to get attachment with content ID"
                            + attachment.getContentId()));
                } else {
                    // The stream is passed on unread inside AttachmentContent for its consumer to
                    // read. The size is the server part's size, which the match rule forces to
                    // equal the stored size.
                    emitter.onSuccess(new AttachmentContent(coreAttachment.getInputStream(), coreAttachment.getSize()));
                }
            } catch (Exception e) {
                // Any failure from the folder lookup, the fetch, the match check's
                // MessagingException or opening the part's stream becomes an onError.
                emitter.onError(e);
            }
        });
    }

    /**
     * Resolves the message's folder, then that folder's account, and asks the connection
     * repository for the folder by its full name under that account. Despite the method name, it
     * emits a CoreFolder.
     */
    private Single<CoreFolder> getConnection(Message message) {
        return folderRepository.getFolderById(message.getFolderId())
                .flatMapSingle(folder -> accountRepository.getAccountByIdMaybe(folder.getAccountId())
                        .flatMapSingle(account -> connectionRepository.getConnection(account, folder.getFullName())));
    }

    // Attachments match when both content ID and size are equal
    private boolean equalsAttachment(Attachment attachment, CoreAttachment coreAttachment) throws MessagingException {
        // Both values must agree exactly. For example, a stored record with size 2048 matches only
        // a part with the same content ID and a size of exactly 2048.
        return MailUtility.getContentId(coreAttachment).equals(attachment.getContentId()) &&
                coreAttachment.getSize() == attachment.getSize();
    }

}
