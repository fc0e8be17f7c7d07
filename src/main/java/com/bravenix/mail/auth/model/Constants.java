/*
 * Holds string keys that name the LDAP, IMAP and SMTP passwords and a Gmail access token split
 * into three parts.
 */
package com.bravenix.mail.auth.model;

public interface Constants {

    String LDAP_PASSWORD = "ldap_password";
    String IMAP_PASSWORD = "imap_password";
    String SMTP_PASSWORD = "smtp_password";

    String GMAIL_ACCESS_TOKEN_PART1 = "gmail_access_token1";
    String GMAIL_ACCESS_TOKEN_PART2 = "gmail_access_token2";
    String GMAIL_ACCESS_TOKEN_PART3 = "gmail_access_token3";
}
