package com.bravenix.mail.model.message;

/**
 * Body of a message, embedded in the Message table as the plainText, textHtml, shortContent and
 * contentType columns. Those columns are NOT NULL, so every field starts empty.
 */
public class MessageContent {

    private String plainText = "";
    private String textHtml = "";
    /**
     * The preview line shown in the message list and in notifications.
     */
    private String shortContent = "";
    private String contentType = "";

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

    public String getShortContent() {
        return shortContent;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
