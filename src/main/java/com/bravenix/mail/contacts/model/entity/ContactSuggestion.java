package com.bravenix.mail.contacts.model.entity;

/**
 * A recipient offered while typing an address: from the phone contacts, the local contact cache
 * or the corporate LDAP directory. Two suggestions are equal when name and email are equal, so the
 * same person found by several sources is shown once.
 */
public class ContactSuggestion {

    private final String name;
    private final String email;
    private final String avatarUri;

    public ContactSuggestion(String name, String email, String avatarUri) {
        this.name = name;
        this.email = email;
        this.avatarUri = avatarUri;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactSuggestion that = (ContactSuggestion) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return email != null ? email.equals(that.email) : that.email == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        return result;
    }
}
