/*
 * Leaves text unencrypted: init does nothing and both methods return their input unchanged, so
 * values are stored as given.
 */
package com.bravenix.mail.database.crypt.cryptographer;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class DataCryptographerLegacy implements IDataCryptographer {
    @Override
    public void init() throws GeneralSecurityException, IOException {
    }

    @Override
    public String decryptText(String text) {
        return text;
    }

    @Override
    public String encryptText(String text) {
        return text;
    }
}
