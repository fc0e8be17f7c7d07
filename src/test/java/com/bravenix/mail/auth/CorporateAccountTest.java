/*
 * Drives the corporate tile's form end to end, using GreenMail and the autoconfig server set up by
 * CorporateSignInTestBase. A good sign-in must store a PRIVATE_CLOUD account with the ports and
 * LDAP settings the autoconfig server hands out, save the LDAP password, and open the inbox. A
 * refused password, an unknown domain and an existing account must each give their own message. A
 * malformed address or a missing password must send no request at all. Results are read through
 * the app's DI component.
 */
package com.bravenix.mail.auth;

import static com.bravenix.mail.auth.AddAccountScreens.idle;
import static com.bravenix.mail.auth.AddAccountScreens.signIn;
import static com.bravenix.mail.auth.AddAccountScreens.type;
import static com.bravenix.mail.auth.AddAccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.di.AppComponent;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.myofficeauth.view.COAuthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The corporate form asks the autoconfig service (its stand-in, as autoconfig.corp.example)
 * for the account's servers; the account is saved and the mailbox opens on its inbox.
 */
@RunWith(RobolectricTestRunner.class)
public class CorporateAccountTest extends CorporateSignInTestBase {

    @Test
    public void autoconfigSignInAddsTheAccountAndOpensItsInbox() throws Exception {
        // Checked first, so a missing host mapping fails here with a plain message instead of as a
        // later timeout.
        assertTrue("hosts mapping in force", StandInNetwork.hostsMapped());
        // The letter is delivered before sign-in, so the inbox should hold exactly the one letter
        // that inbox(mailbox, 1) waits for.
        mail.deliver("boss@" + StandInNetwork.DOMAIN, USER, "Welcome aboard", "See you on Monday");
        AuthorizationActivity activity = AddAccountScreens.openFromLauncher().get();
        signIn(AddAccountScreens.openCorporateForm(activity), USER, MailHost.PASSWORD);

        // Sign-in finishes off the main thread, so the test waits until the screen has started the
        // next activity.
        waitUntil("the mailbox to open", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent mailbox = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mailbox.getComponent().getClassName());
        AppComponent app = App.getInstance().getAppComponent();
        Account account = app.getDBAccountRepository().getAccountByEmail(USER);
        assertEquals(AccountType.PRIVATE_CLOUD, account.getAccountType());
        // The ports are those the base class gave the autoconfig server from the GreenMail rule,
        // so matching them shows the answer was applied.
        assertEquals(mail.imapPort(), account.getImapPort());
        assertEquals(mail.smtpPort(), account.getSmtpPort());
        assertEquals("ldaps://localhost:10636", account.getLdapInfo().getLdapUri());
        // The bind DN is uid=anna, taken from USER's local part, joined to the base
        // ou=people,dc=corp,dc=example passed to ldap() in the base class.
        assertEquals("uid=anna,ou=people,dc=corp,dc=example", account.getLdapInfo().getLdapBindDn());
        // The LDAP password is kept in the private data store under the key ldap_password, and
        // equals the mail password used to sign in.
        assertEquals(MailHost.PASSWORD, app.privateDataStore().getText(USER, "ldap_password"));

        assertEquals("Welcome aboard", AddAccountScreens.inbox(mailbox, 1).getAdapter().getItem(0).getMessage().getSubject());
    }

    @Test
    public void refusalsShowTheErrorsTheCodeMaps() throws Exception {
        AuthorizationActivity activity = AddAccountScreens.openFromLauncher().get();
        COAuthFragment form = AddAccountScreens.openCorporateForm(activity);
        TextInputLayout loginLayout = form.getView().findViewById(R.id.email_input_layout);
        TextInputLayout passwordLayout = form.getView().findViewById(R.id.pass_input_layout);

        // The autoconfig server refuses the password (HTTP 403): the message goes under the password.
        signIn(form, USER, "wrong");
        // Each case waits for the error on its own layout, since the request and its refusal run
        // asynchronously.
        waitUntil("the password error", () -> passwordLayout.getError() != null);
        assertEquals(activity.getString(R.string.email_password_incorrect), passwordLayout.getError().toString());

        // No autoconfig host is found for the domain: "server unavailable" under the login.
        signIn(form, "bob@nowhere.example", MailHost.PASSWORD);
        waitUntil("the login error", () -> loginLayout.getError() != null);
        assertEquals(activity.getString(R.string.server_unavailable), loginLayout.getError().toString());
        // Neither failed attempt may leave an account for USER behind.
        assertNull(App.getInstance().getAppComponent().getDBAccountRepository().getAccountByEmail(USER));

        // The account is there already: a toast says so before any request.
        mail.signIn(USER);
        // The request count is taken before the click, so an unchanged count afterwards proves the
        // duplicate check ran locally.
        int requests = autoconfig.requestCount();
        signIn(form, USER, MailHost.PASSWORD);
        // Any toast ends the wait, and its text is checked right after.
        waitUntil("the duplicate message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.dublicate_account), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, autoconfig.requestCount());
        // A duplicate must not open a mailbox.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void malformedAddressOrNoPasswordNeverReachTheServer() throws Exception {
        AuthorizationActivity activity = AddAccountScreens.openFromLauncher().get();
        COAuthFragment form = AddAccountScreens.openCorporateForm(activity);

        type(form, R.id.et_login, USER);
        // With a login but an empty password, the button stays disabled.
        assertFalse("no password, no sign-in", form.getView().findViewById(R.id.email_sign_in_button).isEnabled());

        // An address with no @ is typed along with a valid password, so only the address check can
        // stop the sign-in.
        signIn(form, "anna.corp.example", MailHost.PASSWORD);
        idle();
        TextInputLayout loginLayout = form.getView().findViewById(R.id.email_input_layout);
        // String.valueOf turns a null error into "null", so a missing error fails as a mismatch
        // instead of a NullPointerException.
        assertEquals(activity.getString(R.string.error_email_required), String.valueOf(loginLayout.getError()));
        // Zero requests shows both checks run before anything reaches the autoconfig server.
        assertEquals(0, autoconfig.requestCount());
    }
}
