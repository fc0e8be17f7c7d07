/*
 * Two-way text conversion: init prepares any keys, after which encryptText and decryptText convert
 * strings both ways.
 */
package com.bravenix.mail.database.crypt.cryptographer;

import java.io.IOException;
import java.security.GeneralSecurityException;

public interface IDataCryptographer {

    void init() throws GeneralSecurityException, IOException;

    String decryptText(String text);

    String encryptText(String text);
}
