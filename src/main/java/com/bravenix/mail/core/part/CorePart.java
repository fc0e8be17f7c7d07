/*
 * Defines the common view of a mail part, single or multipart, that the core code reads: its size
 * and type, its disposition, file name and content ID, its content, and whether it counts as an
 * attachment. ATTACHMENT and INLINE are the two named disposition values.
 */
package com.bravenix.mail.core.part;

import java.io.IOException;

import javax.mail.MessagingException;

public interface CorePart {

    String ATTACHMENT = "attachment";
    String INLINE = "inline";

    int getSize() throws MessagingException;
    String getContentType() throws MessagingException;
    boolean isMimeType(String mimeType) throws MessagingException;
    String getDisposition() throws MessagingException;
    String getFileName() throws MessagingException;
    boolean isMultipart();
    Object getContent() throws IOException, MessagingException;
    String getContentID() throws MessagingException;
    boolean isAttach() throws MessagingException;
}
