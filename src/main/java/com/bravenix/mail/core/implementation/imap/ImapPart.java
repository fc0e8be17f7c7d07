/*
 * Adapts a JavaMail MimePart to the CorePart interface, passing most calls straight through. It
 * lower-cases the content type and disposition so that later substring checks need no case
 * handling. It never reports itself as multipart, and it classifies the part as an attachment or
 * as a plain or HTML body from its content type and disposition.
 */
package com.bravenix.mail.core.implementation.imap;

import android.text.TextUtils;

import com.bravenix.mail.core.part.CorePart;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimePart;

public class ImapPart implements CorePart {

    private final MimePart imapBodyPart;

    public ImapPart(MimePart imapBodyPart) {
        this.imapBodyPart = imapBodyPart;
    }

    public int getSize() throws MessagingException {
        return imapBodyPart.getSize();
    }

    public String getContentType() throws MessagingException {
        String type = imapBodyPart.getContentType();
        // A null type is returned unchanged.
        return type == null ? type : type.toLowerCase();
    }

    public boolean isMimeType(String type) throws MessagingException {
        return imapBodyPart.isMimeType(type);
    }

    public String getDisposition() throws MessagingException {
        String disp = imapBodyPart.getDisposition();
        return disp == null ? disp : disp.toLowerCase();
    }

    public String getFileName() throws MessagingException {
        return imapBodyPart.getFileName();
    }

    @Override
    public boolean isMultipart() {
        return false;
    }

    public Object getContent() throws IOException, MessagingException {
        return imapBodyPart.getContent();
    }

    public String getContentID() throws MessagingException {
        return imapBodyPart.getContentID();
    }

    public boolean isAttach() throws MessagingException {
        // calendar parts always count as attachments
        boolean res = true;
        if (!getContentType().contains("text/calendar")) {
            String disposition = getDisposition();
            // Any other disposition, or none at all, makes a non-calendar part a body part; for
            // example, type image/png with disposition "inline" still counts as an attachment.
            if (!Part.ATTACHMENT.equalsIgnoreCase(disposition) &&
                    !Part.INLINE.equalsIgnoreCase(disposition)) {
                res = false;
            }
        }
        return res;
    }

    public MimePart getObj() {
        return imapBodyPart;
    }

    public boolean isPlain() throws MessagingException {
        String contentType = getContentType();
        // Matching is by substring, so a type such as "text/plain; charset=utf-8" qualifies, while
        // a null or empty type gives false.
        return !TextUtils.isEmpty(contentType) && (contentType.contains("text/html") || contentType.contains("text/plain"));
    }
}
