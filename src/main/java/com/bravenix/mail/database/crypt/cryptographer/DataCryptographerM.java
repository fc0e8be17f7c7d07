/*
 * Key-store cipher for API 23 and up that only replaces key generation, using KeyGenParameterSpec
 * in place of the older spec. init, encryptText and decryptText are inherited, so the cipher,
 * Base64 format and locking match DataCryptographerJBM2. generateKeys runs from init only when the
 * alias has no entry yet.
 */
package com.bravenix.mail.database.crypt.cryptographer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.spec.RSAKeyGenParameterSpec;

@TargetApi(Build.VERSION_CODES.M)
public class DataCryptographerM extends DataCryptographerJBM2 {

    public DataCryptographerM(Context context) {
        super(context);
    }

    @Override
    protected void generateKeys() throws GeneralSecurityException{
        KeyPairGenerator generator = KeyPairGenerator.getInstance(
                DataCryptographerJBM2.CRYPT_ALGORITHM, DataCryptographerJBM2.ANDROID_KEY_STORE);

        // Both purposes and PKCS#1 padding must be allowed to match TRANSFORMATION_KEY, or the key
        // store rejects the cipher init. The modulus is 2048 bits with public exponent 65537 (F4).
        KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(getAlias(),
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setAlgorithmParameterSpec(
                        new RSAKeyGenParameterSpec(KEYSIZE, RSAKeyGenParameterSpec.F4))
                .build();

        generator.initialize(parameterSpec);
        // The returned pair is not kept; later calls fetch it from the key store by alias.
        generator.generateKeyPair();
    }
}
