/*
 * Column-name constants for the CONTENT table, which holds plain-text and HTML bodies under the
 * shared global_uid column.
 */
package com.bravenix.mail.database.schemas;

public interface MessageContentSchema {
    String TABLE = "CONTENT";
    String ID = "_id";
    String GUID = "global_uid";
    String PLAIN_TEXT = "plain_text";
    String TEXT_HTML = "text_html";
    String CONTENT_TYPE = "content_type";
}
