/*
 * LDAP section of the autoconfig reply, filled by Gson. Its setters let the caller overwrite the
 * connection values afterwards.
 */
package com.bravenix.mail.auth.model.entity.autoconfig;

public class Ldap {
    /**
     * String fields start as "" so their getters return empty text, not null, when the reply omits
     * them.
     */
    private String binddn = "";
    private String description = "";
    /**
     * Primitive, so it defaults to false when the key is missing.
     */
    private boolean exists;
    private String basedn = "";
    private String uri = "";
    private String password = "";

    public String getBinddn() {
        return binddn;
    }

    public String getDescription() {
        return description;
    }

    public boolean getExists() {
        return exists;
    }

    public String getBasedn() {
        return basedn;
    }

    public String getUri() {
        return uri;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Only binddn, basedn, uri and password have setters; description and exists come only from
     * deserialization.
     */
    public void setBinddn(String binddn) {
        this.binddn = binddn;
    }

    public void setBasedn(String basedn) {
        this.basedn = basedn;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "Ldap{" +
                "binddn='" + binddn + '\'' +
                ", description='" + description + '\'' +
                ", exists=" + exists +
                ", basedn='" + basedn + '\'' +
                ", uri='" + uri + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
