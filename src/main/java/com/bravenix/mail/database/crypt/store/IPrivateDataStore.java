package com.bravenix.mail.database.crypt.store;

/**
 * The interface describes methods for storing private account data
 */
public interface IPrivateDataStore {

    void storeText(String accountName, String key, String value);

    String getText(String accountName, String key);

    /**
     * Stores the token across up to three user-data keys per account.
     */
    @Deprecated
    void storeGoogleToken(String accountName, String token);

    @Deprecated
    String getGoogleToken(String accountName);
}
