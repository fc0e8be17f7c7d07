/*
 * Tests the main screen's side panel against the mail server that the MailHost rule provides. Each
 * test signs in and delivers mail first, then opens MainActivity through Screens. Folders,
 * accounts and letters arrive asynchronously, so the list tests wait for the panel's adapters and
 * the letter list to fill before they assert or click. The button test reads the started
 * activities one click at a time through nextStarted.
 */
package com.bravenix.mail.letters;

import static com.bravenix.mail.letters.Screens.count;
import static com.bravenix.mail.letters.Screens.openMain;
import static com.bravenix.mail.letters.Screens.subjects;
import static com.bravenix.mail.letters.Screens.text;
import static com.bravenix.mail.letters.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bravenix.mail.R;
import com.bravenix.mail.about.view.AboutActivity;
import com.bravenix.mail.activity.AccountsActivity;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.activity.FolderMngActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMAccountUI;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMFolderUI;
import com.bravenix.mail.testing.MailHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The side panel's accounts and folders, and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class SidePanelTest {

    /**
     * Supplies the mail server and its signIn and deliver helpers; every test here signs in before
     * opening the main screen.
     */
    @Rule
    public MailHost host = new MailHost();

    @Test
    public void panelListsFoldersWithUnreadCountsAndChoosingOneSwitchesTheList() throws Exception {
        host.signIn("ann@example.com");
        host.deliver("bob@example.com", "ann@example.com", "In inbox", "i");
        // Places one message straight into the Work folder on the server, so Work exists and holds
        // one message while the inbox holds the other.
        Screens.put(host, Screens.folder(host, "ann@example.com", "Work"), "bob@example.com", "ann@example.com", "In work");

        MainActivity main = openMain();
        ListView folders = main.findViewById(R.id.fr_main_side_panel_folders);
        // Inbox, Work and the local outbox, once the server's folders are in.
        waitFor(() -> folders.getAdapter().getCount() == 3 + folders.getHeaderViewsCount() && count(main) == 1);
        // The panel's header shows the signed-in account once the screen has loaded.
        assertEquals("ann@example.com", text(main.findViewById(R.id.fr_main_side_panel_email), 0));
        // ListView positions count header views, so the first folder sits at
        // getHeaderViewsCount(); with one header, Inbox is at position 1.
        SMFolderUI inbox = (SMFolderUI) folders.getItemAtPosition(folders.getHeaderViewsCount());
        assertEquals("Inbox", inbox.getName());
        // Only the inbox message counts here; the Work message belongs to its own folder, so the
        // unread counts are kept per folder.
        assertEquals(1, inbox.getUnreadCount());
        // Asks the adapter for a fresh row view, so the test checks what the count badge renders
        // as well as the model value.
        View row = folders.getAdapter().getView(folders.getHeaderViewsCount(), null, folders);
        assertEquals("1", text(row, R.id.item_side_folder_count));

        // Choosing Work replaces the letter list, which must then hold only the Work message and
        // not the inbox one.
        Screens.chooseFolder(main, "Work");
        waitFor(() -> subjects(main).equals("[In work]"));
    }

    @Test
    public void panelListsTheAccountsAndChoosingOneShowsItsInbox() throws Exception {
        host.signIn("ann@example.com");
        // Two sign-ins give the panel two accounts besides the unified one.
        host.signIn("bob@example.com");
        host.deliver("carl@example.com", "ann@example.com", "To Ann", "a");
        host.deliver("carl@example.com", "bob@example.com", "To Bob", "b");

        MainActivity main = openMain();
        ListView accounts = main.findViewById(R.id.fr_main_side_panel_accounts);
        // The unified account first, then each account.
        waitFor(() -> accounts.getAdapter().getCount() == 3 + accounts.getHeaderViewsCount()
                + accounts.getFooterViewsCount() && count(main) == 2);
        // After the headers, position 0 is the unified account, 1 the first signed-in account and
        // 2 the second; with one header, the second account is at 3.
        int bob = accounts.getHeaderViewsCount() + 2;
        assertEquals(Screens.accountId("bob@example.com"), ((SMAccountUI) accounts.getItemAtPosition(bob)).getId());
        // performItemClick runs the list's item listener as a tap would; the view argument is
        // null, so the listener must work from position and id alone.
        accounts.performItemClick(null, bob, accounts.getItemIdAtPosition(bob));
        waitFor(() -> subjects(main).equals("[To Bob]"));
        // The panel's email header follows the chosen account as well.
        assertEquals("bob@example.com", text(main.findViewById(R.id.fr_main_side_panel_email), 0));
    }

    @Test
    public void buttonsOpenSettingsFolderManagementAboutAndAddAccount() throws Exception {
        host.signIn("ann@example.com");
        MainActivity main = openMain();

        // Each click is followed by nextStarted, which takes one started intent off the queue, so
        // the four asserts check the buttons in order.
        main.findViewById(R.id.fr_main_side_panel_accounts_settings).performClick();
        assertEquals(AccountsActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.fr_main_side_panel_folder_settings).performClick();
        assertEquals(FolderMngActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.fr_main_side_panel_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.add_new_account_image_view).performClick();
        assertEquals(AuthorizationActivity.class.getName(), nextStarted(main));
    }

    /**
     * Returns the class name of the activity the last click started; getNextStartedActivity
     * removes that intent, so the next call sees only the next click's.
     */
    private static String nextStarted(MainActivity main) {
        // ButterKnife lets the next click through once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
