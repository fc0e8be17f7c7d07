/*
 * Checks that typing in a recipient field suggests addresses from three sources: contacts kept
 * from earlier mail, the phone's contacts provider, and an LDAP directory. The directory is an
 * in-memory LDAPS server on a loopback port whose self-signed certificate the JVM's trust-store
 * properties point to. The DeviceTls shadow stands in for the device's certificate socket factory.
 * After each test the directory is stopped and the trust-store properties restored. The suggestion
 * rows are read from the compose fragment's popup by reflection and keyed by e-mail address.
 */
package com.bravenix.mail.compose;

import static com.bravenix.mail.compose.ComposeTesting.component;
import static com.bravenix.mail.compose.ComposeTesting.openMailbox;
import static com.bravenix.mail.compose.ComposeTesting.openNew;
import static com.bravenix.mail.compose.ComposeTesting.signIn;
import static com.bravenix.mail.compose.ComposeTesting.text;
import static com.bravenix.mail.compose.ComposeTesting.type;
import static com.bravenix.mail.compose.ComposeTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.SSLCertificateSocketFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.account.LdapInfo;
import com.bravenix.mail.testing.MailHost;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;
import com.unboundid.util.ssl.cert.ManageCertificates;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/** Recipient suggestions: earlier contacts, the phone's contacts, the LDAP directory. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContactSuggestionTest.DeviceTls.class)
public class ContactSuggestionTest {

    private static final String ANN = "ann@example.org";
    private static final String TRUST_STORE = "javax.net.ssl.trustStore";

    @Rule
    public MailHost host = new MailHost();
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Read when JUnit creates the test instance, before corporateAccount changes it, so
     * stopDirectory can restore the earlier value.
     */
    private final String trustBefore = System.getProperty(TRUST_STORE);
    /**
     * Set only once corporateAccount has built it; null tells stopDirectory that nothing was
     * changed.
     */
    private InMemoryDirectoryServer directory;

    @After
    public void stopDirectory() {
        // Without a directory the properties were never set, so there is nothing to undo.
        if (directory == null) return;
        directory.shutDown(true);
        // The password and type are cleared outright rather than restored.
        System.clearProperty(TRUST_STORE + "Password");
        System.clearProperty(TRUST_STORE + "Type");
        if (trustBefore == null) System.clearProperty(TRUST_STORE);
        else System.setProperty(TRUST_STORE, trustBefore);
    }

    @Test
    public void earlierPhoneAndDirectoryContactsAreSuggested() throws Exception {
        Account account = corporateAccount();
        // A message from Eve makes her address an earlier contact.
        host.deliver("Eve Stone <eve.stone@example.org>", ANN, "Hi", "Hello Ann");
        // Registered under the Contacts authority, so the app's contact queries reach this
        // provider.
        Robolectric.buildContentProvider(PhoneContacts.class).create(Contacts.CONTENT_URI.getAuthority());
        ComposeActivity compose = openNew(openMailbox(account), null);
        // The earlier contact is stored asynchronously; typing before it exists would miss it.
        waitFor(() -> component().getDBContactRepository().searchContacts("eve").count().blockingGet() > 0);

        type(compose, R.id.fr_compose_to, "ev");
        // Each source's list is added as it comes: the database's, the phone's, the directory's
        // (with its entry that has no display name).
        waitFor(() -> rows(compose).keySet().toString().equals("[eve.stone@example.org, "
                + "evan@phone.example.org, evelyn@corp.example.org, evert@corp.example.org]"));
        // Picking a directory row places that address in the To field.
        rows(compose).get("evelyn@corp.example.org").performClick();
        assertEquals("<evelyn@corp.example.org>, ", text(compose, R.id.fr_compose_to));
    }

    /** The rows of the suggestion popup under a recipient field, if it shows, by e-mail. */
    private static Map<String, View> rows(ComposeActivity compose) {
        // The compose fragment sits in this frame; its popup field is private, so it is read by
        // reflection.
        Object fragment = compose.getSupportFragmentManager().findFragmentById(R.id.ac_compose_frame);
        PopupWindow popup = ReflectionHelpers.getField(fragment, "suggestionsPopup");
        Map<String, View> rows = new LinkedHashMap<>();
        if (popup != null && popup.isShowing()) {
            RecyclerView list = popup.getContentView().findViewById(R.id.rv_contacts_suggestions);
            // Width 720 exactly and an unspecified height, so the list lays out every row as a
            // child instead of only those that fit.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 720, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // LinkedHashMap keeps the rows in display order, which the caller compares as a
                // string.
                rows.put(((TextView) row.findViewById(R.id.tv_email)).getText().toString(), row);
            }
        }
        return rows;
    }

    /**
     * An account with LDAP settings and password as PSNAccountRepository keeps them, for a directory
     * over LDAPS on a loopback port whose self-signed certificate the test JVM's trust store holds.
     */
    private Account corporateAccount() throws Exception {
        File keys = new File(temp.getRoot(), "directory.p12");
        // Writes a self-signed key and certificate for localhost into a PKCS12 file; the tool's
        // output is thrown away and only its result code is checked.
        assertEquals(ResultCode.SUCCESS, ManageCertificates.main(null, new ByteArrayOutputStream(),
                new ByteArrayOutputStream(), "generate-self-signed-certificate", "--keystore", keys.getPath(),
                "--keystore-password", "changeit", "--keystore-type", "PKCS12", "--alias", "directory",
                "--subject-dn", "CN=localhost", "--subject-alternative-name-dns", "localhost"));
        // The JVM's trust store becomes the same file, so the client trusts exactly the
        // directory's certificate.
        System.setProperty(TRUST_STORE, keys.getPath());
        System.setProperty(TRUST_STORE + "Password", "changeit");
        System.setProperty(TRUST_STORE + "Type", "PKCS12");

        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
        // The account binds as this reader with the password stored below.
        config.addAdditionalBindCredentials("cn=reader,dc=example,dc=org", "ldap-secret");
        SSLUtil ssl = new SSLUtil(
                new KeyStoreKeyManager(keys, "changeit".toCharArray(), "PKCS12", "directory"), null);
        // Port 0 takes any free loopback port; the real port is read back when the account's URL
        // is built.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps",
                InetAddress.getLoopbackAddress(), 0, ssl.createSSLServerSocketFactory(), null));
        directory = new InMemoryDirectoryServer(config);
        // The base entry must exist before entries beneath it can be added.
        directory.add("dn: dc=example,dc=org", "objectClass: domain", "dc: example");
        directory.add("dn: uid=evelyn,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: evelyn",
                "cn: Evelyn Berg", "sn: Berg", "displayName: Evelyn Berg", "mail: evelyn@corp.example.org");
        // An entry with a mail but no displayName.
        directory.add("dn: uid=evert,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: evert",
                "cn: Evert Lund", "sn: Lund", "mail: evert@corp.example.org");
        directory.startListening();

        Account account = signIn(host, ANN);
        // The URL names localhost, which matches the certificate's subject alternative name, so
        // the host name check passes.
        account.setLdapInfo(new LdapInfo("ldaps://localhost:" + directory.getListenPort(),
                "dc=example,dc=org", "cn=reader,dc=example,dc=org", true));
        component().getDBAccountRepository().update(account);
        // The LDAP password is kept apart from the account, in the private data store under this
        // key.
        component().privateDataStore().storeText(ANN, "ldap_password", "ldap-secret");
        return account;
    }

    /** The phone's contacts: Evan and his e-mail address. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The contacts query returns Evan with id 7; any other URI is treated as the e-mail
            // query.
            if (uri.equals(Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME});
                contacts.addRow(new Object[]{"7", "Evan Phone"});
                return contacts;
            }
            MatrixCursor emails = new MatrixCursor(new String[]{Email.CONTACT_ID, Email.DATA});
            // The contact id is echoed from the first selection argument, so the query must pass
            // at least one argument.
            emails.addRow(new Object[]{args[0], "evan@phone.example.org"});
            return emails;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The device's TLS, Conscrypt, which Robolectric lacks: caller's trust managers, host name check. */
    @Implements(SSLCertificateSocketFactory.class)
    public static class DeviceTls {
        @RealObject
        private SSLCertificateSocketFactory real;

        @Implementation
        protected Socket createSocket(String host, int port) throws Exception {
            SSLContext context = SSLContext.getInstance("TLS");
            // Trust comes from the managers the app gave the factory, not from the JVM default.
            context.init(null, ReflectionHelpers.<TrustManager[]>getField(real, "mTrustManagers"), null);
            SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(host, port);
            SSLParameters parameters = socket.getSSLParameters();
            // HTTPS endpoint identification checks the server's certificate against the host name.
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            socket.setSSLParameters(parameters);
            // The handshake runs at once, so a trust or name failure shows when the socket is
            // created.
            socket.startHandshake();
            return socket;
        }
    }
}
