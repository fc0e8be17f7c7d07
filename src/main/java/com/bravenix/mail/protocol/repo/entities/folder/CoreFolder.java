/*
 * Abstracts a mail folder. It covers opening and closing the folder, counting and reading its
 * messages by number or UID, fetching message data in batches, managing subfolders, setting flags,
 * copying and appending messages, searching, and waiting for server-pushed changes. Messages cross
 * this interface as ImapMessage wrappers rather than JavaMail objects. Every server-touching
 * method declares MessagingException.
 */
package com.bravenix.mail.protocol.repo.entities.folder;

import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;

import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

public interface CoreFolder {

    /**
     * Has the same value as javax.mail.Folder.HOLDS_MESSAGES, so it can be passed to create, whose
     * implementation hands the type straight to JavaMail.
     */
    int HOLDS_MESSAGES  =   0x01;

    void open(int mode) throws MessagingException;
    void close(boolean expunge) throws MessagingException;

    boolean isOpen();

    int getMsgCount() throws MessagingException;
    int getUnreadMsgCount() throws MessagingException;

    ImapMessage getMsg(int index) throws MessagingException;
    /**
     * In the implementation these are JavaMail message numbers, which are 1-based and inclusive at
     * both ends.
     */
    List<ImapMessage> getMsgs(int start, int end) throws MessagingException;
    List<ImapMessage> getMsgs(int[] array) throws MessagingException;
    List<ImapMessage> getMsgs() throws MessagingException;

    void fetch(List<ImapMessage> msgs, javax.mail.FetchProfile profile) throws MessagingException;
    void fetch(ImapMessage letter, javax.mail.FetchProfile profile) throws MessagingException;

    String getFullName();
    String getName();
    CoreFolder getParent() throws MessagingException;
    char getSeparator() throws MessagingException;
    int getType() throws MessagingException;

    boolean create(int type) throws MessagingException;
    CoreFolder getFolder(String folderName) throws MessagingException;
    boolean delete(boolean recurse) throws MessagingException;
    boolean renameTo(CoreFolder f) throws MessagingException;
    void setFlagsForMessages(List<ImapMessage> msgs, javax.mail.Flags flags, boolean value)
            throws MessagingException;
    void copyMessages(List<ImapMessage> msgs, CoreFolder folderTo) throws MessagingException;
    List<ImapMessage> expunge() throws MessagingException;
    ImapMessage getMsgByUid(long uid) throws MessagingException;
    /**
     * The returned list can be shorter than uids, because the implementation drops entries for
     * UIDs it cannot find.
     */
    List<ImapMessage> getMsgsByUid(long[] uids) throws MessagingException;
    long getUid(ImapMessage ImapMessage) throws MessagingException;

    List<String> getAttributes() throws MessagingException;
    /**
     * One entry per appended message, in input order, holding the UID the server assigned.
     */
    List<Long> appendMsg(List<MimeMessage> msgs) throws MessagingException;

    /**
     * Returns message numbers, not UIDs, so they go stale once the folder is expunged.
     */
    List<Integer> search(String pattern) throws MessagingException;

    /**
     * Blocks the calling thread until the server sends an update.
     */
    void idle() throws MessagingException;

    void addMessageCountListener(javax.mail.event.MessageCountAdapter listener);
    void removeMessageCountListener(javax.mail.event.MessageCountAdapter listener);

    int getMode();
    void addConnectionListener(javax.mail.event.ConnectionListener listener);
    void removeConnectionListener(javax.mail.event.ConnectionListener listener);

}
