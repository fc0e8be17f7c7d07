/*
 * Defines int codes for mail protocols, IMAP as 0 and SMTP as 1, plus a source-retention marker
 * annotation.
 */
package com.bravenix.mail.auth.utils.autofill;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Protocol {
    public static final int IMAP = 0;
    public static final int SMTP = 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface ProtocolType {
    }
}
