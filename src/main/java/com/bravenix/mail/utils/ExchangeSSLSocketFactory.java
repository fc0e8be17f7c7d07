/*
 * Gives JavaMail sockets whose TLS handshakes pass whatever certificate the server presents. The
 * constructor builds a TLS context around TrustAllManager, and every cipher-suite query and
 * createSocket overload hands the call unchanged to that context's factory. Each getDefault call
 * makes a new factory with its own context.
 */
package com.bravenix.mail.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * SSL socket factory that accepts any server certificate. It backs the *_NO_TRUST security types,
 * where the user chose to connect to a server whose certificate can't be verified. JavaMail
 * creates it by name through the static getDefault() when "mail.*.socketFactory.class" names this
 * class.
 */
public class ExchangeSSLSocketFactory extends SSLSocketFactory {

    /**
     * Set once in the constructor and never replaced; every override below delegates to it.
     */
    private final SSLSocketFactory factory;

    public ExchangeSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // TrustAllManager takes the place of the platform's certificate checks for every
            // socket this context creates.
            sslContext.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS provider surfaces as an unchecked exception, so getDefault and
            // JavaMail see a runtime failure rather than a checked one.
            throw new IllegalStateException("Can't create SSL context", e);
        }
    }

    /**
     * Looked up by reflection by JavaMail's SocketFetcher.
     */
    public static SocketFactory getDefault() {
        // A new context per call, so no factory is shared between connections.
        return new ExchangeSSLSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Wraps an already connected plain socket, the path a STARTTLS upgrade takes; autoClose
        // decides whether closing the TLS socket also closes the wrapped one.
        return factory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }

    /**
     * Trusts every certificate chain, client or server.
     */
    private static class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Empty, so no issuer list is offered to the peer.
            return new X509Certificate[0];
        }
    }
}
