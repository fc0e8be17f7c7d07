/*
 * Wraps the same MIME part as an existing ImapPart, but always reports itself as an attachment,
 * bypassing the content-type and disposition checks. It exposes the part's decoded data as a
 * stream.
 */
package com.bravenix.mail.core.implementation.imap;

import com.bravenix.mail.core.part.CoreAttachment;

import java.io.IOException;
import java.io.InputStream;

import javax.mail.MessagingException;

public class ImapAttachment extends ImapPart implements CoreAttachment {

    public ImapAttachment(ImapPart imapPart) {
        super(imapPart.getObj());
    }

    @Override
    public boolean isAttach() {
        return true;
    }

    @Override
    public InputStream getInputStream() throws IOException, MessagingException {
        return getObj().getInputStream();
    }
}
