// Part of the project's stand-ins for outside servers (stubs/com/bravenix/stubs): the HTTPS key of a
// stand-in server. Not part of the app. It makes a self-signed certificate for the host names the
// stand-in answers for with the JDK's own keytool, so that clients which check the server's name
// (OkHttp, HttpsURLConnection) accept it once the certificate is trusted.
package com.bravenix.stubs.tls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A PKCS12 key store holding one key pair and its self-signed certificate, whose subject
 * alternative names are the given DNS names and the loopback address.
 */
public class SelfSignedKeyStore {

    private static final String ALIAS = "stand-in";

    private final char[] password;
    private final KeyStore keyStore;

    private SelfSignedKeyStore(KeyStore keyStore, char[] password) {
        this.keyStore = keyStore;
        this.password = password;
    }

    /**
     * Runs {@code keytool -genkeypair} of the running JDK into a temporary file and loads it.
     */
    public static SelfSignedKeyStore create(String... dnsNames) throws IOException, GeneralSecurityException {
        if (dnsNames.length == 0) {
            throw new IllegalArgumentException("at least one host name");
        }
        char[] password = Long.toHexString(System.nanoTime()).toCharArray();
        File dir = Files.createTempDirectory("stand-in-tls").toFile();
        File file = new File(dir, "server.p12");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String name : dnsNames) {
            san.append(",dns:").append(name);
        }
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.add("-genkeypair");
        command.add("-alias");
        command.add(ALIAS);
        command.add("-keyalg");
        command.add("EC");
        command.add("-groupname");
        command.add("secp256r1");
        command.add("-validity");
        command.add("3650");
        command.add("-dname");
        command.add("CN=" + dnsNames[0]);
        command.add("-ext");
        command.add(san.toString());
        command.add("-storetype");
        command.add("PKCS12");
        command.add("-keystore");
        command.add(file.getPath());
        command.add("-storepass");
        command.add(new String(password));
        command.add("-keypass");
        command.add(new String(password));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output;
        try (Scanner scanner = new Scanner(process.getInputStream(), "UTF-8")) {
            output = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
        try {
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                process.destroy();
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("keytool interrupted", e);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, password);
        }
        file.delete();
        dir.delete();
        return new SelfSignedKeyStore(keyStore, password);
    }

    /**
     * The server's side of TLS: presents this key and certificate.
     */
    public SSLContext serverContext() throws GeneralSecurityException {
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /**
     * The certificate a client has to trust to talk to the stand-in.
     */
    public X509Certificate certificate() throws GeneralSecurityException {
        return (X509Certificate) keyStore.getCertificate(ALIAS);
    }
}
