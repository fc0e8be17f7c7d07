/*
 * ORMLite entity for the CONTENT table that holds one message body: plain text, HTML and content
 * type, with a generated _id key and a global_uid column. The short preview is not stored;
 * Utility.getMessageShortTxt recomputes it from both texts on every call.
 */
package com.bravenix.mail.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.bravenix.mail.utils.Utility;

@DatabaseTable(tableName = "CONTENT")
public class MessageContent {

    /**
     * The database assigns this value when the row is inserted.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    int id;
    @DatabaseField(columnName = "plain_text")
    String plainText;
    @DatabaseField(columnName = "text_html")
    String textHtml;
    @DatabaseField(columnName = "content_type")
    String contentType;
    @DatabaseField(columnName = "global_uid")
    String guid;

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public String getTextHtml() {
        return textHtml;
    }

    public void setTextHtml(String textHtml) {
        this.textHtml = textHtml;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getShortTxt() {
        return Utility.getMessageShortTxt(plainText, textHtml);
    }
}
