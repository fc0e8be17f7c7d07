package com.bravenix.mail.auth;

import static com.bravenix.mail.auth.AddAccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.di.AppComponent;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.utils.email.MailBoxType;
import com.bravenix.stubs.google.GoogleSignInServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

/**
 * The Google tile signs in with AppAuth at the stand-in of Google's sign-in service (Google's
 * names mapped here); the browser step is the page load and redirect a browser makes. The account
 * is added through AuthManager and its mail read with XOAUTH2 from GreenMail as imap.gmail.com:993.
 */
@RunWith(RobolectricTestRunner.class)
// GreenMail's IMAPS socket asks for cipher suites Conscrypt lacks, so the JDK's TLS serves here.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GmailSignInTest {

    private static final String USER = "dana@gmail.com";
    private static final String BROWSER = "org.example.browser";

    private GreenMail gmail;
    private GoogleSignInServer google;

    @Before
    public void startGoogle() throws Exception {
        // Bound on 993, the IMAPS port, at the loopback address the mapped imap.gmail.com reaches.
        gmail = new GreenMail(new ServerSetup(993, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS));
        gmail.start();
        // The first password matches no token, so IMAP login can succeed only after Google has
        // issued one.
        gmail.setUser(USER, USER, "no token yet");
        // On a null token the password becomes a nanoTime-unique string that no client holds, so
        // an expired token no longer logs in.
        google = new GoogleSignInServer("accounts.google.com", "oauth2.googleapis.com",
                "openidconnect.googleapis.com", "www.googleapis.com")
                .account(USER)
                .client(RuntimeEnvironment.getApplication().getString(R.string.gmail_client_id))
                .signedInAs(USER)
                // Gmail takes the access token Google last issued, and no other.
                .onAccessToken((email, token) -> gmail.getUserManager().getUser(email)
                        .setPassword(token != null ? token : "expired " + System.nanoTime()));
        google.start(443);
        // Both certificates are trusted: the Google server's for HTTPS, and GreenMail's bundled
        // one for IMAPS.
        StandInNetwork.trust(google.certificate(), greenMailCertificate());
    }

    @After
    public void stopGoogle() {
        google.stop();
        gmail.stop();
    }

    @AfterClass
    public static void untrust() {
        StandInNetwork.untrust();
    }

    @Test
    public void googleTileSignsInInTheBrowserAndTheMailIsReadOverXoauth2() throws Exception {
        assertTrue("hosts mapping in force", StandInNetwork.hostsMapped());
        deliver("Hi Dana");

        Intent mailbox = signInWithGoogle();
        AppComponent app = App.getInstance().getAppComponent();
        assertEquals(AccountType.IMAP_GMAIL_OAUTH, app.getDBAccountRepository().getAccountByEmail(USER).getAccountType());
        // The stored token must equal GreenMail's current password, that is, the last token
        // issued.
        assertEquals(gmail.getUserManager().getUser(USER).getPassword(), app.privateDataStore().getGoogleToken(USER));

        assertEquals("Hi Dana", AddAccountScreens.inbox(mailbox, 1).getAdapter().getItem(0).getMessage().getSubject());
    }

    @Test
    public void anExpiredTokenIsRefreshedAtGoogleBeforeTheMailIsRead() throws Exception {
        Intent mailbox = signInWithGoogle();
        AppComponent app = App.getInstance().getAppComponent();
        Account account = app.getDBAccountRepository().getAccountByEmail(USER);

        // An hour later: the token has run out and Gmail has dropped the connection.
        google.expireAccessToken(USER);
        app.getConnectionRepository().closeConnection(account).blockingAwait();
        deliver("Still there?");

        AddAccountScreens.inbox(mailbox, 1);
        // Exactly one refresh shows the app renewed the token once and then read the letter with
        // the new one.
        assertEquals(1, google.refreshCount());
        assertEquals(gmail.getUserManager().getUser(USER).getPassword(), app.privateDataStore().getGoogleToken(USER));
    }

    @Test
    public void withoutABrowserTheGoogleTileSaysSo() {
        // installBrowser is not called here, so no app handles http or https links.
        AuthorizationActivity activity = AddAccountScreens.openFromLauncher().get();
        AddAccountScreens.tapTile(activity, MailBoxType.GMAIL);
        assertEquals(activity.getString(R.string.no_browser_found), ShadowToast.getTextOfLatestToast());
        // Without a browser, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Taps the Google tile, plays the browser, and returns the mailbox intent that follows. */
    private Intent signInWithGoogle() throws Exception {
        // Installed before the tap, because AppAuth picks its browser when the flow starts.
        installBrowser();
        Application context = RuntimeEnvironment.getApplication();
        ActivityController<AuthorizationActivity> tiles = AddAccountScreens.openFromLauncher();
        AddAccountScreens.tapTile(tiles.get(), MailBoxType.GMAIL);
        // AppAuth starts its activity through the application context, so the wait is on the
        // application's started activities, not the tile screen's.
        waitUntil("AppAuth to start", () -> shadowOf(context).peekNextStartedActivity() != null);
        // The tile screen is paused and stopped, as it would be once another activity covers it.
        tiles.pause().stop();
        ActivityController<AuthorizationManagementActivity> appAuth = Robolectric.buildActivity(
                AuthorizationManagementActivity.class, shadowOf(context).getNextStartedActivity()).setup();
        // On setup the management activity starts the browser intent, whose data is the
        // authorization URL.
        Intent browser = shadowOf(context).getNextStartedActivity();
        assertEquals(BROWSER, browser.getPackage());
        appAuth.pause().stop();

        HttpURLConnection page = (HttpURLConnection) new URL(browser.getData().toString()).openConnection();
        // Redirects are not followed, so the 302 and its Location, the app's redirect URI, can be
        // read.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the redirect proves the manifest routes it to AppAuth's receiver.
        assertEquals(RedirectUriReceiverActivity.class.getName(),
                context.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
        // Creating the receiver is enough: it starts an intent back to the management activity,
        // which is read next.
        Robolectric.buildActivity(RedirectUriReceiverActivity.class, redirect).create();
        // That intent goes to the existing instance through newIntent and a restart, as when the
        // system brings the activity back to the front.
        appAuth.newIntent(shadowOf(context).getNextStartedActivity()).restart().start().resume();

        // The management activity then starts the add-account screen with the result. A new
        // instance built from that intent finishes the sign-in.
        AuthorizationActivity back = Robolectric.buildActivity(AuthorizationActivity.class,
                shadowOf(context).getNextStartedActivity()).setup().get();
        // The token exchange and account setup run off the main thread, so the test waits for the
        // mailbox start.
        waitUntil("the mailbox to open", () -> shadowOf(back).peekNextStartedActivity() != null);
        Intent mailbox = shadowOf(back).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mailbox.getComponent().getClassName());
        return mailbox;
    }

    /** A browser app as AppAuth looks for one: it views http and https links. */
    private static void installBrowser() {
        PackageInfo browser = new PackageInfo();
        browser.packageName = BROWSER;
        // A signature is set because AppAuth reads browser package signatures when it picks a
        // browser.
        browser.signatures = new Signature[]{new Signature("0102030405")};
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(browser);
        ComponentName activity = new ComponentName(BROWSER, BROWSER + ".Browser");
        packages.addActivityIfNotPresent(activity);
        // ACTION_VIEW with the BROWSABLE category on http and https is the filter a browser app
        // declares for links.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(activity, filter);
    }

    private void deliver(String subject) {
        // The letter goes straight into USER's GreenMail store, using the IMAPS server's setup.
        gmail.getUserManager().getUser(USER).deliver(GreenMailUtil.createTextEmail(
                USER, "eve@example.com", subject, "Lunch?", gmail.getImaps().getServerSetup()));
    }

    private static X509Certificate greenMailCertificate() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The key store comes from the resource GreenMail ships, and its first alias holds the
        // certificate the IMAPS server presents.
        keys.load(GreenMail.class.getResourceAsStream("/greenmail.p12"), "changeit".toCharArray());
        return (X509Certificate) keys.getCertificate(keys.aliases().nextElement());
    }
}
