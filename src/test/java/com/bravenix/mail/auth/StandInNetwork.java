/*
 * Points the JVM's TLS trust at a given set of certificates and later restores what it replaced.
 * trust builds a PKCS12 store from the certificates and writes it to a temporary file named by the
 * javax.net.ssl trust-store properties. It also installs a TLS context over the same store as both
 * the default SSLContext and HttpsURLConnection's default socket factory. The prior context,
 * factory and property values are captured by the first trust after class load or after untrust,
 * and untrust puts them back. hostsMapped reports whether the domain's names resolve to loopback.
 */
package com.bravenix.mail.auth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * What leads the app's fixed host names to the stand-ins, the app unchanged: the test JVM's
 * -Djdk.net.hosts.file=src/test/resources/stand-in-hosts (read once, before any test loads), and
 * trust in the stand-ins' certificates (trust store for OkHttp, default SSLContext for the rest).
 */
final class StandInNetwork {

    /**
     * Domain whose autoconfig host hostsMapped resolves.
     */
    static final String DOMAIN = "corp.example";
    /**
     * Read and written in this order; trust's values array must keep the same order.
     */
    private static final String[] PROPERTIES = {
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    /**
     * Saved values, indexed like PROPERTIES; a null entry means the property was unset.
     */
    private static String[] previousProperties;
    /**
     * Non-null exactly while trust is in force; it doubles as the flag that the three saved fields
     * hold data.
     */
    private static SSLContext previousContext;
    private static SSLSocketFactory previousHttpsFactory;

    private StandInNetwork() {
    }

    static boolean hostsMapped() {
        try {
            // True only if the name resolves to a loopback address; a resolving but non-loopback
            // name also gives false.
            return InetAddress.getByName("autoconfig." + DOMAIN).isLoopbackAddress();
        } catch (IOException e) {
            // An unresolvable name counts as not mapped, rather than failing the caller.
            return false;
        }
    }

    /** Trusts exactly these certificates until {@link #untrust()}. */
    static void trust(X509Certificate... certificates) throws Exception {
        // Saves only on the first call, so a second trust before untrust replaces the certificates
        // but still restores the original state later.
        if (previousContext == null) {
            previousContext = SSLContext.getDefault();
            previousHttpsFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            previousProperties = new String[PROPERTIES.length];
            for (int i = 0; i < PROPERTIES.length; i++) {
                previousProperties[i] = System.getProperty(PROPERTIES[i]);
            }
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        // Loading from null initialises an empty store to fill in.
        trusted.load(null, null);
        for (int i = 0; i < certificates.length; i++) {
            trusted.setCertificateEntry("stand-in-" + i, certificates[i]);
        }
        File file = File.createTempFile("stand-in-trust", ".p12");
        // The file must outlive this method, because readers of the properties open it later; it
        // is removed when the JVM exits.
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trusted.store(out, "changeit".toCharArray());
        }
        // Path, password and type, matching PROPERTIES position by position.
        String[] values = {file.getPath(), "changeit", "PKCS12"};
        for (int i = 0; i < PROPERTIES.length; i++) {
            System.setProperty(PROPERTIES[i], values[i]);
        }
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust managers come from the in-memory store, not from the file, so this context does
        // not depend on the properties.
        trustManagers.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trustManagers.getTrustManagers(), null);
        SSLContext.setDefault(context);
        // HttpsURLConnection keeps its own default factory, so setting the default SSLContext
        // alone would not reach it.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    /** Gives the JVM back the trust it had before {@link #trust}. */
    static void untrust() {
        // Without an earlier trust there is nothing saved, so untrust does nothing.
        if (previousContext == null) {
            return;
        }
        SSLContext.setDefault(previousContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(previousHttpsFactory);
        for (int i = 0; i < PROPERTIES.length; i++) {
            if (previousProperties[i] == null) {
                // System.setProperty rejects a null value, so a property that was unset is cleared
                // instead.
                System.clearProperty(PROPERTIES[i]);
            } else {
                System.setProperty(PROPERTIES[i], previousProperties[i]);
            }
        }
        // Lets the next trust capture the restored state afresh.
        previousContext = null;
    }
}
