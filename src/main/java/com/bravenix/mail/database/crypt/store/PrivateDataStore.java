/*
 * Stores per-account text values through the system accounts repository, encrypting them when the
 * cryptographer's init succeeded in the constructor. That outcome is kept in keyStoreInitialized
 * and never retried, so for the object's lifetime it decides whether storeText encrypts and
 * getText decrypts. Missing or empty values read back as "". Google tokens are cut into up to
 * three parts, each stored under its own key, and read back by concatenation.
 */
package com.bravenix.mail.database.crypt.store;

import android.text.TextUtils;

import com.bravenix.mail.database.crypt.cryptographer.IDataCryptographer;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.utils.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class PrivateDataStore implements IPrivateDataStore {

    /**
     * With the value 1 the token is divided by 3 into three keys; the substring bounds below rely
     * on this divisor.
     */
    private static final int MAX_ENCRYPTION_STEP = 1;

    private ISystemAccountsRepository systemAccountsRepository;
    private IDataCryptographer dataCryptographer;
    private boolean keyStoreInitialized;

    public PrivateDataStore(IDataCryptographer dataCryptographer,
                            ISystemAccountsRepository systemAccountsRepository){

        this.dataCryptographer = dataCryptographer;
        this.systemAccountsRepository = systemAccountsRepository;
        try {
            this.dataCryptographer.init();
            keyStoreInitialized = true;
        } catch (GeneralSecurityException | IOException e) {
            Log.e(e);
        }
    }

    public void storeText(String accountName, String key, String text) {
        if(keyStoreInitialized) {
            // encryptText throws on failure, so no empty value is stored.
            systemAccountsRepository.setUserData(accountName, key, dataCryptographer.encryptText(text));
        } else {
            systemAccountsRepository.setUserData(accountName, key, text);
        }
    }

    public String getText(String accountName, String key) {
        String data = systemAccountsRepository.getUserData(accountName, key);
        if(!TextUtils.isEmpty(data)) {
            if(keyStoreInitialized) {
                data = dataCryptographer.decryptText(data);
            }
        } else {
            data = "";
        }
        return data;
    }

    @Override
    public void storeGoogleToken(String accountName, String token) {
        if(!token.isEmpty()) {
            // Example: a 10-character token gives position 3, so the parts cover [0,3), [3,6) and
            // [6,10), with the last part taking the remainder.
            int position = token.length() / (MAX_ENCRYPTION_STEP + 2);
            if (position >= 1) {
                String token1 = token.substring(0, position);
                String token2 = token.substring(position, position * (MAX_ENCRYPTION_STEP + 1));
                String token3 = token.substring(position * (MAX_ENCRYPTION_STEP + 1));
                storeText(accountName, "gmail_access_token1", token1);
                storeText(accountName, "gmail_access_token2", token2);
                storeText(accountName, "gmail_access_token3", token3);
            } else {
                // Tokens of 1 or 2 characters give position 0 and are stored whole under the first
                // key.
                storeText(accountName, "gmail_access_token1", token);
            }
        }
    }

    @Override
    public String getGoogleToken(String accountName) {
        // Keys never written read back as "", so a token stored only under the first key comes
        // back whole.
        String ret = getText(accountName, "gmail_access_token1");
        ret = ret + getText(accountName, "gmail_access_token2");
        ret = ret + getText(accountName, "gmail_access_token3");
        return ret;
    }
}
