/*
 * Immutable value key pairing an account email with a folder full name; equals and hashCode both
 * read both fields, so equal pairs land in the same hash-map slot.
 */
package com.bravenix.mail.model.connection;

public class FolderConnectionKey {
    private String accountEmail = "";
    private String folderFullname = "";

    /**
     * Neither argument may be null, because equals and hashCode call methods on both fields.
     */
    public FolderConnectionKey(String accountEmail, String folderFullname) {
        this.accountEmail = accountEmail;
        this.folderFullname = folderFullname;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FolderConnectionKey that = (FolderConnectionKey) o;

        if (!accountEmail.equals(that.accountEmail)) return false;
        return folderFullname.equals(that.folderFullname);

    }

    @Override
    public int hashCode() {
        int result = accountEmail.hashCode();
        // Multiplying by 31 makes order matter, so swapping the two strings usually yields a
        // different hash.
        result = 31 * result + folderFullname.hashCode();
        return result;
    }

}
