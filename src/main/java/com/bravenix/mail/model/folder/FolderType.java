/*
 * Source-only annotation used as an int enum for folder kinds; the values carry no ranking,
 * because Folder.compareTo defines the sort order.
 */
package com.bravenix.mail.model.folder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type of folder
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FolderType {
    int SENT = 0;
    int JUNK = 1;
    int TRASH = 2;
    int DRAFT = 3;
    int INBOX = 4;
    int OUTBOX = 5;
    int OTHER = 6;
    int ARCHIVE = 7;
}
