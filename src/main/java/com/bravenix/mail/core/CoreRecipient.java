/*
 * Holds a display name and an address, built either from a JavaMail InternetAddress or from two
 * plain strings; getPersonal and getName both return the name, and getAddress and getEmail both
 * return the address.
 */
package com.bravenix.mail.core;

import javax.mail.internet.InternetAddress;

public class CoreRecipient {
    private String name;
    private String email;

    private CoreRecipient(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public static CoreRecipient build(InternetAddress recipient) {
        // The personal name is null when the address has no display part.
        String name = recipient.getPersonal();
        String email = recipient.getAddress();

        return new CoreRecipient(name, email);
    }

    public static CoreRecipient build(String name, String email) {
        return new CoreRecipient(name, email);
    }

    public String getPersonal() {
        return name;
    }

    public String getAddress() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
