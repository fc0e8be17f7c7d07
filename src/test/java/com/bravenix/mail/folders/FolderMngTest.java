/*
 * Drives the folder-management screen against a GreenMail IMAP host. open() creates server
 * mailboxes, signs in, starts MainActivity and follows the side panel's started intent into
 * FolderMngActivity. Helpers read folder names from the attached rows of the RecyclerView and from
 * the server, fill the name dialog tagged "EnterCredDialog", and drive check mode with the
 * bottom-bar buttons. The controller, screen and list fields are set by open() and replaced by
 * rotate(), so a view looked up before a rotate belongs to the discarded activity. Each action is
 * checked both on the server and in the list.
 */
package com.bravenix.mail.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.FolderMngActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.adapter.FolderMngAdapter;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;
import com.icegreen.greenmail.imap.ImapHostManager;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Folder management, opened from the side panel of the mailbox: the account's folders, and
 * create, rename and delete on the IMAP server and in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderMngTest {

    private static final String EMAIL = "alice@localhost";

    @Rule
    public MailHost host = new MailHost();

    /**
     * Kept so that rotate() can recreate the same activity instance chain.
     */
    private ActivityController<FolderMngActivity> controller;
    private FolderMngActivity screen;
    private RecyclerView list;

    /**
     * Delegates to MailHost.waitFor, which runs the loop until the condition holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        com.bravenix.mail.testing.MailHost.waitFor(condition);
    }

    /** The folder names in the list, in its order. */
    private List<String> listed() {
        List<String> names = new ArrayList<>();
        // Only children currently attached to the RecyclerView are read, so a folder scrolled off
        // screen is not listed.
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_folder_mng_name)).getText().toString());
        return names;
    }

    private View row(String name) {
        // For a name that is not listed, indexOf gives -1 and getChildAt returns null, so a
        // caller's click would throw.
        return list.getChildAt(listed().indexOf(name));
    }

    private List<String> onServer() {
        ImapHostManager imap = host.greenMail.getManagers().getImapHostManager();
        GreenMailUser user = host.greenMail.getManagers().getUserManager().getUser(EMAIL);
        List<String> names = new ArrayList<>();
        try {
            // The "*" pattern lists every mailbox of the user; the first test compares this list
            // with an exact order, so the order returned here matters.
            for (MailFolder folder : imap.listMailboxes(user, "*")) names.add(folder.getName());
        } catch (Exception e) {
            // Checked exceptions from the host are turned into a test failure so the helper can be
            // used inside lambdas.
            throw new AssertionError(e);
        }
        return names;
    }

    /** Signs in with the given server folders, starts the mailbox and taps "Manage folders". */
    private void open(String... serverFolders) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both flags are set so that MainActivity opens the mailbox rather than the first-run
        // screens.
        LaunchUtil.setWelcomeScreenAccepted(context);
        LaunchUtil.setEulaAccepted(context);
        // The user must exist before its mailboxes can be created, and both before signIn so the
        // first sync sees them.
        host.user(EMAIL);
        for (String folder : serverFolders) {
            host.greenMail.getManagers().getImapHostManager()
                    .createMailbox(host.greenMail.getManagers().getUserManager().getUser(EMAIL), folder);
        }
        host.signIn(EMAIL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the mailbox's posted work finish so the side panel is ready to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fr_main_side_panel_folder_settings).performClick();
        // Under Robolectric the click only records the intent; the next activity is built here
        // from that intent so it gets its extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderMngActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(FolderMngActivity.class, next).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.fr_folder_mng_list);
    }

    /** Turns the device: the screen is built again and the open dialog is closed. */
    private void rotate() {
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        screen = controller.get();
        list = screen.findViewById(R.id.fr_folder_mng_list);
        // The absent fragment shows the dialog did not survive recreation, which is why the tests
        // open it again after a rotate.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("EnterCredDialog"));
    }

    /** Types the name into the open create or rename dialog and taps its positive button. */
    private void enterName(String name) {
        // Idling first commits the dialog fragment so the lookup by tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("EnterCredDialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.folder_name_edit_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Long press starts selecting, a tap checks the folder, then the bottom bar button is tapped.
     * A list refresh from the server clears the checks, so the tap is repeated until it holds.
     */
    private void selectAndTap(String name, int button) throws InterruptedException {
        FolderMngAdapter adapter = (FolderMngAdapter) list.getAdapter();
        // The long press is skipped when check mode is already on, as after a rotate that kept the
        // selection screen.
        if (!adapter.isCheckMode()) row(name).performLongClick();
        // Each round reads the selection again; while it is empty the row is tapped once more, and
        // the wait ends only when exactly that folder is checked and the button is enabled.
        await(() -> {
            List<Folder> checked = adapter.getSelectedItems();
            if (checked.isEmpty()) row(name).performClick();
            return checked.size() == 1 && checked.get(0).getName().equals(name)
                    && screen.findViewById(button).isEnabled();
        });
        screen.findViewById(button).performClick();
    }

    @Test
    public void listsFoldersAndCreatesRenamesAndDeletesThemOnTheServer() throws Exception {
        // A deleted folder's letters go to Trash first.
        open("Projects", "Trash");
        // Projects comes from the server, so its arrival shows the first sync finished; Inbox is
        // checked after it.
        await(() -> listed().contains("Projects"));
        assertTrue(listed().contains("Inbox"));

        shadowOf(screen).clickMenuItem(R.id.create_folder);
        // A rotate with the create dialog open must close it; the dialog is then opened again on
        // the new screen.
        rotate();
        shadowOf(screen).clickMenuItem(R.id.create_folder);
        enterName("Receipts");
        await(() -> onServer().contains("Receipts") && listed().contains("Receipts"));

        selectAndTap("Projects", R.id.fr_folder_mng_rename);
        // The rename dialog is likewise dropped by the rotate, and the list is reloaded before
        // selecting again.
        rotate();
        await(() -> listed().contains("Projects"));
        selectAndTap("Projects", R.id.fr_folder_mng_rename);
        enterName("Archive");
        await(() -> onServer().contains("Archive") && listed().contains("Archive"));
        assertFalse(onServer().contains("Projects"));
        assertFalse(listed().contains("Projects"));

        selectAndTap("Receipts", R.id.fr_folder_mng_delete);
        await(() -> !onServer().contains("Receipts") && !listed().contains("Receipts"));
        // Receipts is gone and Projects became Archive; Trash stays because it was created in
        // open().
        assertEquals(Arrays.asList("INBOX", "Trash", "Archive"), onServer());
    }

    @Test
    public void refusesEmptyReservedAndInvalidNames() throws Exception {
        // Projects.2018 is a sub-folder of Projects, used below by the delete and leaf-name
        // checks.
        open("Projects", "Projects.2018");
        await(() -> listed().contains("Projects"));

        shadowOf(screen).clickMenuItem(R.id.create_folder);
        // The empty, reserved and slash-containing names are refused at once, so their toasts are
        // asserted without waiting.
        enterName("");
        assertEquals(screen.getString(R.string.incorrect_symbols_in_folder_name), ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.create_folder);
        enterName("Trash");
        assertEquals(screen.getString(R.string.incorrect_folder_name), ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.create_folder);
        enterName("a/b");
        assertEquals(screen.getString(R.string.incorrect_symbols_in_folder_name), ShadowToast.getTextOfLatestToast());
        // A top-level name that is taken is refused.
        shadowOf(screen).clickMenuItem(R.id.create_folder);
        enterName("Projects");
        // The taken-name refusal arrives later than the others, so its toast is awaited.
        await(() -> screen.getString(R.string.folder_already_exist).equals(ShadowToast.getTextOfLatestToast()));
        // The refused create must not add a second Projects row.
        assertEquals(1, listed().stream().filter("Projects"::equals).count());

        // A folder with sub-folders can't be deleted.
        FolderMngAdapter adapter = (FolderMngAdapter) list.getAdapter();
        row("Projects").performLongClick();
        row("Projects").performClick();
        // The pause lets background work settle before idling applies its results to the bottom
        // bar.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getSelectedItems().size());
        assertFalse(screen.findViewById(R.id.fr_folder_mng_delete).isEnabled());

        // A refused rename leaves selecting.
        screen.findViewById(R.id.fr_folder_mng_rename).performClick();
        enterName("Inbox");
        assertEquals(screen.getString(R.string.incorrect_folder_name), ShadowToast.getTextOfLatestToast());
        assertFalse(adapter.isCheckMode());

        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // INBOX, Projects and Projects.2018 make three, so none of the refused creates or the
        // rename reached the server.
        assertEquals(3, onServer().size());
        assertTrue(onServer().contains("Projects"));

        // A name equal only to a sub-folder's leaf is free.
        shadowOf(screen).clickMenuItem(R.id.create_folder);
        enterName("2018");
        // The fourth mailbox is the new top-level 2018.
        await(() -> onServer().size() == 4);
    }
}
