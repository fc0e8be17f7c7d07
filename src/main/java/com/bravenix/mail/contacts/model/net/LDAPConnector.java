/*
 * Opens an authenticated LDAP connection over TLS. connect parses the URI, builds a socket factory
 * that trusts the platform's default certificate authorities, connects to the host and binds with
 * the given DN and password. It returns null when any input or the host is missing.
 */
package com.bravenix.mail.contacts.model.net;

import android.net.SSLCertificateSocketFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPJSSESecureSocketFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManagerFactory;

/**
 * LDAP connector for bind with private data
 */
public class LDAPConnector {


    public LDAPConnection connect(String ldapUri, String ldapBindDn, String ldapPass) throws LDAPException, KeyStoreException, NoSuchAlgorithmException {

        LDAPConnection ldapConnection = null;

        // If any argument is empty, the method returns null without touching the network.
        if (!TextUtils.isEmpty(ldapUri) && !TextUtils.isEmpty(ldapBindDn) && !TextUtils.isEmpty(ldapPass)) {
            Uri uri = Uri.parse(ldapUri);

            ldapConnection = new LDAPConnection(initLdapjsseSecureSocketFactory());
            if (!TextUtils.isEmpty(uri.getHost())) {
                // A URI without a port, where getPort returns -1, falls back to DEFAULT_SSL_PORT.
                int port = uri.getPort() == -1 ? LDAPConnection.DEFAULT_SSL_PORT : uri.getPort();
                ldapConnection.connect(uri.getHost(), port);
                try {
                    // getBytes() with no charset encodes the password in the platform default
                    // charset.
                    ldapConnection.bind(LDAPConnection.LDAP_V3, ldapBindDn, ldapPass.getBytes());
                } catch (LDAPException e) {
                    // Closes the connection that was opened, then rethrows the original bind error
                    // so that a failed disconnect cannot replace it.
                    try {
                        ldapConnection.disconnect();
                    } catch (LDAPException ignored) {
                        // keep the bind error
                    }
                    throw e;
                }
            } else {
                ldapConnection = null;
            }
        }

        return ldapConnection;
    }

    private LDAPJSSESecureSocketFactory initLdapjsseSecureSocketFactory() throws NoSuchAlgorithmException, KeyStoreException {
        SSLCertificateSocketFactory ssl = (SSLCertificateSocketFactory) SSLCertificateSocketFactory
                .getDefault(0);

        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system default trust store.
        tmFactory.init((KeyStore) null);
        ssl.setTrustManagers(tmFactory.getTrustManagers());

        return new LDAPJSSESecureSocketFactory(ssl);
    }
}
