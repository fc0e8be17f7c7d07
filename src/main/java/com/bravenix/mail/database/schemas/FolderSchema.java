/*
 * Column-name constants for the FOLDERS table. They cover each folder's name, full path, parent,
 * type and message counts, and ACCOUNT_ID names the account that owns the folder.
 */
package com.bravenix.mail.database.schemas;

public interface FolderSchema {
    String TABLE = "FOLDERS";

    String ID = "_id";
    String PARENT_FULL_NAME = "parent_full_name";
    String FOLDER_NAME = "folder_name";
    String FOLDER_TYPE = "folder_type";
    String MSG_COUNT = "message_count";
    String UNREAD_MSG_COUNT = "unread_message_count";
    String FOLDER_FULL_NAME = "folder_full_name";
    String ACCOUNT_ID = "account_id";
    String DIVIDER = "divider";
    String CONTAIN_FOLDER = "contain_folder";
}
