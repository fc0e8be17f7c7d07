/*
 * Encrypts and decrypts strings with an RSA key pair kept in the Android key store under
 * getAlias(). init obtains the cipher, loads the key store and creates the pair only if the alias
 * is absent; subclasses change the alias or the key generation by overriding getAlias and
 * generateKeys. Encryption turns UTF-8 bytes into one RSA block with the certificate's public key
 * and Base64-encodes it, and decryption reverses this with the private key. Both public methods
 * run under one static lock, and on failure both log and rerun init; decrypt then returns an empty
 * string while encrypt throws.
 */
package com.bravenix.mail.database.crypt.cryptographer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import com.bravenix.mail.utils.InputStreamUtil;
import com.bravenix.mail.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DataCryptographerJBM2 extends DataCryptographerLegacy {

    private static final String ENCODING_TYPE = "UTF-8";
    /**
     * Static, so every instance and subclass in the process shares it; this also stops a
     * concurrent call from re-initializing an instance's cipher mid-use.
     */
    private static final Object KEY_STORE_MONITOR = new Object();

    /**
     * Default alias used when getAlias is not overridden, so all such instances share one key
     * pair.
     */
    static final String ALIAS = "alias";

    static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /**
     * Modulus in bits. With PKCS#1 v1.5 padding one block holds at most 2048 / 8 - 11 = 245 bytes of
     * UTF-8 plaintext. The pre-M spec below sets no key size.
     */
    static final int KEYSIZE = 2048;
    static final String CRYPT_ALGORITHM = "RSA";
    static final String TRANSFORMATION_KEY = CRYPT_ALGORITHM + "/ECB/PKCS1Padding";

    private Context context;
    private KeyStore keyStore;
    /**
     * One Cipher reused for both directions; each call re-inits it with the needed mode and key,
     * so it is only valid while KEY_STORE_MONITOR is held.
     */
    private Cipher cipher;

    public DataCryptographerJBM2(Context context) {
        this.context = context;
    }

    protected String getAlias() {
        return ALIAS;
    }

    @Override
    public void init() throws GeneralSecurityException, IOException {
        cipher = Cipher.getInstance(TRANSFORMATION_KEY);

        keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // The Android key store takes no stream or password; load(null) just makes its entries
        // readable.
        keyStore.load(null);

        if (!keyStore.containsAlias(getAlias())) {
            generateKeys();
        }
    }

    /**
     * Rebuilds the cipher and key store after a failed operation, generating a new pair if the
     * alias is gone; errors are only logged so the caller's own error path continues.
     */
    private void reInit() {
        try {
            init();
        } catch (GeneralSecurityException | IOException e) {
            Log.e(e);
        }
    }

    protected void generateKeys() throws GeneralSecurityException{
        // The self-signed certificate that carries the public key is valid from now until one year
        // later, with serial number 1 and a common name equal to the alias.
        Calendar yearFuture = Calendar.getInstance();
        yearFuture.add(Calendar.YEAR, 1);

        final KeyPairGeneratorSpec spec =  new KeyPairGeneratorSpec.Builder(context)
                .setAlias(getAlias())
                .setSubject(new X500Principal("CN=" + getAlias()))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(new Date(System.currentTimeMillis()))
                .setEndDate(yearFuture.getTime())
                .build();

        KeyPairGenerator generator  = KeyPairGenerator.getInstance(CRYPT_ALGORITHM, ANDROID_KEY_STORE);
        generator.initialize(spec);
        generator.generateKeyPair();
    }

    @Override
    public String decryptText(String text) {
        synchronized (KEY_STORE_MONITOR) {
            return decryptTextUnsafeThread(text);
        }
    }

    private String decryptTextUnsafeThread(String text) {

        String encryptedDataString = "";
        // Null or empty input yields "" without touching the key store.
        if (TextUtils.isEmpty(text)) {
            return encryptedDataString;
        }

        try {
            KeyStore.PrivateKeyEntry privateKeyEntry;
            privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(getAlias(), null);
            PrivateKey privateKey = privateKeyEntry.getPrivateKey();
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            byte[] encryptedData = Base64.decode(text, Base64.DEFAULT);
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(encryptedData), cipher);
            // The decrypted stream is read byte by byte into a list, then copied into an array for
            // the UTF-8 decode.
            List<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytedata = new byte[values.size()];
            for (int i = 0; i < bytedata.length; i++) {
                bytedata[i] = values.get(i);
            }

            encryptedDataString = new String(bytedata, 0, bytedata.length, ENCODING_TYPE);
        } catch (GeneralSecurityException | IOException e) {
            Log.e(e);
            reInit();
        }

        return encryptedDataString;
    }

    @Override
    public String encryptText(String text) {
        synchronized (KEY_STORE_MONITOR) {
            return encryptTextUnsafeThread(text);
        }
    }

    private String encryptTextUnsafeThread(String text) {

        String encryptedText = "";
        if (TextUtils.isEmpty(text)) {
            return encryptedText;
        }

        CipherOutputStream cipherOutputStream = null;
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry;
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(getAlias(), null);
            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(text.getBytes(ENCODING_TYPE));
            // Closing runs the cipher's final step, which emits the RSA block; reading
            // outputStream before this would give no data.
            cipherOutputStream.close();
            // Nulled so the finally block does not close it a second time; the finally block still
            // closes it when an exception leaves it open.
            cipherOutputStream = null;

            byte[] encryptedData = outputStream.toByteArray();
            encryptedText = Base64.encodeToString(encryptedData, Base64.DEFAULT);

        } catch (GeneralSecurityException | IOException e) {
            Log.e(e);
            reInit();
            // Unlike decryptText, failure propagates as an unchecked exception after the key store
            // is reloaded.
            throw new IllegalStateException(e);
        } finally {
            InputStreamUtil.closeQuiet(cipherOutputStream);
        }

        return encryptedText;
    }
}
