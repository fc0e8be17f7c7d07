/*
 * Source-only annotation grouping int modes 0 to 2 for handling original attachments.
 */
package com.bravenix.mail.compose.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OriginalAttachmentsState {
    int INCLUDE = 0;

    int EXCLUDE = 1;

    int SHOW_AS_SUGESTION_PANEL = 2;
}
