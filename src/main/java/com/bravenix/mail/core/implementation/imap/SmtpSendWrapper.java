/*
 * Sends, drafts and locally stores composed mail for one account, using the compose state
 * inherited from CoreSendWrapper: recipients, subject, texts, localAttachments, mailAttach and
 * linkedMsg. send and saveDraft both first resolve the linked message's attachments through
 * tryToLoadRemoteAttach, then build a MimeMessage from that shared state in fillMimeMessage. send
 * passes the message to the SMTP gateway and then to moveMessageToSentBoxFolder. When the device
 * is offline or the send fails, it keeps the message locally instead. saveDraft stores the message
 * through the IMAP gateway and mirrors it in the local database. Every local copy follows the same
 * order: the message row first, then attachment rows, then sender and recipient contacts with
 * their join rows.
 */
package com.bravenix.mail.core.implementation.imap;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.bravenix.mail.core.compose.CoreSendWrapper;
import com.bravenix.mail.core.part.CoreAttachment;
import com.bravenix.mail.database.SQLCreator;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContactJoin;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.protocol.smtp.ISmtpGateway;
import com.bravenix.mail.protocol.utils.StorageUtil;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.HtmlConverter;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.html.JspHelper;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Flags;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.commons.io.FileUtils;

public class SmtpSendWrapper extends CoreSendWrapper {
    private static final String TAG = SmtpSendWrapper.class.getSimpleName();

    private static final String TEXT_PLAIN_CHARSET_UTF_8 = "text/plain; charset=UTF-8";
    private static final String TEXT_HTML_CHARSET_UTF_8 = "text/html; charset=UTF-8";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String SMIME_P7S = "smime.p7s";
    /**
     * Previews keep at most this many characters of plain text. For example, a 100-character body
     * keeps only its first 80.
     */
    private static final int PLAIN_TEXT_LENGTH_LIMIT = 80;
    /**
     * Caps the raw HTML taken for a preview before it is converted to text; this is used only when
     * the plain text is empty.
     */
    private static final int TEXT_HTML_LENGTH_LIMIT = 200;
    /**
     * Passed to the IMAP draft save when there is no linked message.
     */
    private static final int UNDEFINED_MSG_UID = -1;

    private final Context context;
    private final ICurrentMailboxInfoRepository currentMailboxInfoRepository;
    private final ISmtpGateway smtpGateway;
    private final IImapGateway imapGateway;
    private final IDBFolderRepository dbFolderRepository;
    private final IDBMessageRepository dbMessageRepository;
    private final IDBContactRepository dbContactRepository;
    private final IRx2Scheduler rx2Scheduler;

    public SmtpSendWrapper(Context context,
                           Account account,
                           ICurrentMailboxInfoRepository currentMailboxInfoRepository,
                           ISmtpGateway smtpGateway,
                           IImapGateway imapGateway,
                           IDBFolderRepository dbFolderRepository,
                           IDBMessageRepository dbMessageRepository,
                           IDBContactRepository dbContactRepository,
                           IRx2Scheduler rx2Scheduler) {
        super(context, account);
        this.currentMailboxInfoRepository = currentMailboxInfoRepository;
        this.context = context;
        this.smtpGateway = smtpGateway;
        this.imapGateway = imapGateway;
        this.dbFolderRepository = dbFolderRepository;
        this.dbMessageRepository = dbMessageRepository;
        this.dbContactRepository = dbContactRepository;
        this.rx2Scheduler = rx2Scheduler;
    }

    /**
     * Builds the single text part. It is HTML, merged with the plain text by JspHelper, whenever
     * textHtml is non-empty, and plain text otherwise. A null plain text becomes empty first, so
     * neither the merge nor setContent receives null.
     */
    private static MimeBodyPart makeBodyPartForSend(String textPlainPart,
                                                    String textHtmlPart,
                                                    boolean forDraft) throws MessagingException {
        if(textPlainPart == null)
            textPlainPart = "";
        MimeBodyPart mbp1;
        if (!TextUtils.isEmpty(textHtmlPart)) {
            String text = JspHelper.mergePlainAndHtml(textPlainPart, textHtmlPart, forDraft);
            mbp1 = new MimeBodyPart();
            mbp1.setContent(text, TEXT_HTML_CHARSET_UTF_8);
            mbp1.setHeader(CONTENT_TYPE, TEXT_HTML_CHARSET_UTF_8);
        } else {
            mbp1 = new MimeBodyPart();
            mbp1.setContent(textPlainPart, TEXT_PLAIN_CHARSET_UTF_8);
            mbp1.setHeader(CONTENT_TYPE, TEXT_PLAIN_CHARSET_UTF_8);
        }

        return mbp1;
    }

    @Override
    public void send(boolean signed, boolean makeMoveSentBox) throws MessagingException, SQLException {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the method returns at once: nothing is sent, saved or
        // thrown.
        if(connectivityManager == null){
            return;
        }
        // With no active network the message is kept locally and the caller gets an exception. A
        // resend (makeMoveSentBox true) skips this and still tries the send.
        if (connectivityManager.getActiveNetworkInfo() == null && !makeMoveSentBox) {
            saveOutboxMessage(account, to, cc, bcc, subject, textPlain, textHtml, localAttachments);

            throw new MessagingException("Message is not sent");
        }

        // Replaces localAttachments with the linked message's files before fillMimeMessage reads
        // them.
        if (linkedMsg != null) {
            //need to load remote attaches
            tryToLoadRemoteAttach();
        }

        // forDraft is false here. signed decides whether the multipart/signed wrapper is built.
        MimeMessage smtpMessage = fillMimeMessage(smtpGateway.initMimeMessage(account), false, signed);

        // The send runs on the IO scheduler and the caller waits for its outcome. On success the
        // message is moved to the sent box and a linked draft is removed. On failure the error is
        // logged and, as offline above, the message is stored locally unless makeMoveSentBox is
        // true (a resend from the outbox, whose message is already there), and the caller gets an
        // exception: MessageService reports the message as saved, MessagesService counts the attempt.
        Throwable sendError = smtpGateway.sendMessage(account, smtpMessage)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .doOnComplete(() -> {
                    moveMessageToSentBoxFolder(account, smtpMessage);
                    if(linkIsDraft && linkedMsg != null){
                        //remove linked message from DRAFT folder
                        deleteFromDraft(account, linkedMsg.getUid());
                    }
                }).doOnError(throwable -> {
                    Log.e(TAG,"Message sending error: %s", throwable);
                    if (!makeMoveSentBox)
                    saveOutboxMessage(account, to, cc, bcc, subject, textPlain, textHtml, localAttachments);
                }).blockingGet();
        // On a Completable, blockingGet returns the error instead of throwing it. The failure is
        // turned into an exception here, after doOnError has already logged and stored the
        // message.
        if (sendError != null) {
            throw new MessagingException("Message is not sent");
        }
    }

    /**
     * Stores the unsent message locally in the account's folder of type 5; if that lookup yields
     * null, nothing is stored. Attachments and contacts are written only after the first save,
     * because both are keyed by message.getId().
     */
    private void saveOutboxMessage(Account account,
                                   List<String> to,
                                   List<String> cc,
                                   List<String> bcc,
                                   String subject,
                                   String textPlain,
                                   String textHtml,
                                   Map<String, File> attaches) {
        Message message = new Message();
        message.setSubject(subject);
        message.getMessageContent().setPlainText(textPlain);
        message.getMessageContent().setTextHtml(textHtml);
        Folder folder = dbFolderRepository.getFolder(account.getId(), 5).blockingGet();
        if (folder != null) {
            message.setFolderId(folder.getId());
            String shortMsg;
            // Example: a plain text of "Hi\r\nyou" gives the preview "Hi  you", since each line
            // break character becomes a space. Text over 80 characters is cut to 80 first.
            if (textPlain.length() > PLAIN_TEXT_LENGTH_LIMIT) {
                shortMsg = textPlain.substring(0, PLAIN_TEXT_LENGTH_LIMIT).replace("\n", " ").replace("\r", " ");
            } else {
                shortMsg = textPlain.substring(0, textPlain.length()).replace("\n", " ").replace("\r", " ");
            }
            String noHtml = shortMsg;
            // HTML fills the preview only when there is no plain text. Its first 200 characters
            // are flattened and then converted to text with HtmlConverter.
            if (TextUtils.isEmpty(textPlain) && !TextUtils.isEmpty(textHtml)) {
                String html;
                if (textHtml.length() > TEXT_HTML_LENGTH_LIMIT) {
                    html = textHtml.substring(0, TEXT_HTML_LENGTH_LIMIT).replace("\n", " ").replace("\r", " ");
                } else {
                    html = textHtml.substring(0, textHtml.length()).replace("\n", " ").replace("\r", " ");
                }
                noHtml = HtmlConverter.htmlToText(html);
            }
            message.setReceivedDate(new Date());
            // The local uid is the current time in milliseconds plus the subject's hash code. For
            // example, subject "A" (hash 65) adds 65, so two messages with the same subject in the
            // same millisecond get the same uid.
            message.setUid(message.getReceivedDate().getTime() + subject.hashCode());
            message.getMessageContent().setShortContent(noHtml);
            dbMessageRepository.save(message);

            // mailAttach supplies the inline content IDs. The update after this call records
            // bodyDownloaded once the attachments are cached.
            saveAttachments(message.getId(), attaches, mailAttach);
            message.setBodyDownloaded(true);
            dbMessageRepository.update(message);

            setContacts(account.getEmail(), to, cc, bcc, message);
        }
    }

    /**
     * Deletes the message with the given uid from the folder of type 3 over IMAP, asynchronously
     * on the IO scheduler. send does not wait for it, and an error is only logged.
     */
    private void deleteFromDraft(Account account, long uidToDelete) {
        dbFolderRepository.getFolder(account.getId(), 3)
                .map(folder -> imapGateway.deleteMessage(account, folder, uidToDelete).toBlocking().value())
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .subscribe(result -> { }, throwable -> Log.e(throwable));
    }

    @Override
    public Message saveDraft() {
        if (linkedMsg != null) {
            tryToLoadRemoteAttach();
        }
        long uid;
        try {
            MimeMessage mimeMessage = fillMimeMessage(smtpGateway.initMimeMessage(account), true, false);
            // The linked message's uid (or UNDEFINED_MSG_UID) and whether that message is a draft
            // go with the call. The returned uid keys the local copy.
            uid = imapGateway.saveDraft(account,
                    mimeMessage,
                    linkedMsg == null ? UNDEFINED_MSG_UID : linkedMsg.getUid(),
                    linkedMsg != null && linkIsDraft);
        } catch (MessagingException e) {
            Log.e(e);
            return null;
        }

        // Put it in the drafts folder
        Message innerMessage = saveMessage(uid, 3);
        return innerMessage != null ? innerMessage : null;
    }

    /**
     * Writes the local copy into the account's folder of the given type, then reads it back by
     * folder id and uid. A negative uid is still written, but null is returned.
     */
    private Message saveMessage(long uid, int folderType) {
        Folder folder = dbFolderRepository.getFolder(account.getId(), folderType).blockingGet();

        saveDraftMessage(to, cc, bcc, subject, textPlain, textHtml, localAttachments, uid, folder, mailAttach);

        return uid >= 0
                ? dbMessageRepository.getMessage(folder.getId(), uid).blockingGet()
                : null;
    }

    /**
     * Skipped when MailUtility.skipMovingMessageToSent says so. The IMAP move is subscribed
     * without a scheduler, so it runs on the thread where doOnComplete fires. Its errors are only
     * logged, so a failed move never turns a completed send into a send failure.
     */
    private void moveMessageToSentBoxFolder(Account account, MimeMessage smtpMessage) {
        if (!MailUtility.skipMovingMessageToSent(account)) {
            imapGateway.moveMessage(account, smtpMessage, 0, Flags.Flag.SEEN)
                    .subscribe(
                            () -> {

                            }, throwable -> {
                                Log.e(throwable);
                            }
                    );
        }
    }

    /**
     * Rebuilds localAttachments for a linked message, keeping files that exist on disk and filling
     * the gaps from the server. Does nothing when there is no linked message.
     */
    private void tryToLoadRemoteAttach() {
        if (linkedMsg != null) {
            Map<String, File> inner = new HashMap<>();
            // With draftAttachments set, only the files that exist are kept and the map is
            // cleared, so the loop below has nothing left to do.
            if (draftAttachments) {
                //load local attaches
                for (Map.Entry<String, File> stringFileEntry : localAttachments.entrySet()) {
                    String key = stringFileEntry.getKey();
                    File value = stringFileEntry.getValue();
                    if (value != null && value.exists()) {
                        //store with original name
                        inner.put(key, value);
                    }
                }
                localAttachments.clear();
            }
            for (Map.Entry<String, File> stringFileEntry : localAttachments.entrySet()) {
                String key = stringFileEntry.getKey();
                File value = stringFileEntry.getValue();
                if (value != null && value.exists()) {
                    //store with original name
                    inner.put(key, value);
                } else {
                    // Any entry whose file is missing triggers a fetch of all of the linked
                    // message's attachments from its folder; they are saved to disk and added
                    // under their own names. For example, two missing entries fetch the whole set
                    // twice, and the repeated names just overwrite each other.
                    List<Attachment> remoteAttachments = dbFolderRepository.getFolderById(linkedMsg.getFolderId())
                            .flatMapSingle(processAttachments()).blockingGet();

                    for (Attachment item : remoteAttachments) {
                        inner.put(item.getName(), new File(item.getFilePath()));
                    }
                }
            }
            // Entries with missing files are dropped; only existing files and fetched attachments
            // remain.
            localAttachments = inner;
        }
    }

    /**
     * Loads the linked message's attachments from the given folder through the IMAP gateway,
     * bridged from an RxJava 1 Single to RxJava 2, then writes them to files.
     */
    private Function<Folder, Single<List<Attachment>>> processAttachments() {
        return folder -> RxJavaInterop.toV2Single(imapGateway.getMessageAttachments(account, folder, linkedMsg.getUid()))
                .map(saveAttachments());
    }

    /**
     * On IOException or MessagingException the error is logged and an empty list is returned, so
     * the caller adds no remote attachment.
     */
    private Function<List<CoreAttachment>, List<Attachment>> saveAttachments() {
        return coreAttachments -> {
            List<Attachment> list = new ArrayList<>();
            try {
                list = MailUtility.saveAttachments(context, coreAttachments, linkedMsg.getId(), true);
            } catch (IOException | MessagingException e) {
                Log.e(e);
            }
            return list;
        };
    }

    /**
     * Copies subject, sender, recipients, text and attachments into the given MimeMessage. The
     * text part comes first in a multipart/mixed. When signed, that mixed part and the smime.p7s
     * part become the two children of a multipart/signed.
     */
    private MimeMessage fillMimeMessage(MimeMessage mimeMessage, boolean forDraft, boolean signed) throws MessagingException {
        mimeMessage.setSubject(subject);
        mimeMessage.setFrom(new InternetAddress(account.getEmail()));

        // Each list is joined with commas into one address string; for example, [a@x, b@y] gives
        // "a@x,b@y".
        mimeMessage.setRecipients(javax.mail.Message.RecipientType.TO, TextUtils.join(",", to));
        mimeMessage.setRecipients(javax.mail.Message.RecipientType.CC, TextUtils.join(",", cc));
        mimeMessage.setRecipients(javax.mail.Message.RecipientType.BCC, TextUtils.join(",", bcc));

        MimeBodyPart bodyPartToAdd = SmtpSendWrapper.makeBodyPartForSend(textPlain, textHtml, forDraft);

        MimeMultipart multipartAll = new MimeMultipart("signed; protocol=\"application/pkcs7-signature\"; micalg=sha1");
        // Stays an empty part unless an attachment named smime.p7s is found in localAttachments.
        MimeBodyPart bodyPartS = new MimeBodyPart();
        MimeMultipart multipart2 = new MimeMultipart("mixed");
        multipart2.addBodyPart(bodyPartToAdd);

        for (Map.Entry<String, File> entry : localAttachments.entrySet()) {
            try {
                // The map key is the display name, MIME-encoded when it holds non-ASCII text. The
                // encoded name is the one compared with smime.p7s.
                String fName = MimeUtility.encodeText(entry.getKey());
                File file = entry.getValue();

                FileDataSource fileDataSource = new FileDataSource(file);
                MimeBodyPart bodyPart = new MimeBodyPart();
                DataHandler dataHandler = new DataHandler(fileDataSource);
                bodyPart.setDataHandler(dataHandler);
                bodyPart.setFileName(fName);

                //explicit content type for the S/MIME signature attachment
                if(fName.equals(SMIME_P7S)){
                    bodyPart.setHeader(CONTENT_TYPE, "application/pkcs7-signature; name=smime.p7s");
                }

                boolean matchFound = false;
                //checking inline attach
                for (Attachment att : mailAttach) {
                    if ("inline".equals(att.getDisposition()) && att.getName().equals(entry.getKey())) {
                        matchFound = true;
                        bodyPart.setContentID(att.getContentId());
                    }
                }
                if (matchFound) {
                    bodyPart.setDisposition("inline");
                } else {
                    bodyPart.setDisposition("attachment");
                }

                // The signature file never joins the mixed part; when the message is not signed,
                // it is left out entirely.
                if(fName.equals(SMIME_P7S)){
                    bodyPartS = bodyPart;
                } else {
                    multipart2.addBodyPart(bodyPart);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(signed){
            MimeBodyPart mimeBodyPart = new MimeBodyPart();
            mimeBodyPart.setContent(multipart2);
            multipartAll.addBodyPart(mimeBodyPart);
            multipartAll.addBodyPart(bodyPartS);
            mimeMessage.setContent(multipartAll);
        } else {
            mimeMessage.setContent(multipart2);
        }
        return mimeMessage;
    }

    /**
     * Writes the local copy of a draft with the given uid into the given folder. It stores the
     * preview, the attachment rows (using attachmentsToRemove for inline matches) and the
     * contacts, in that order.
     */
    private void saveDraftMessage(List<String> to,
                                  List<String> cc,
                                  List<String> bcc,
                                  String subject,
                                  String text,
                                  String textHtml,
                                  Map<String, File> attaches,
                                  long uid,
                                  Folder folder,
                                  List<Attachment> attachmentsToRemove) {
        Message message = new Message();
        message.setUid(uid);
        // hasAttaches is set only for a non-empty map; otherwise it keeps the Message default.
        if (attaches.size() > 0) {
            message.setHasAttaches(true);
        }
        message.setFolderId(folder.getId());
        message.setSubject(subject);
        message.setReceivedDate(new Date());
        message.getMessageContent().setPlainText(text);
        message.getMessageContent().setTextHtml(textHtml);
        message.getMessageContent().setContentType("multipart/mixed");
        String shortMsg;
        if (text.length() > PLAIN_TEXT_LENGTH_LIMIT) {
            shortMsg = text.substring(0, PLAIN_TEXT_LENGTH_LIMIT).replace("\n", " ").replace("\r", " ");
        } else {
            shortMsg = text.substring(0, text.length()).replace("\n", " ").replace("\r", " ");
        }
        String noHtml = shortMsg;
        // This uses the same preview rule as saveOutboxMessage: HTML is used only when the plain
        // text is empty.
        if (text.isEmpty() && !textHtml.isEmpty()) {
            String html;
            if (textHtml.length() > TEXT_HTML_LENGTH_LIMIT) {
                html = textHtml.substring(0, TEXT_HTML_LENGTH_LIMIT).replace("\n", " ").replace("\r", " ");
            } else {
                html = textHtml.substring(0, textHtml.length()).replace("\n", " ").replace("\r", " ");
            }
            noHtml = HtmlConverter.htmlToText(html);
        }
        message.getMessageContent().setShortContent(noHtml);
        message.setBodyDownloaded(true);

        // Saved before the attachments and contacts, which both use its id.
        dbMessageRepository.save(message);
        saveAttachments(message.getId(), attaches, attachmentsToRemove);
        setContacts(account.getEmail(), to, cc, bcc, message);
    }

    /**
     * Links the sender and each recipient list to the message, with join type 0 for the sender, 1
     * for To, 2 for Cc and 3 for Bcc.
     */
    private void setContacts(String accountEmail,
                             List<String> to,
                             List<String> cc,
                             List<String> bcc,
                             Message message) {
        final Contact fromContact = new Contact();
        fromContact.setEmail(accountEmail);
        saveContacts(message.getId(), Collections.singletonList(fromContact), 0);

        // Recipients are first added to the message, so getTo, getCc and getBcc return the Contact
        // objects that are saved next.
        for (String toEmail : to) {
            Contact toContact = new Contact();
            toContact.setEmail(toEmail);
            message.addToContact(toContact);
        }
        saveContacts(message.getId(), message.getTo(), 1);
        for (String ccEmail : cc) {
            Contact ccContact = new Contact();
            ccContact.setEmail(ccEmail);
            message.addCcContact(ccContact);
        }
        saveContacts(message.getId(), message.getCc(), 2);

        for (String bccEmail : bcc) {
            Contact bccContact = new Contact();
            bccContact.setEmail(bccEmail);
            message.addBccContact(bccContact);
        }
        saveContacts(message.getId(), message.getBcc(), 3);
    }

    private void saveContacts(long messageId, List<Contact> contacts, int type) {
        // Contacts are saved before the joins are built, because each join reads contact.getId().
        // An empty list adds no joins.
        dbContactRepository.save(contacts);

        List<MessageContactJoin> messageContactJoins = new ArrayList<>(contacts.size());
        for (Contact contact : contacts) {
            messageContactJoins.add(new MessageContactJoin(messageId, contact.getId(), type));
        }
        dbMessageRepository.save(messageContactJoins);
    }

    /**
     * Caches one attachment row for each entry with a non-null file, after copying that file into
     * the download directory. The row is stored under the file's own name, not the map key.
     */
    private void saveAttachments(long msgId, Map<String, File> attachmentMap, List<Attachment> needToDeleteAttachments) {
        int counter = 0;
        for (Map.Entry<String, File> entry : attachmentMap.entrySet()) {
            // The counter rises for every entry, including those with a null file, so positions
            // can have gaps. For example, entries a (null file) then b give b position 2.
            counter++;
            String origName = entry.getKey();
            File file = entry.getValue();
            String contentId = "";
            String disposition = "attachment";
            String charset = "";
            long size = 0;
            if (file != null) {
                int i = 0;
                try {
                    // A failed copy is only logged; the row below is still cached.
                    FileUtils.copyFile(file, new File(StorageUtil.getDownloadPath(context), file.getName()));
                } catch (IOException exception) {
                    Log.e(exception);
                }

                // Same inline rule as in fillMimeMessage: a same-named inline entry supplies the
                // Content-ID, and with several matches the last one wins.
                for (Attachment att : needToDeleteAttachments) {
                    if ("inline".equals(att.getDisposition()) && att.getName().equals(origName)) {
                        contentId = att.getContentId();
                        i = 1;
                    }
                }
                if (i != 0) {
                    disposition = "inline";
                }
                // The size is taken from the source file, not the copy.
                size = file.length();
                SQLCreator.getInstance().cacheMessageAttachments(msgId, file.getName(), contentId, disposition,
                        charset, size, counter, "");
            }
        }
    }
}
