/*
 * Adapts JavaMail's IMAPFolder to CoreFolder by forwarding each call to the wrapped folder. Along
 * the way it converts JavaMail Message arrays into lists of ImapMessage wrappers for results, and
 * unwraps those lists back into IMAPMessage arrays for fetch, flag and copy calls. Delete and
 * rename close the folder first, and search opens it read-only if needed and leaves it open. The
 * wrapper holds no state of its own beyond the IMAPFolder it was built with.
 */
package com.bravenix.mail.protocol.repo.entities.folder;

import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;
import com.sun.mail.imap.AppendUID;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.FetchProfile;
import javax.mail.internet.MimeMessage;
import javax.mail.search.BodyTerm;
import javax.mail.search.FromStringTerm;
import javax.mail.search.OrTerm;
import javax.mail.search.SearchTerm;
import javax.mail.search.SubjectTerm;

public class ImapFolder implements CoreFolder {

    /**
     * Returned by getUid when the message is null, and by appendMsg for a message given no UID.
     */
    private static final int ERROR_UID = -1;

    /**
     * The only state; each method reads or changes this JavaMail folder directly.
     */
    private final IMAPFolder folder;

    public ImapFolder(IMAPFolder f) {
        folder = f;
    }

    @Override
    public String getFullName() {
        return folder.getFullName();
    }

    @Override
    public String getName() {
        return folder.getName();
    }

    @Override
    public CoreFolder getParent() throws MessagingException {
        // The cast relies on folders from an IMAP store being IMAPFolder instances, and each call
        // builds a new wrapper rather than reusing one.
        IMAPFolder imapParentFolder = (IMAPFolder)folder.getParent();
        return new ImapFolder(imapParentFolder);
    }

    @Override
    public char getSeparator() throws MessagingException {
        return folder.getSeparator();
    }

    @Override
    public int getType() throws MessagingException {
        return folder.getType();
    }

    @Override
    public boolean create(int type) throws MessagingException {
        return folder.create(type);
    }

    @Override
    public CoreFolder getFolder(String folderName) throws MessagingException {
        // JavaMail hands back a folder object whether or not it exists on the server, so callers
        // must check or create it before use.
        IMAPFolder imapFolder = (IMAPFolder) folder.getFolder(folderName);
        return new ImapFolder(imapFolder);
    }

    @Override
    public boolean delete(boolean recurse) throws MessagingException {
        // JavaMail refuses to delete an open folder, so it is closed first.
        if(folder.isOpen()) folder.close();
        return folder.delete(recurse);
    }

    @Override
    public boolean renameTo(CoreFolder f) throws MessagingException {
        // Renaming needs the underlying IMAPFolder of the target, so any other CoreFolder is
        // rejected before the folder is closed or changed.
        if (!(f instanceof ImapFolder)) {
            throw new IllegalStateException("Wrong rename folder");
        }

        if (folder.isOpen()) folder.close();
        return folder.renameTo(((ImapFolder)f).folder);
    }

    @Override
    public void open(int mode) throws MessagingException {
        folder.open(mode);
    }

    @Override
    public void close(boolean expunge) throws MessagingException {
        folder.close(expunge);
    }

    @Override
    public boolean isOpen() {
        return folder.isOpen();
    }

    @Override
    public int getMsgCount() throws MessagingException {
        return folder.getMessageCount();
    }

    @Override
    public int getUnreadMsgCount() throws MessagingException {
        return folder.getUnreadMessageCount();
    }

    @Override
    public ImapMessage getMsg(int index) throws MessagingException {
        Message msg =  folder.getMessage(index);
        return toRes(msg);
    }

    private static ImapMessage toRes(Message msg) {
        // A null message stays null instead of being wrapped, and the cast assumes the folder
        // yields IMAPMessage objects.
        return msg != null ? new ImapMessage((IMAPMessage)msg) : null;
    }

    @Override
    public List<ImapMessage> getMsgs(int start, int end) throws MessagingException {
        Message[] msgs = folder.getMessages(start, end);
        return toList(msgs);
    }

    private List<ImapMessage> toList(Message[] msgs) {
        List<ImapMessage> list = new ArrayList<>();
        // Null slots are skipped, so positions in the result need not match the input. For
        // example, getMessagesByUID on UIDs {5, 9, 12} with 9 missing yields a two-element list.
        for (Message m : msgs) {
            if (m != null) {
                list.add(new ImapMessage((IMAPMessage)m));
            }
        }
        return list;
    }

    @Override
    public List<ImapMessage> getMsgs(int[] array) throws MessagingException {
        Message[] msgs = folder.getMessages(array);
        return toList(msgs);
    }

    @Override
    public List<ImapMessage> getMsgs() throws MessagingException {
        Message[] msgs = folder.getMessages();
        return toList(msgs);
    }

    @Override
    public void fetch(List<ImapMessage> msgs, FetchProfile profile) throws MessagingException {
        IMAPMessage[] array = toArray(msgs);
        folder.fetch(array, profile);
    }

    /**
     * Unwraps in list order; every element must be non-null, since getObj is called on each one.
     */
    private IMAPMessage[] toArray(List<ImapMessage> msgs) {
        List<IMAPMessage> l = new ArrayList<>();
        for (ImapMessage msg : msgs) {
            l.add(msg.getObj());
        }
        return l.toArray(new IMAPMessage[l.size()]);
    }

    private MimeMessage[] toMimeArray(List<MimeMessage> msgs) {
        List<MimeMessage> l = new ArrayList<>();
        l.addAll(msgs);
        return l.toArray(new MimeMessage[l.size()]);
    }

    @Override
    public void fetch(ImapMessage msg, FetchProfile profile)
            throws MessagingException {
        // Wraps the single message in a one-element array so it goes through the same batch fetch
        // as the list version.
        folder.fetch(toArray(msg), profile);
    }

    private IMAPMessage[] toArray(ImapMessage msg) {
        IMAPMessage[] imapMsgs = {msg.getObj()};
        return imapMsgs;
    }

    @Override
    public void setFlagsForMessages(List<ImapMessage> msgs, javax.mail.Flags flags, boolean value)
            throws MessagingException {
        IMAPMessage[] array = toArray(msgs);
        folder.setFlags(array, flags, value);
    }

    @Override
    public void copyMessages(List<ImapMessage> msgs, CoreFolder folderTo)
            throws MessagingException {
        IMAPMessage[] array = toArray(msgs);
        // The target is cast to ImapFolder without the check that renameTo makes, so a different
        // CoreFolder here throws ClassCastException.
        this.folder.copyMessages(array, ((ImapFolder)folderTo).getObj());
    }

    @Override
    public List<ImapMessage> expunge() throws MessagingException {
        // Returns the messages the server removed, wrapped the same way as the other message
        // lists.
        Message[] expungedMessages = folder.expunge();
        return toList(expungedMessages);
    }

    @Override
    public ImapMessage getMsgByUid(long uid) throws MessagingException {
        Message msg =  folder.getMessageByUID(uid);
        return toRes(msg);
    }

    @Override
    public List<ImapMessage> getMsgsByUid(long[] uids)
            throws MessagingException {
        Message[] array = folder.getMessagesByUID(uids);
        return toList(array);
    }

    @Override
    public long getUid(ImapMessage msg) throws MessagingException {
        return msg != null ? folder.getUID(msg.getObj()) : ERROR_UID;
    }

    @Override
    public List<String> getAttributes() throws MessagingException {
        String[] attributes = folder.getAttributes();
        // Copied into an ArrayList because Arrays.asList is fixed-size, so callers get a list they
        // can modify.
        return new ArrayList<>(Arrays.asList(attributes));
    }

    @Override
    public List<Long> appendMsg(List<MimeMessage> msgs) throws MessagingException {
        MimeMessage[] imapMessages = toMimeArray(msgs);
        // JavaMail returns one AppendUID per input message, with null where the server reported
        // none. For example, two drafts appended to a server without UIDPLUS come back as two
        // ERROR_UID entries.
        AppendUID[] uids = folder.appendUIDMessages(imapMessages);
        List<Long> list = new ArrayList<>();
        for (AppendUID uid : uids) {
            list.add(uid != null ? uid.uid : ERROR_UID);
        }

        return list;
    }

    private IMAPFolder getObj() {
        return folder;
    }

    @Override
    public List<Integer> search(String pattern) throws MessagingException {
            // If the folder is already open, its current mode is kept; otherwise it is opened
            // read-only and stays open after the search.
            if (!folder.isOpen()) {
                open(javax.mail.Folder.READ_ONLY);
            }

            Message msgs[] = null;

            try {
                // A message matches if the pattern occurs in its subject, its body or its From
                // address; JavaMail's string terms built this way ignore case.
                SearchTerm st = new OrTerm(new javax.mail.search.SearchTerm[]{
                        new SubjectTerm(pattern),
                        new BodyTerm(pattern),
                        new FromStringTerm(pattern)});
                msgs = folder.search(st);

            } catch (MessagingException e) {
                // A failed search is passed on to the caller, so it is not mistaken for no match.
                throw e;
            }

            List<Integer> result = new ArrayList<>();
            if (msgs != null) {
                int len = msgs.length;
                for (int i = 0; i < len; i++) {
                    // Collects message numbers rather than UIDs, in the order the server returned
                    // the matches.
                    result.add(msgs[i].getMessageNumber());
                }
            }

            return result;
    }

    @Override
    public void idle() throws MessagingException {
        folder.idle();
    }

    @Override
    public void addMessageCountListener(javax.mail.event.MessageCountAdapter listener) {
        // The same listener object must later be passed to removeMessageCountListener to
        // unregister it.
        folder.addMessageCountListener(listener);
    }

    @Override
    public void removeMessageCountListener(javax.mail.event.MessageCountAdapter listener) {
        folder.removeMessageCountListener(listener);
    }

    @Override
    public int getMode() {
        return folder.getMode();
    }

    @Override
    public void addConnectionListener(javax.mail.event.ConnectionListener listener) {
        folder.addConnectionListener(listener);
    }

    @Override
    public void removeConnectionListener(javax.mail.event.ConnectionListener listener) {
        folder.removeConnectionListener(listener);
    }
}
