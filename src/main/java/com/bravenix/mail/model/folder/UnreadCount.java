package com.bravenix.mail.model.folder;

/**
 * Result row of FolderDao.getUnreadCountFlowable: the unread messages summed over all folders of
 * one folder type.
 */
public class UnreadCount {

    @FolderType
    private int folderType;
    private int unreadCount;

    @FolderType
    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(@FolderType int folderType) {
        this.folderType = folderType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
