/*
 * Stores one row of the FOLDERS table through ORMLite, caching a mail folder's short and full
 * names, message counts, type, parent name, containFolder flag and divider for one account. The
 * fields are read and written only through plain accessors with no validation or derived values.
 * toString returns just the short folder name.
 */
package com.bravenix.mail.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FOLDERS")
public class CacheFolder {
    /**
     * ORMLite generates this key on insert, so a new instance has 0 here until it is saved.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;

    /**
     * Holds the owning account's id as a long, while Account keeps its own id as an int.
     */
    @DatabaseField(columnName = "account_id")
    private long accountID;

    @DatabaseField(columnName = "folder_name")
    private String folderName;

    @DatabaseField(columnName = "folder_full_name")
    private String folderFullName;

    @DatabaseField(columnName = "unread_message_count")
    private int folderUnreadMessageCount;

    /**
     * Total message count is stored apart from the unread count, and neither is checked against
     * the other.
     */
    @DatabaseField(columnName = "message_count")
    private int messageCount;

    @DatabaseField(columnName = "folder_type")
    private int folderType;

    /**
     * Stored as a plain string. No lookup links it to another CacheFolder row.
     */
    @DatabaseField(columnName = "parent_full_name")
    private String parentFullName;

    @DatabaseField(columnName = "contain_folder")
    private int containFolder;

    @DatabaseField(columnName = "divider")
    private String divider;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getAccountID() {
        return accountID;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderFullName() {
        return folderFullName;
    }

    public void setFolderFullName(String folderFullName) {
        this.folderFullName = folderFullName;
    }

    public int getFolderUnreadMessageCount() {
        return folderUnreadMessageCount;
    }

    public void setFolderUnreadMessageCount(int folderUnreadMessageCount) {
        this.folderUnreadMessageCount = folderUnreadMessageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public String getParentFullName() {
        return parentFullName;
    }

    public void setParentFullName(String parentFullName) {
        this.parentFullName = parentFullName;
    }

    public int getContainFolder() {
        return containFolder;
    }

    public void setContainFolder(int containFolder) {
        this.containFolder = containFolder;
    }

    public String getDivider() {
        return divider;
    }

    public void setDivider(String divider) {
        this.divider = divider;
    }

    /**
     * Returns folderName as it is, so the result is null while the name is unset.
     */
    @Override
    public String toString() {
        return folderName;
    }
}
