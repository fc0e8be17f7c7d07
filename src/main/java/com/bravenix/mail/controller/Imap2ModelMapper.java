/*
 * Converts IMAP messages and recipients into the app's model objects. msgMap copies the subject,
 * date, UID and the seen, flagged and answered flags into a new Message tied to a folder id.
 * msgsMap applies msgMap to a list after making sure the IMAP folder is open. mapMessageSingle
 * wraps one mapping in a Single that retries on error.
 */
package com.bravenix.mail.controller;

import com.bravenix.mail.core.CoreRecipient;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.repo.entities.folder.CoreFolder;
import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;
import com.bravenix.mail.utils.Log;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;
import javax.mail.MessagingException;

public final class Imap2ModelMapper {

    private static final int RETRY_ATTEMPTS = 3;


    public static Single<Message> mapMessageSingle(ImapMessage m, CoreFolder pf, Folder f) {
        // retry(3) resubscribes at most three times after the first failure, so the mapping can
        // run up to four times before the error reaches the subscriber.
        return Single.fromCallable(() -> msgMap(m, pf, f)).retry((long) RETRY_ATTEMPTS);
    }

    /**
     * Returns null for a null message. A MessagingException while IMAP fields are read is
     * logged and rethrown unchecked, so no partly filled message is returned.
     */
    public static Message msgMap(ImapMessage m, CoreFolder pf, Folder f) {
        Message message = m == null ? null : new Message();
        if (message != null) {
            message.setFolderId(f.getId());
            try {
                message.setSubject(m.getSubject());
                message.setReceivedDate(m.getDate());

                long uid = m.getUID();
                // When the message reports -1, the UID is taken from the folder instead.
                if (uid == -1) {
                    uid = pf.getUid(m);

                }
                message.setUid(uid);

                // Only flags that are set are copied as true; the others keep whatever the new
                // Message holds by default.
                if (m.getFlags().contains(Flags.Flag.SEEN)) {
                    message.setSeen(true);
                }
                if (m.getFlags().contains(Flags.Flag.FLAGGED)) {
                    message.setFlagged(true);
                }
                if (m.getFlags().contains(Flags.Flag.ANSWERED)) {
                    message.setAnswered(true);
                }
            } catch (MessagingException e) {
                Log.e(e);
                throw new RuntimeException(e);
            }
        }
        return message;
    }

    @Deprecated

    public static List<Contact> mapImapToDBContacts(List<CoreRecipient> c) {
        List<Contact> ownContacts = new ArrayList<>();
        for (int i = 0; i < c.size(); i++) {
            CoreRecipient imapAddr = c.get(i);
            String personal = imapAddr.getPersonal();
            String address = imapAddr.getAddress();

            // Null fields become empty strings and double quotes are stripped. The address is
            // passed first and the personal name second.
            ownContacts.add(new Contact(
                    address == null ? "" : address.replace("\"", ""),
                    personal == null ? "" : personal.replace("\"", "")));
        }
        return ownContacts;

    }

    public static Message[] msgsMap(CoreFolder pf, Folder f, List<ImapMessage> imapMessages) throws MessagingException {
        // A null list is an error, but an empty list gives an empty array.
        if (imapMessages == null) throw new MessagingException("Empty values while message mapping");
        List<Message> messages = new ArrayList<>();

        // The folder is opened once, before the loop, so every msgMap call below, including its
        // folder UID fallback, runs with the folder open.
        if (!pf.isOpen()) {
            Log.w("FolderClosed folder:%s", f.getFullName());
            pf.open(1);
        }

        for (ImapMessage m : imapMessages) {
            // A MessagingException on any message surfaces as a RuntimeException from msgMap and
            // stops the whole batch.
            Message message = msgMap(m, pf, f);
            if (message != null) {
                // Null messages are dropped, so the array can be shorter than the input list.
                message.setFolderId(f.getId());
                messages.add(message);
            }
        }

        return messages.toArray(new Message[messages.size()]);
    }
}
