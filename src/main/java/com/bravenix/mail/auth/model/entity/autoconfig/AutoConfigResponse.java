/*
 * Top of the Gson-parsed autoconfig reply: a success flag plus the address-book, calendar, LDAP
 * and mail sections, each reachable by a getter.
 */
package com.bravenix.mail.auth.model.entity.autoconfig;

public class AutoConfigResponse {

    /**
     * A primitive, so it reads false when the reply has no "success" key.
     */
    private boolean success;
    /**
     * Each section starts as an empty object, so a getter returns a blank section rather than null
     * when the reply leaves it out.
     */
    private AddressBook addressBook = new AddressBook();
    private Calendars calendars = new Calendars();
    private Ldap ldap = new Ldap();
    private Mail mail = new Mail();

    public boolean getSuccess() {
        return success;
    }

    public AddressBook getAddressBook() {
        return addressBook;
    }

    public Calendars getCalendars() {
        return calendars;
    }

    public Ldap getLdap() {
        return ldap;
    }

    public Mail getMail() {
        return mail;
    }

    @Override
    public String toString() {
        return "AutoConfigResponse{" +
                "success=" + success +
                ", addressBook=" + addressBook +
                ", calendars=" + calendars +
                ", ldap=" + ldap +
                ", mail=" + mail +
                '}';
    }
}
