/*
 * Label for one mailbox list entry: a name, an int image value and the MailBoxType it stands for,
 * all set once in the constructor, with no setters.
 */
package com.bravenix.mail.model;

import com.bravenix.mail.utils.email.MailBoxType;

public class MailBox {
    private String name;
    private int img;
    private final MailBoxType mailBox;

    public MailBox(String name, int img, MailBoxType mailBox) {
        this.name = name;
        this.img = img;
        this.mailBox = mailBox;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public MailBoxType getMailBox() {
        return mailBox;
    }
}
