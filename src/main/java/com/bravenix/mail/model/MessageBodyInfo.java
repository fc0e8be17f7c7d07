/*
 * Carries a parsed message body: content type, plain and HTML text, a short preview and its
 * attachments. All values are set once in the constructor and have no setters. The attachment list
 * is stored as given, so the caller and this object share it.
 */
package com.bravenix.mail.model;

import java.util.List;

public class MessageBodyInfo {
  private String contentType;
  private String plainText;
  private String textHtml;
  private String shortText;
  private List<Attachment> attachments;

  public MessageBodyInfo(String contentType, String plainText,
      String textHtml,
      String shortText, List<Attachment> attachments) {
    this.contentType = contentType;
    this.plainText = plainText;
    this.textHtml = textHtml;
    this.shortText = shortText;
    this.attachments = attachments;
  }

  public String getContentType() {
    return contentType;
  }

  public String getPlainText() {
    return plainText;
  }

  public String getTextHtml() {
    return textHtml;
  }

  public String getShortText() {
    return shortText;
  }

  public List<Attachment> getAttachments() {
    return attachments;
  }
}
