package com.bravenix.mail.model;

/**
 * A sender or recipient as shown on a chip in the viewer and compose screens: a display name and
 * an address. Either may be empty.
 */
public class Contact {

    private final String name;
    private final String email;

    public Contact(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
