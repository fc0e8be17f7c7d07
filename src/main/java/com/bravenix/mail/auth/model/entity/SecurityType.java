package com.bravenix.mail.auth.model.entity;

/**
 * Connection security of an IMAP or SMTP server. The value of each constant is its position in
 * values(): Room stores it as an int and reads it back with SecurityType.values()[value], so the
 * order of the constants must not change. The *_NO_TRUST variants accept any server certificate.
 */
public enum SecurityType {
    NO(0, "NO"),
    SSL(1, "SSL"),
    SSL_NO_TRUST(2, "SSL"),
    TLS(3, "TLS"),
    TLS_NO_TRUST(4, "TLS"),
    STARTTLS(5, "STARTTLS"),
    STARTTLS_NO_TRUST(6, "STARTTLS");

    private final int value;
    private final String protocolName;

    SecurityType(int value, String protocolName) {
        this.value = value;
        this.protocolName = protocolName;
    }

    public int getValue() {
        return value;
    }

    /**
     * Protocol name shown to the user, the same for a type and its *_NO_TRUST variant.
     */
    public String getName() {
        return protocolName;
    }
}
