/*
 * Holds one message's flags, subject, date, size total and send attempts, plus the embedded body
 * and four contact lists for senders and recipients. Besides getters and setters, it appends
 * recipients to the To, Cc and Bcc lists and reads the first sender for display. Both act on the
 * list objects currently held, whichever setter put them there.
 */
package com.bravenix.mail.model.message;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.bravenix.mail.data.db.DateTypeConverter;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.folder.Folder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room entity for the Message table. A uid is unique within its folder, and deleting the folder
 * deletes its messages. The body is embedded from MessageContent. The sender and recipients are
 * not columns: they are kept in the Contact table and linked through message_contact_join, and
 * are only carried here once loaded or before they are saved.
 */
@Entity(foreignKeys = @ForeignKey(entity = Folder.class,
        parentColumns = "id",
        childColumns = "folderId",
        onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = {"folderId", "uid"}, unique = true)})
@TypeConverters(DateTypeConverter.class)
public class Message {

    // 0 until inserted, when Room assigns it. Letter equality and hash use this id, so two unsaved
    // messages, both 0, count as equal letters.
    @PrimaryKey(autoGenerate = true)
    private long id;
    // Unique only together with folderId, so the same uid can appear in another folder.
    private long uid;
    // Must name an existing Folder row for the insert to satisfy the foreign key.
    private long folderId;
    private String subject = "";
    // Starts at the creation time until set.
    private Date receivedDate = new Date();
    private boolean flagged;
    private boolean seen;
    private boolean hasAttaches;
    private boolean bodyDownloaded;
    private boolean answered;
    /**
     * Set while a deletion is pending (it can still be undone); such messages are hidden from the
     * lists.
     */
    private boolean deletionFlag;
    private long attachmentsSumSize;
    private int sendAttempts;
    // Its fields are columns of this table; the initial instance keeps this non-null on a new
    // message.
    @Embedded
    private MessageContent messageContent = new MessageContent();

    // Room skips the four lists, so a message read from the database has them empty until they are
    // filled in.
    @Ignore
    private List<Contact> from = new ArrayList<>();
    @Ignore
    private List<Contact> to = new ArrayList<>();
    @Ignore
    private List<Contact> cc = new ArrayList<>();
    @Ignore
    private List<Contact> bcc = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isHasAttaches() {
        return hasAttaches;
    }

    public void setHasAttaches(boolean hasAttaches) {
        this.hasAttaches = hasAttaches;
    }

    public boolean isBodyDownloaded() {
        return bodyDownloaded;
    }

    public void setBodyDownloaded(boolean bodyDownloaded) {
        this.bodyDownloaded = bodyDownloaded;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isDeletionFlag() {
        return deletionFlag;
    }

    public void setDeletionFlag(boolean deletionFlag) {
        this.deletionFlag = deletionFlag;
    }

    public long getAttachmentsSumSize() {
        return attachmentsSumSize;
    }

    public void setAttachmentsSumSize(long attachmentsSumSize) {
        this.attachmentsSumSize = attachmentsSumSize;
    }

    public int getSendAttempts() {
        return sendAttempts;
    }

    public void setSendAttempts(int sendAttempts) {
        this.sendAttempts = sendAttempts;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(MessageContent messageContent) {
        this.messageContent = messageContent;
    }

    // Returns the held list itself; adding to it changes this message.
    public List<Contact> getFrom() {
        return from;
    }

    public void setFrom(List<Contact> from) {
        this.from = from;
    }

    public List<Contact> getTo() {
        return to;
    }

    // Replaces the list. addToContact then appends to the list given here, which must accept add;
    // an unmodifiable list would throw.
    public void setTo(List<Contact> to) {
        this.to = to;
    }

    public List<Contact> getCc() {
        return cc;
    }

    public void setCc(List<Contact> cc) {
        this.cc = cc;
    }

    public List<Contact> getBcc() {
        return bcc;
    }

    public void setBcc(List<Contact> bcc) {
        this.bcc = bcc;
    }

    // Appends without checking for duplicates, so the same contact can be added twice.
    public void addToContact(Contact contact) {
        to.add(contact);
    }

    // Like addToContact, for the list last set with setCc.
    public void addCcContact(Contact contact) {
        cc.add(contact);
    }

    public void addBccContact(Contact contact) {
        bcc.add(contact);
    }

    /**
     * Name of the first sender, or its address when the name is empty; "" when there is no
     * sender.
     */
    public String getFirstFrom() {
        if (from.isEmpty()) {
            return "";
        }
        Contact contact = from.get(0);
        String name = contact.getName();
        return name == null || name.trim().isEmpty() ? contact.getEmail() : name;
    }

    /**
     * Address of the first sender; "" when there is no sender.
     */
    public String getFirstFromEmail() {
        if (from.isEmpty()) {
            return "";
        }
        // Returns the address as it is held, even when that address is empty.
        return from.get(0).getEmail();
    }
}
