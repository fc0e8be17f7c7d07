/*
 * Picks a text cipher by the running Android version and forwards init, encryptText and
 * decryptText to it unchanged. On API 23 and up, and on API 18 to 22, the chosen cipher is a
 * key-store one whose getAlias returns the account e-mail, so each account gets its own key pair.
 * Below API 18 text passes through unencrypted. The key-store variants only set up their cipher
 * and key store in init, so init must run before they can encrypt or decrypt.
 */
package com.bravenix.mail.database.crypt.cryptographer;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.security.GeneralSecurityException;

@Deprecated
public class AccountCryptographer implements IDataCryptographer {

    /**
     * Read by both inner classes' getAlias as the key-store alias, so two accounts share a key
     * pair only when their e-mail strings are equal.
     */
    private final String accountEMail;
    private final IDataCryptographer cryptographer;

    public AccountCryptographer(Context context, String accountEMail) {
        this.accountEMail = accountEMail;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Start with Android 6.0 use key store key to encrypt/decrypt private data
            cryptographer = new AccountCryptographerM(context);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            // Start with Android 4.3 use key store key to encrypt/decrypt private data
            cryptographer = new AccountCryptographerJBM2(context);
        } else {

            // Before Android 4.3 private data is kept as is, without encryption
            cryptographer = new DataCryptographerLegacy();
        }
    }

    @Override
    public void init() throws GeneralSecurityException, IOException {
        cryptographer.init();
    }

    @Override
    public String decryptText(String text) {
        return cryptographer.decryptText(text);
    }

    @Override
    public String encryptText(String text) {
        return cryptographer.encryptText(text);
    }

    /**
     * Non-static so that getAlias can read the enclosing accountEMail; everything else is
     * inherited from DataCryptographerM.
     */
    private final class AccountCryptographerM extends DataCryptographerM {

        public AccountCryptographerM(Context context) {
            super(context);
        }

        @Override
        protected String getAlias() {
            return accountEMail;
        }
    }

    private final class AccountCryptographerJBM2 extends DataCryptographerJBM2 {

        public AccountCryptographerJBM2(Context context) {
            super(context);
        }

        @Override
        protected String getAlias() {
            return accountEMail;
        }
    }
}
