package com.bravenix.mail.protocol.oauth2;

import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

/**
 * Connects to Gmail's IMAP server with the SASL XOAUTH2 mechanism: the OAuth 2.0 access token is
 * passed where the password would go, and JavaMail builds the XOAUTH2 initial response from it.
 */
public class GMailOAuth2Authenticator {

    private static final String GMAIL_IMAP_HOST = "imap.gmail.com";
    private static final int GMAIL_IMAP_PORT = 993;
    private static final String PROTOCOL = "imaps";
    private static final int TIMEOUT = 10000;

    private GMailOAuth2Authenticator() {
    }

    /**
     * Returns a connected store; a rejected or expired token ends in an
     * AuthenticationFailedException.
     */
    public static Store connectToImap(String email, String oauthToken) throws MessagingException {
        Properties props = new Properties();
        for (String prefix : new String[]{"mail.imap", "mail.imaps"}) {
            props.put(prefix + ".auth.mechanisms", "XOAUTH2");
            props.put(prefix + ".auth.login.disable", "true");
            props.put(prefix + ".auth.plain.disable", "true");
            props.put(prefix + ".connectiontimeout", String.valueOf(TIMEOUT));
            props.put(prefix + ".timeout", String.valueOf(TIMEOUT));
        }
        props.put("mail.imaps.ssl.enable", "true");
        props.put("mail.store.protocol", PROTOCOL);

        Session session = Session.getInstance(props);
        Store store = session.getStore(PROTOCOL);
        store.connect(GMAIL_IMAP_HOST, GMAIL_IMAP_PORT, email, oauthToken);
        return store;
    }
}
