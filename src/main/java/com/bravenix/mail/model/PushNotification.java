/*
 * Plain holder for one push notification's fields: receiver, folder, sender, subject, body,
 * category, content and sound strings, an encryption marker and a message uid. Only the uid has a
 * setter in this class; the other fields are read through getters.
 */
package com.bravenix.mail.model;

public class PushNotification {

    private String receiver_email;
    private String folder;
    private String sender_name_email;
    private String subject;
    private String body;
    private int encrypted;
    private String category;
    private String has_content;
    private String sound;
    private long message_uid;

    public String getReceiverEmail() {
        return receiver_email;
    }

    public String getFolder() {
        return folder;
    }

    public long getMessageUid() {
        return message_uid;
    }

    public void setMessageUid(long message_uid) {
        this.message_uid = message_uid;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

    public String getSenderNameEmail() {
        return sender_name_email;
    }

    public String getCategory() {
        return category;
    }

    public String getHasContent() {
        return has_content;
    }

    public String getSound() {
        return sound;
    }

    /**
     * True only when encrypted is exactly 1; 0 or any other number reads as unencrypted.
     */
    public boolean isMessageEncrypted() {
        return encrypted == 1;
    }
}
