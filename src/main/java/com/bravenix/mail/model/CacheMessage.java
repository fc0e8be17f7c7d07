/*
 * Holds one cached mail message: its flags, sender and recipient lists, subject, date, bodies and
 * attachment data, mostly exposed through plain getters and setters. Identity rests on globalUID
 * alone, compared without regard to case, and hashCode folds case the same way so hashed
 * collections agree with equals. Natural ordering puts later-received messages first. Only seven
 * fields survive a Parcel round trip: the three recipient email lists, subject, plain text, uid
 * and globalUID, written and read in one fixed order. Every other field comes back at its default.
 */
package com.bravenix.mail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "MESSAGES")
public class CacheMessage implements Parcelable, Cloneable, Comparable<CacheMessage> {

    private long uid;
    /**
     * Key that equals and hashCode rely on; it is compared without regard to case.
     */
    private String globalUID;
    private boolean seen;
    private boolean answered;
    private boolean attachment;
    private boolean bodyUploaded;
    private boolean flag;
    private boolean bodyStartLoading;
    private List<Attachment> attachLinkedList;
    private String attachList;
    private List<String> namesFrom;
    private List<String> toRecipientsNames;
    private List<String> toRecipientsEmail;
    private List<String> copyRecipientsNames;
    private List<String> copyRecipientsEmail;
    private List<String> bccCopyRecipientsNames;
    private List<String> bccCopyRecipientsEmail;
    private List<String> emailsFrom;
    private String subject;
    private Date receivedDate;
    private String shortContent;
    private String plainText;
    private String textHTML;
    private boolean hasAttach;
    private boolean draft;
    private String contentType;
    private boolean outcoming;
    private boolean forDelitionFlag;
    private int sendAttampts;
    private int folderId;
    private boolean localDraft;
    private long attachmentsSize;

    /**
     * Rebuilds a message from a Parcel by reading in the exact order writeToParcel wrote: three
     * string lists, subject, plain text, uid, globalUID. Reordering either side shifts every later
     * read onto the wrong value. Flags, dates, names and bodies stay at their defaults, so a
     * parceled copy has seen false, receivedDate null and so on.
     */
    protected CacheMessage(Parcel in) {
        toRecipientsEmail = in.createStringArrayList();
        copyRecipientsEmail = in.createStringArrayList();
        bccCopyRecipientsEmail = in.createStringArrayList();
        subject = in.readString();
        plainText = in.readString();
        uid = in.readLong();
        globalUID = in.readString();
    }

    public boolean isForDelitionFlag() {
        return forDelitionFlag;
    }

    public void setForDelitionFlag(boolean waitForDelition) {
        this.forDelitionFlag = waitForDelition;
    }

    public int getSendAttempts() {
        return sendAttampts;
    }

    public void setSendAttampts(int sendAttampts) {
        this.sendAttampts = sendAttampts;
    }

    public boolean isLocalDraft() {
        return localDraft;
    }

    public void setLocalDraft(boolean localDraft) {
        this.localDraft = localDraft;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean isAnswered() {
        return answered;
    }

    public boolean isOutcoming() {
        return outcoming;
    }

    public void setOutcoming(boolean outcoming) {
        this.outcoming = outcoming;
    }

    public String getGlobalUID() {
        return globalUID;
    }

    public void setGlobalUID(String globalUID) {
        this.globalUID = globalUID;
    }

    public boolean isBodyStartLoading() {
        return bodyStartLoading;
    }

    public void setBodyStartLoading(boolean bodyStartLoading) {
        this.bodyStartLoading = bodyStartLoading;
    }

    public List<Attachment> getAttachLinkedList() {
        return attachLinkedList;
    }

    public void setAttachLinkedList(List<Attachment> attachLinkedList) {
        this.attachLinkedList = attachLinkedList;
    }

    public String getAttachList() {
        return attachList;
    }

    public void setAttachList(String attachList) {
        this.attachList = attachList;
    }

    public List<String> getNamesFrom() {
        return namesFrom;
    }

    public void setNamesFrom(List<String> namesFrom) {
        this.namesFrom = namesFrom;
    }

    public List<String> getToRecipientsNames() {
        return toRecipientsNames;
    }

    public void setToRecipientsNames(List<String> toRecipientsNames) {
        this.toRecipientsNames = toRecipientsNames;
    }

    public List<String> getToRecipientsEmail() {
        return toRecipientsEmail;
    }

    public void setToRecipientsEmail(List<String> toRecipientsEmail) {
        this.toRecipientsEmail = toRecipientsEmail;
    }

    public List<String> getCopyRecipientsNames() {
        return copyRecipientsNames;
    }

    public void setCopyRecipientsNames(List<String> copyRecipientsNames) {
        this.copyRecipientsNames = copyRecipientsNames;
    }

    public List<String> getCopyRecipientsEmail() {
        return copyRecipientsEmail;
    }

    public void setCopyRecipientsEmail(List<String> copyRecipientsEmail) {
        this.copyRecipientsEmail = copyRecipientsEmail;
    }

    public List<String> getBccCopyRecipientsNames() {
        return bccCopyRecipientsNames;
    }

    public void setBccCopyRecipientsNames(List<String> bccCopyRecipientsNames) {
        this.bccCopyRecipientsNames = bccCopyRecipientsNames;
    }

    public List<String> getBccCopyRecipientsEmail() {
        return bccCopyRecipientsEmail;
    }

    public void setBccCopyRecipientsEmail(List<String> bccCopyRecipientsEmail) {
        this.bccCopyRecipientsEmail = bccCopyRecipientsEmail;
    }

    public List<String> getEmailsFrom() {
        return emailsFrom;
    }

    public void setEmailsFrom(List<String> emailsFrom) {
        this.emailsFrom = emailsFrom;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isBodyUploaded() {
        return bodyUploaded;
    }

    public void setBodyUploaded(boolean bodyUploaded) {
        this.bodyUploaded = bodyUploaded;
    }

    public boolean isAttachment() {
        return attachment;
    }

    public void setAttachment(boolean attachment) {
        this.attachment = attachment;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getShortContent() {
        return shortContent;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public String getTextHTML() {
        return textHTML;
    }

    public void setTextHTML(String textHTML) {
        this.textHTML = textHTML;
    }

    public boolean isHasAttach() {
        return hasAttach;
    }

    public void setHasAttach(boolean hasAttach) {
        this.hasAttach = hasAttach;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getAttachmentsSize() {
        return attachmentsSize;
    }

    public void setAttachmentsSize(long attachmentsSize) {
        this.attachmentsSize = attachmentsSize;
    }

    /**
     * Two messages are equal when they are the same object, or when this one has a non-null
     * globalUID that matches the other's ignoring case, so "ab12" equals "AB12". Uid, folder and
     * every other field are ignored. A message whose globalUID is null equals only itself, and a
     * null or non-CacheMessage argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof CacheMessage) {
            CacheMessage m = (CacheMessage) obj;
            isEqual = this == m || (getGlobalUID() != null && getGlobalUID().equalsIgnoreCase(m.getGlobalUID()));
        }
        return isEqual;
    }

    /**
     * Passes each character through upper and then lower case before mixing it in with the usual
     * multiply-by-31 step, so globalUIDs that differ only in case hash alike, matching equals. For
     * "Ab": 'a' is 97, then 31*97 + 'b' (98) = 3105, the same result as for "aB". A null globalUID
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        int h = 0;
        if (globalUID != null) {
            for (int i = 0; i < globalUID.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(globalUID.charAt(i)));
            }
        }
        return h;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    /**
     * Delegates to Object.clone, which copies fields shallowly: the clone shares the same lists,
     * attachment list and Date instance with this message, so a change made through one object's
     * getter shows up in the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Public no-argument constructor for messages that setters then fill; every reference field
     * starts null and every flag false.
     */
    public CacheMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven transferred fields in the order the Parcel constructor reads them. A new
     * field must go at the same position on both sides, or every later value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(toRecipientsEmail);
        dest.writeStringList(copyRecipientsEmail);
        dest.writeStringList(bccCopyRecipientsEmail);
        dest.writeString(subject);
        dest.writeString(plainText);
        dest.writeLong(uid);
        dest.writeString(globalUID);
    }

    /**
     * Factory that Android uses to rebuild messages from a Parcel and to allocate arrays of them.
     */
    public static final Creator<CacheMessage> CREATOR = new Creator<CacheMessage>() {
        @Override
        public CacheMessage createFromParcel(Parcel in) {
            return new CacheMessage(in);
        }

        @Override
        public CacheMessage[] newArray(int size) {
            return new CacheMessage[size];
        }
    };

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public int getFolderId() {
        return folderId;
    }

    /**
     * Prints only uid, globalUID and subject, for example "uid:42 globalUID:x subject:Hi".
     */
    @Override
    public String toString() {
        return String.format("uid:%d globalUID:%s subject:%s", uid, globalUID, subject);
    }

    /**
     * Orders newest first: the other message's date is compared against this one's, so when this
     * message was received earlier the result is positive and it sorts after. If either date is
     * null, the two count as equal. This ordering does not match equals, which looks only at
     * globalUID.
     */
    @Override
    public int compareTo(CacheMessage another) {
        if(receivedDate == null || another.getReceivedDate() == null)
            return 0;
        return another.getReceivedDate().compareTo(receivedDate);
    }
}
