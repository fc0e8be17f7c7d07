/*
 * Marks a mail part whose raw body can be read as a byte stream, on top of the common part
 * contract.
 */
package com.bravenix.mail.core.part;

import java.io.IOException;
import java.io.InputStream;

import javax.mail.MessagingException;

public interface CoreAttachment extends CorePart{
    InputStream getInputStream() throws IOException, MessagingException;
}
