/*
 * Describes one connection security choice: its SecurityType, a display title and the default IMAP
 * and SMTP ports that go with it. The constructor fixes all four values, and there are no setters.
 */
package com.bravenix.mail.model;

import com.bravenix.mail.auth.model.entity.SecurityType;

public class SecurityItem {

    private SecurityType type;
    private String title;
    private int defImapPort;
    private int defSmtpPort;

    public SecurityItem(SecurityType type, String title, int defImapPort, int defSmtpPort) {
        this.type = type;
        this.title = title;
        this.defImapPort = defImapPort;
        this.defSmtpPort = defSmtpPort;
    }

    public SecurityType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDefImapPort() {
        return defImapPort;
    }

    public int getDefSmtpPort() {
        return defSmtpPort;
    }
}
