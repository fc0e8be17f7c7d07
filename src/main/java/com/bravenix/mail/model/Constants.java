/*
 * Shared string keys and fixed folder names, plus a deprecated send-attempt count of 15.
 */
package com.bravenix.mail.model;

public interface Constants {
    String SELECTED_FOLDER_NAME_KEY = "selectedFolderName";
    String SELECTED_FOLDER_FULL_NAME_KEY = "selectedFolderFullName";
    String INBOX_FOLDER_FULL_NAME = "INBOX";

    String OUTGOING_FOLDER_FULL_NAME = "OUTGOING";

    @Deprecated
    int SEND_ATTEMPTS = 15;
}
