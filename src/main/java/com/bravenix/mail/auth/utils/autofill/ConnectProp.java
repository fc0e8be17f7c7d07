/*
 * Holds one set of mail connection settings: a domain prefix, a port, a SecurityType and an int
 * protocol code. The constructor is the only place the fields are set, so an instance never
 * changes after it is built.
 */
package com.bravenix.mail.auth.utils.autofill;

import com.bravenix.mail.auth.model.entity.SecurityType;

class ConnectProp {

    private String domainPrefix;
    private int port;
    private SecurityType securityType;
    /**
     * The constructor accepts any int; Protocol's IMAP (0) and SMTP (1) are the values defined in
     * this package.
     */
    private int protocolType;

    public ConnectProp(String domainPrefix, int port, SecurityType securityType, int protocolType) {
        this.domainPrefix = domainPrefix;
        this.port = port;
        this.securityType = securityType;
        this.protocolType = protocolType;
    }

    public String getDomainPrefix() {
        return domainPrefix;
    }

    public int getPort() {
        return port;
    }

    public SecurityType getSecurityType() {
        return securityType;
    }

    public int getProtocolType() {
        return protocolType;
    }
}
