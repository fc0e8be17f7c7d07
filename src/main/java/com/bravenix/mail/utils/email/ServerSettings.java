package com.bravenix.mail.utils.email;

/**
 * Host names of an account's incoming (IMAP) and outgoing (SMTP) mail servers.
 */
public class ServerSettings {

    private final String incomingMailServer;
    private final String outgoingMailServer;

    public ServerSettings(String incomingMailServer, String outgoingMailServer) {
        this.incomingMailServer = incomingMailServer;
        this.outgoingMailServer = outgoingMailServer;
    }

    public String getIncomingMailServer() {
        return incomingMailServer;
    }

    public String getOutgoingMailServer() {
        return outgoingMailServer;
    }
}
