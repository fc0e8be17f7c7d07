/*
 * Mail section of the autoconfig reply, filled by Gson: IMAP and SMTP URIs, ports and SSL values,
 * plus the login, the username, the address and the message size.
 */
package com.bravenix.mail.auth.model.entity.autoconfig;

public class Mail {

    private String username;
    /**
     * Ports are primitives, so a missing key reads as 0, not null.
     */
    private int imapPort;
    private boolean exists;
    private long messageSize;
    private String email;
    private String smtpUri;
    private String imapUri;
    private int smtpPort;
    /**
     * The SSL settings are kept as the server's strings, not parsed into booleans.
     */
    private String imapSSL;
    private String smtpSSL;
    private String login;

    public String getUsername() {
        return username;
    }

    public int getImapPort() {
        return imapPort;
    }

    public boolean getExists() {
        return exists;
    }

    public long getMessageSize() {
        return messageSize;
    }

    public String getEmail() {
        return email;
    }

    public String getSmtpUri() {
        return smtpUri;
    }

    public String getImapUri() {
        return imapUri;
    }

    public int getSmtpPort() {
        return smtpPort;
    }

    public String getImapSSL() {
        return imapSSL;
    }

    public String getSmtpSSL() {
        return smtpSSL;
    }

    public String getLogin() {
        return login;
    }

    @Override
    public String toString() {
        return "Mail{" +
                "username='" + username + '\'' +
                ", imapPort=" + imapPort +
                ", exists=" + exists +
                ", messageSize=" + messageSize +
                ", email='" + email + '\'' +
                ", smtpUri='" + smtpUri + '\'' +
                ", imapUri='" + imapUri + '\'' +
                ", smtpPort=" + smtpPort +
                ", imapSSL='" + imapSSL + '\'' +
                ", smtpSSL='" + smtpSSL + '\'' +
                ", login='" + login + '\'' +
                '}';
    }
}
