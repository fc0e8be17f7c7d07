/*
 * Drives AuthorizationActivity against local mail servers through four cases: manual server setup
 * for an address whose servers can't be detected, a preset provider whose fixed host names must
 * resolve to this machine, a wrong password in the server form, and an empty password.
 * openAuthorization marks welcome and EULA accepted, lets MainActivity route to authorization and
 * builds that screen. chooseService then picks a tile by list position before the credential
 * fragment or dialog is filled. Stored state is checked through waitFor, because results arrive
 * after clicks return. Several helpers here are also used by AccountSettingsTest.
 */
package com.bravenix.mail.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.auth.model.entity.SecurityType;
import com.bravenix.mail.di.AppComponent;
import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

/**
 * Adding a mail account from the program's start (launcher, welcome and EULA accepted): the
 * "other mailbox" with its IMAP and SMTP server settings, and the Mail.ru preset, whose fixed
 * servers (imap.mail.ru:143, smtp.mail.ru:587, STARTTLS) reach GreenMail on those ports of this
 * machine through the test JVM's hosts file (-Djdk.net.hosts.file). GreenMail offers no STARTTLS,
 * and the IMAP check does not require it, so the session stays plain and needs no trusted
 * certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAccountTest {

    /**
     * Used both as the typed e-mail and as the host's user, so the login sent from the forms
     * matches a known user.
     */
    private static final String EMAIL = "ann@mail.test";

    @Rule
    public MailHost host = new MailHost();

    @Test
    public void otherMailboxWithServerSettingsOpensItsInbox() throws Exception {
        // The user must exist on the host before sign-in for the IMAP and SMTP checks to pass.
        host.user(EMAIL);
        AuthorizationActivity auth = openAuthorization().get();
        chooseService(auth, 5);
        Fragment cred = auth.getSupportFragmentManager().findFragmentByTag("EnterCredFragment");
        text(cred, R.id.fr_cred_email, EMAIL);
        text(cred, R.id.fr_cred_password, MailHost.PASSWORD);
        // The servers of mail.test can't be detected; the dialog's Settings button opens the forms,
        // and backing out of them leaves no half-made account.
        settingsAfterFailedDetection(auth, cred);
        awaitForm(auth, "IMAP");
        // Idling lets the back press's work finish before the repository is checked for a leftover
        // account.
        auth.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.getInstance().getAppComponent().getDBAccountRepository().getAllAccounts().isEmpty());
        // Detection runs again to reopen the forms; each serverSettings call waits until its form
        // is done, so IMAP finishes before the SMTP form is looked up.
        settingsAfterFailedDetection(auth, cred);
        serverSettings(auth, "IMAP", host.imapPort());
        serverSettings(auth, "SMTP", host.smtpPort());
        // Saving the SMTP form starts MainActivity as the next activity.
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        AppComponent component = App.getInstance().getAppComponent();
        Account account = component.getDBAccountRepository().getAccountByEmail(EMAIL);
        assertEquals(AccountStatus.NORMAL, account.getStatus());
        assertEquals(host.smtpPort(), account.getSmtpPort());
        // The password is stored in the private data store, keyed by e-mail and a field name, not
        // in the account record.
        assertEquals(MailHost.PASSWORD, component.privateDataStore().getText(EMAIL, "smtp_password"));
        // Exactly one system account of the app's type is created for the new account.
        assertEquals(1, systemAccounts(auth));
        // The default folders: the local outbox and the inbox.
        assertEquals("OUTGOING", component.getDBFolderRepository().getFolder(account.getId(), 5).blockingGet().getFullName());

        // The current mailbox info is filled in after setup returns, so it is polled until it
        // names the new account and the expected folder type.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        ICurrentMailboxInfoRepository current = component.getCurrentMailboxInfoRepository();
        waitFor(() -> current.getCurrentAccount().getId() == account.getId()
                && current.getCurrentFolder().getFolderType() == 4);
    }

    @Test
    public void presetProviderReachesItsServersOnThisMachine() throws Exception {
        // Fails early with instructions when the name doesn't resolve to a loopback address,
        // rather than letting sign-in go elsewhere.
        assertTrue("imap.mail.ru must resolve to this machine: run the tests with -Djdk.net.hosts.file"
                + " naming a hosts file that maps it to 127.0.0.1", mappedToThisMachine("imap.mail.ru"));
        // A second GreenMail on the preset's fixed ports, separate from the rule's host; the
        // finally block stops it even when an assertion fails.
        GreenMail mailRu = new GreenMail(new ServerSetup[]{
                new ServerSetup(143, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
                new ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)});
        mailRu.start();
        try {
            // The login is the full address, so the bare name typed in the dialog must be
            // completed before it reaches the server.
            mailRu.setUser("ann@mail.ru", "ann@mail.ru", MailHost.PASSWORD);
            ActivityController<AuthorizationActivity> controller = openAuthorization();
            AppComponent component = App.getInstance().getAppComponent();

            // Turning the device closes the open dialog.
            chooseService(controller.get(), 3);
            // recreate destroys and rebuilds the activity as a rotation does, so the new instance
            // is read from the controller afterwards.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            AuthorizationActivity auth = controller.get();
            assertNull(auth.getSupportFragmentManager().findFragmentByTag("EnterCredDialog"));

            // Leaving the app while signing in stops it, and its progress dialog closes.
            signInToMailRu(auth, "ann", "wrong");
            // The latest dialog right after the click is the progress dialog; it is kept to check
            // that stopping the activity closed it.
            Dialog progress = ShadowDialog.getLatestDialog();
            controller.pause().stop();
            assertFalse(progress.isShowing());
            // Starting and resuming the same controller brings the screen back for the next
            // attempt.
            controller.start().resume();

            // A wrong password: the error the code maps it to, the dialog again, nothing saved.
            signInToMailRu(auth, "ann", "wrong");
            // The toast text is null before any toast, and String.valueOf turns that into a
            // string, so the comparison never throws.
            waitFor(() -> "Sign-in failed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertTrue(component.getDBAccountRepository().getAllAccounts().isEmpty());
            assertEquals(0, systemAccounts(auth));

            // The dialog reopened after the failure is found by its tag, so no tile is chosen
            // again.
            fillCredDialog(auth, "ann", MailHost.PASSWORD);
            // A successful sign-in finishes the authorization screen, which is what the wait
            // detects.
            waitFor(auth::isFinishing);
            Account account = component.getDBAccountRepository().getAccountByEmail("ann@mail.ru");
            assertEquals("imap.mail.ru", account.getImapHost());
            assertEquals(143, account.getImapPort());
            assertEquals(SecurityType.STARTTLS, account.getImapSecurityType());
            assertEquals(4, component.getDBFolderRepository().getFolder(account.getId(), 4).blockingGet().getFolderType());
            assertEquals(MailHost.PASSWORD, component.privateDataStore().getText("ann@mail.ru", "imap_password"));
            assertEquals(1, systemAccounts(auth));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Frees the fixed ports whether the test passes or fails.
            mailRu.stop();
        }
    }

    @Test
    public void wrongPasswordOnServerSettingsIsReportedAndNothingStays() throws Exception {
        host.user(EMAIL);
        // Goes straight to the manual forms through the toolbar action, with no detection step.
        ActivityController<AuthorizationActivity> controller = startOtherMailbox(EMAIL, "wrong");
        AuthorizationActivity auth = controller.get();
        Fragment form = awaitForm(auth, "IMAP");
        // The form keeps the wrong password typed at the start; only the host and port are
        // changed.
        fillForm(form, host.imapPort());
        form.getView().findViewById(R.id.fr_server_settings_next_layout).performClick();
        // The error is shown as a dialog's message, read by dialogMessage from the latest dialog.
        waitFor(() -> "Wrong login or password".equals(dialogMessage()));
        assertFalse(auth.isFinishing());

        // Leaving the screen drops the account whose setup was not completed.
        controller.pause().stop();
        waitFor(() -> App.getInstance().getAppComponent().getDBAccountRepository().getAllAccounts().isEmpty());
    }

    @Test
    public void emptyPasswordIsShownOnTheFieldAndNothingIsChecked() throws Exception {
        AuthorizationActivity auth = openAuthorization().get();
        chooseService(auth, 5);
        Fragment cred = auth.getSupportFragmentManager().findFragmentByTag("EnterCredFragment");
        text(cred, R.id.fr_cred_email, EMAIL);
        cred.getView().findViewById(R.id.fr_cred_next).performClick();
        // Validation runs within the click, so idling is enough and no polling is needed.
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout password = cred.getView().findViewById(R.id.fr_cred_password_layout);
        assertEquals("Enter the password", String.valueOf(password.getError()));
        // The filled e-mail field carries no error; only the empty password is flagged.
        assertNull(((TextInputLayout) cred.getView().findViewById(R.id.fr_cred_email_layout)).getError());
        // No dialog at all shows that no sign-in or server check started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    static ActivityController<AuthorizationActivity> openAuthorization() {
        Context context = RuntimeEnvironment.getApplication();
        LaunchUtil.setWelcomeScreenAccepted(context);
        LaunchUtil.setEulaAccepted(context);
        // Only create() runs, because MainActivity routes in onCreate; the authorization screen is
        // then built from the intent it started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AuthorizationActivity.class, next).setup();
    }

    /** The "other" tile, e-mail and password, then the toolbar's manual settings action. */
    static ActivityController<AuthorizationActivity> startOtherMailbox(String email, String password) {
        ActivityController<AuthorizationActivity> controller = openAuthorization();
        AuthorizationActivity auth = controller.get();
        chooseService(auth, 5);
        Fragment cred = auth.getSupportFragmentManager().findFragmentByTag("EnterCredFragment");
        text(cred, R.id.fr_cred_email, email);
        text(cred, R.id.fr_cred_password, password);
        Toolbar toolbar = auth.findViewById(R.id.ac_auth_toolbar);
        // performIdentifierAction returns true only when an item with that id handles the action,
        // so the assert catches a missing action.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_custom_account, 0));
        return controller;
    }

    /** Sign in on servers that can't be detected, then the Settings button of the dialog that says so. */
    static void settingsAfterFailedDetection(AuthorizationActivity auth, Fragment cred) throws Exception {
        // The dialog from before the click is kept so that a leftover dialog with the same
        // message, from an earlier round, is not taken for the new one; the wait needs both a new
        // dialog and the detection message.
        Dialog before = ShadowDialog.getLatestDialog();
        cred.getView().findViewById(R.id.fr_cred_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && auth.getString(R.string.unable_detect_settings).equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void chooseService(AuthorizationActivity auth, int position) {
        AbsListView services = auth.findViewById(R.id.fr_other_services_list);
        // The list's listener receives the position; idling lets the fragment or dialog it opens
        // be added before callers look it up by tag.
        services.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Mail.ru tile; the dialog completes a bare user name with the provider's domain. */
    static void signInToMailRu(AuthorizationActivity auth, String user, String password) {
        chooseService(auth, 3);
        fillCredDialog(auth, user, password);
    }

    static void fillCredDialog(AuthorizationActivity auth, String user, String password) {
        // The dialog fragment is found by tag; its Dialog is the AlertDialog whose fields are
        // filled and whose positive button sends the credentials.
        DialogFragment dialog = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag("EnterCredDialog");
        Dialog view = dialog.getDialog();
        ((TextView) view.findViewById(R.id.dialog_cred_email)).setText(user);
        ((TextView) view.findViewById(R.id.dialog_cred_password)).setText(password);
        ((AlertDialog) view).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The fragment must already have a view; EditText fields are TextViews, so setText works on
     * them.
     */
    static void text(Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    static Fragment awaitForm(AuthorizationActivity auth, String tag) throws InterruptedException {
        // Waits until a fragment with that tag exists and is resumed, then looks it up again,
        // because the lambda returns only a boolean.
        waitFor(() -> {
            Fragment f = auth.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isResumed();
        });
        return auth.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * GreenMail's address in the server form (security "no", the default choice, whose port
     * replaces the typed one when the spinner settles first). The login and password are the
     * ones the form was filled with.
     */
    static void fillForm(Fragment form, int port) {
        // Idling before typing lets the spinner's default port be written first, so the port typed
        // afterwards is the one kept.
        shadowOf(Looper.getMainLooper()).idle();
        text(form, R.id.fr_server_settings_host, "127.0.0.1");
        text(form, R.id.fr_server_settings_port, String.valueOf(port));
    }

    static void serverSettings(AuthorizationActivity auth, String tag, int port) throws Exception {
        Fragment form = awaitForm(auth, tag);
        fillForm(form, port);
        form.getView().findViewById(R.id.fr_server_settings_next_layout).performClick();
        // The form is done once it is no longer resumed, or, after the last form, once the screen
        // finishes.
        waitFor(() -> !form.isResumed() || auth.isFinishing());
    }

    static int systemAccounts(Context context) {
        // Counts AccountManager accounts whose type is the app's account_type string.
        return AccountManager.get(context).getAccountsByType(context.getString(R.string.account_type)).length;
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog is shown or it has no standard message view; callers call equals on
        // the expected string, so null simply fails the match.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : String.valueOf(message.getText());
    }

    static boolean mappedToThisMachine(String name) {
        try {
            // The lookup uses the JVM's resolver, which the hosts-file property redirects; any
            // lookup failure counts as not mapped.
            return InetAddress.getByName(name).isLoopbackAddress();
        } catch (IOException e) {
            return false;
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Delegates to the polling helper on MailHost so all tests share one waiting rule.
        com.bravenix.mail.testing.MailHost.waitFor(condition);
    }
}
