/*
 * Mutable holder for three directory-connection strings (URI, base DN, bind DN) and a flag saying
 * whether searching is allowed; it only stores values and checks nothing.
 */
package com.bravenix.mail.model.account;

public class LdapInfo {
    /**
     * An object made with the no-arg constructor returns empty strings, not null, until a setter
     * changes them, and its flag starts false.
     */
    private String ldapUri = "";
    private String ldapBaseDn = "";
    private String ldapBindDn = "";
    private boolean ldapSearchAllowed;

    public LdapInfo() {
    }

    /**
     * Values are stored as given, with no null or format check, so a null here replaces the empty
     * defaults.
     */
    public LdapInfo(String ldapUri, String ldapBaseDn, String ldapBindDn, boolean ldapSearchAllowed) {
        this.ldapUri = ldapUri;
        this.ldapBaseDn = ldapBaseDn;
        this.ldapBindDn = ldapBindDn;
        this.ldapSearchAllowed = ldapSearchAllowed;
    }

    public String getLdapUri() {
        return ldapUri;
    }

    public void setLdapUri(String ldapUri) {
        this.ldapUri = ldapUri;
    }

    public String getLdapBaseDn() {
        return ldapBaseDn;
    }

    public void setLdapBaseDn(String ldapBaseDn) {
        this.ldapBaseDn = ldapBaseDn;
    }

    public String getLdapBindDn() {
        return ldapBindDn;
    }

    public void setLdapBindDn(String ldapBindDn) {
        this.ldapBindDn = ldapBindDn;
    }

    public boolean isLdapSearchAllowed() {
        return ldapSearchAllowed;
    }

    public void setLdapSearchAllowed(boolean ldapSearchAllowed) {
        this.ldapSearchAllowed = ldapSearchAllowed;
    }
}
