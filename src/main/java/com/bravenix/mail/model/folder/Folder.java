/*
 * Mutable folder record (ids, names, counts, type, parent link) whose compareTo sorts folders by
 * type in a fixed display order rather than by name or id. The order comes from the ORDERS list,
 * not from the numeric FolderType values, and toString prints every field for logging.
 */
package com.bravenix.mail.model.folder;

import java.util.ArrayList;
import java.util.List;

public class Folder implements Comparable<Folder> {
    public static final int NO_PARENT_ID = 0;

    // Sort order of folder types used by compareTo
    @SuppressWarnings("FieldCanBeLocal")
    private static final List<Integer> ORDERS = new ArrayList<Integer>() {
        {
            // List position, not the constant's value, sets the rank: INBOX (value 4) sits at
            // index 0 and SENT (value 0) at index 1, so INBOX sorts first.
            add(FolderType.INBOX);
            add(FolderType.SENT);
            add(FolderType.DRAFT);
            add(FolderType.ARCHIVE);
            add(FolderType.TRASH);
            add(FolderType.JUNK);
            add(FolderType.OUTBOX);
            add(FolderType.OTHER);
        }
    };

    private long id;
    private long accountId;
    private String name = "";
    private String fullName = "";
    private int unreadMessageCount;
    private int messageCount;
    /**
     * New folders default to type OTHER, which sorts last, and to NO_PARENT_ID (0) as their
     * parent, meaning no parent folder.
     */
    private int folderType = FolderType.OTHER;
    private long parentFolderId = NO_PARENT_ID;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    @FolderType
    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(@FolderType int folderType) {
        this.folderType = folderType;
    }

    public long getParentFolderId() {
        return parentFolderId;
    }

    public void setParentFolderId(long parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    // FIXME: remove order from here?
    @Override
    public int compareTo(Folder folder) {
        // indexOf boxes the int and finds its position; a type missing from ORDERS gets -1 and so
        // sorts ahead of INBOX.
        int thisIndex = ORDERS.indexOf(getFolderType());
        int otherIndex = ORDERS.indexOf(folder.getFolderType());
        // Folders of equal type compare as 0, so a stable sort such as Collections.sort keeps
        // their incoming order.
        return (thisIndex < otherIndex) ? -1 : ((thisIndex == otherIndex) ? 0 : 1);
    }

    @Override
    public String toString() {
        return "Folder{" +
                "id=" + id +
                ", accountId=" + accountId +
                ", name='" + name + '\'' +
                ", fullName='" + fullName + '\'' +
                ", unreadMessageCount=" + unreadMessageCount +
                ", messageCount=" + messageCount +
                ", folderType=" + folderType +
                ", parentFolderId=" + parentFolderId +
                '}';
    }
}
