/*
 * Exercises the account settings screen reached from the mailbox. openMailbox marks welcome and
 * EULA accepted and builds MainActivity. settingsIntent clicks the side panel entry and returns
 * the intent started for a result, and open builds AccountsActivity from that intent. One test
 * turns notifications off, sets a signature and edits the IMAP server of one account, checking
 * after each step that the stored values set earlier remain. The other test deletes two accounts
 * through the row menu and checks the repository, the system account count, and that MainActivity
 * routes to authorization once the cancelled result arrives. Polling and field helpers come from
 * AddAccountTest.
 */
package com.bravenix.mail.accounts;

import static com.bravenix.mail.accounts.AddAccountTest.systemAccounts;
import static com.bravenix.mail.accounts.AddAccountTest.text;
import static com.bravenix.mail.accounts.AddAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.AccountsActivity;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Account settings, opened from the mailbox's side panel: the list of accounts, the signature and
 * notification switch of one account, its server settings edited and checked again against
 * GreenMail, and deleting accounts down to the last one, which leads back to adding an account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Rule
    public MailHost host = new MailHost();

    /**
     * Fetched through the app component at each call, so lambdas passed to waitFor read the
     * current stored state.
     */
    private IDBAccountRepository accounts() {
        return App.getInstance().getAppComponent().getDBAccountRepository();
    }

    @Test
    public void signatureNotificationsAndServerSettingsPersist() throws Exception {
        // The id is kept so the stored account can be read back after each change.
        long id = host.signIn("ann@localhost").getId();
        AccountsActivity settings = open(settingsIntent(openMailbox()));
        ListView list = settings.findViewById(R.id.fr_accounts_list_lv);
        assertEquals(2, list.getCount()); // the account and the "add account" footer
        assertEquals("ann@localhost", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.item_account_email)).getText().toString());
        // Clicking row 0 opens that account's settings as the fragment tagged AccountSettings;
        // shown waits until it is resumed.
        list.performItemClick(null, 0, 0);
        Fragment fragment = shown(settings, "AccountSettings");

        fragment.getView().findViewById(R.id.notifications_switch).performClick();
        // The stored flag is polled rather than asserted at once, because the switch's save may
        // finish after the click returns.
        waitFor(() -> !accounts().getAccountById(id).isNotificationsAllowed());

        // Saving the signature afterwards keeps notifications off.
        fragment.getView().findViewById(R.id.fr_account_settings_signature_section).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text field is found by walking its view tree, and the first EditText found
        // is used.
        findEditText(dialog.getWindow().getDecorView()).setText("Regards, Ann");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the work queued by the OK click before the repository and the summary
        // text are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Regards, Ann", accounts().getAccountById(id).getSignature());
        assertFalse(accounts().getAccountById(id).isNotificationsAllowed());
        assertEquals("Regards, Ann", ((TextView) fragment.getView()
                .findViewById(R.id.fr_account_settings_signature_desc)).getText().toString());

        // The incoming server: an empty host is refused, then the edited address is checked
        // against the server and saved.
        fragment.getView().findViewById(R.id.fr_account_settings_imap_section).performClick();
        Fragment form = shown(settings, "IMAP");
        text(form, R.id.fr_server_settings_host, "");
        form.getView().findViewById(R.id.fr_server_settings_next_layout).performClick();
        // The toast is the only feedback; the stored host keeping its original value shows that
        // nothing was saved.
        assertEquals("Fill in all the fields correctly", ShadowToast.getTextOfLatestToast());
        assertEquals("localhost", accounts().getAccountById(id).getImapHost());

        text(form, R.id.fr_server_settings_host, "127.0.0.1");
        // The port is changed with the host so the check reaches the rule's running server; both
        // host values name this machine, so only the stored text changes.
        text(form, R.id.fr_server_settings_port, String.valueOf(host.imapPort()));
        form.getView().findViewById(R.id.fr_server_settings_next_layout).performClick();
        // The new host appears only after the server check passes and the account is saved; the
        // asserts after it confirm the port, and that the signature and notification flag survived
        // that save.
        waitFor(() -> "127.0.0.1".equals(accounts().getAccountById(id).getImapHost()));
        assertEquals(host.imapPort(), accounts().getAccountById(id).getImapPort());
        assertEquals("Regards, Ann", accounts().getAccountById(id).getSignature());
        assertFalse(accounts().getAccountById(id).isNotificationsAllowed());
    }

    @Test
    public void deletingAccountsDownToTheLastLeadsBackToAddingOne() throws Exception {
        // Two accounts, so that the first deletion leaves one and the screen stays open.
        host.signIn("ann@localhost");
        host.signIn("bob@localhost");
        MainActivity main = openMailbox();
        // The intent is kept so a result can be delivered to MainActivity for it later.
        Intent opened = settingsIntent(main);
        AccountsActivity settings = open(opened);
        ListView list = settings.findViewById(R.id.fr_accounts_list_lv);

        delete(list, 0);
        waitFor(() -> accounts().getAllAccounts().size() == 1);
        // Two rows again: the remaining account and the footer.
        waitFor(() -> list.getCount() == 2);
        assertEquals("bob@localhost", accounts().getAllAccounts().get(0).getEmail());
        // Deletion also removes the matching AccountManager account, leaving one of the app's
        // type.
        assertEquals(1, systemAccounts(settings));
        assertFalse(settings.isFinishing());

        delete(list, 0);
        // Deleting the last account finishes the settings screen.
        waitFor(settings::isFinishing);
        assertTrue(accounts().getAllAccounts().isEmpty());
        assertEquals(0, systemAccounts(settings));

        // The shadow delivers RESULT_CANCELED to MainActivity for the intent it started; with no
        // account left, MainActivity then starts authorization.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals(AuthorizationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static MainActivity openMailbox() {
        Context context = RuntimeEnvironment.getApplication();
        LaunchUtil.setWelcomeScreenAccepted(context);
        LaunchUtil.setEulaAccepted(context);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The side panel's settings entry; the accounts screen is opened for a result. */
    static Intent settingsIntent(MainActivity main) {
        main.findViewById(R.id.fr_main_side_panel_accounts_settings).performClick();
        // Reading from the for-result queue confirms the screen was started for a result, which
        // the deletion test needs in order to return to MainActivity.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AccountsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static AccountsActivity open(Intent intent) {
        return Robolectric.buildActivity(AccountsActivity.class, intent).setup().get();
    }

    static Fragment shown(AccountsActivity activity, String tag) throws InterruptedException {
        // Waits until a fragment with that tag exists and is resumed, then looks it up again,
        // because the lambda returns only a boolean.
        waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isResumed();
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Long press on a row, "delete" in its menu, then OK in the confirmation. */
    static void delete(ListView list, int position) {
        // The row is built from the adapter and the long-click listener is called directly, with
        // the position also passed as the id.
        View row = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        // The latest popup is the one this long press opened; its item listener is called directly
        // with the delete item.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener()
                .onMenuItemClick(menu.getMenu().findItem(R.id.account_settings_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the confirmation; callers still poll the repository
        // for the deletion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order, returning the first EditText found, or null when the tree
     * has none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
