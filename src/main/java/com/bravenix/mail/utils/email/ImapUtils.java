/*
 * Builds a JavaMail Session for an account's IMAP store from its security type, host, login, port
 * and a caller-supplied timeout. The security type chooses the protocol name, which prefixes most
 * property keys, and it also switches STARTTLS and a custom socket factory class on or off.
 */
package com.bravenix.mail.utils.email;

import com.bravenix.mail.auth.model.entity.SecurityType;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.utils.ExchangeSSLSocketFactory;

import java.util.Properties;

import javax.mail.Session;

public class ImapUtils {
    public static Session getSession(Account account,
                               int timeoutMillis) {
        // System properties serve only as defaults here, so values set below override them without
        // changing the JVM-wide properties.
        Properties props = new Properties(System.getProperties());
        String imapSocketFactoryClass = "com.bravenix.mail.utils.ExchangeSSLSocketFactory";

        final SecurityType cs = account.getImapSecurityType();

        String protocol = "imap";
        // SSL and TLS types, with or without trust, both switch to the imaps protocol; STARTTLS
        // and any other type stay on plain imap.
        if (cs == SecurityType.SSL || cs == SecurityType.SSL_NO_TRUST) {
            protocol = "imaps";
        }

        if (cs == SecurityType.TLS || cs == SecurityType.TLS_NO_TRUST) {
            protocol = "imaps";
        }

        if (cs == SecurityType.STARTTLS || cs == SecurityType.STARTTLS_NO_TRUST) {
            props.put("mail.imap.starttls.enable", "true");
        } else {
            props.put("mail.imap.starttls.enable", "false");
        }

        // The NO_TRUST types name the socket factory class as a string so that JavaMail loads it
        // for the chosen protocol; every other type removes that key from this table.
        if (cs == SecurityType.STARTTLS_NO_TRUST || cs == SecurityType.SSL_NO_TRUST || cs == SecurityType.TLS_NO_TRUST) {
            ExchangeSSLSocketFactory fsf = new ExchangeSSLSocketFactory();
            props.put("mail." + protocol + ".socketFactory.class", imapSocketFactoryClass);
        } else {
            props.remove("mail." + protocol + ".socketFactory.class");
        }

        props.setProperty("mail." + protocol + ".connectionpoolsize",
                "4");

        final int bufferSize = 4096;

        props.setProperty("mail." + protocol + ".appendbuffersize",
                String.valueOf(bufferSize));
        // One timeout value is used for connecting, reading and writing; passing 30000 sets all
        // three to "30000" ms.
        props.setProperty("mail." + protocol + ".connectiontimeout",
                String.valueOf(timeoutMillis));
        props.setProperty("mail." + protocol + ".timeout",
                String.valueOf(timeoutMillis));

        props.setProperty("mail." + protocol + ".writetimeout",
                String.valueOf(timeoutMillis));

        // Zero turns off caching of STATUS responses, so each status request goes to the server.
        props.setProperty("mail." + protocol + ".statuscachetimeout", "0");

        props.put("mail." + protocol + ".host", account.getImapHost());
        props.put("mail." + protocol + ".user", account.getImapLogin());
        props.put("mail." + protocol + ".port", "" + account.getImapPort());
        props.put("mail.imap.auth.login.disable", "true");
        props.setProperty("mail.store.protocol", protocol);

        // getInstance returns a new session rather than the shared default one, so each call gets
        // its own configuration.
        Session session = Session.getInstance(props);
        return session;
    }
}
