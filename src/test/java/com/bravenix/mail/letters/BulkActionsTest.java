/*
 * Checks selection-mode actions against a GreenMail IMAP host: the before-method appends three
 * letters to Ann's INBOX, each test opens the main screen, selects rows, taps a bottom-bar button,
 * and then waits until both the server folders and the list adapter show the result. The select,
 * tap and createFolder helpers idle the main looper after their clicks so posted UI work runs
 * before the next step. serverFlag and subject read the stored MIME messages directly, so flags
 * are checked on the server and not through the app.
 */
package com.bravenix.mail.letters;

import static com.bravenix.mail.letters.Screens.count;
import static com.bravenix.mail.letters.Screens.openMain;
import static com.bravenix.mail.letters.Screens.row;
import static com.bravenix.mail.letters.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.testing.MailHost;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;

import jakarta.mail.Flags;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Selection mode and its actions, each reaching the IMAP server and the list. */
@RunWith(RobolectricTestRunner.class)
public class BulkActionsTest {

    private static final String ANN = "ann@example.com";

    @Rule
    public MailHost host = new MailHost();

    /**
     * Set anew before each test and read by serverFlag and the server-side checks.
     */
    private MailFolder inbox;

    @Before
    public void threeLetters() throws Exception {
        // Ann is signed in first because the folder lookup below needs her host user.
        host.signIn(ANN);
        inbox = Screens.folder(host, ANN, "INBOX");
        // Appended in this order with rising dates, so Three is the newest and the top row.
        for (String subject : new String[]{"One", "Two", "Three"}) {
            Screens.put(host, inbox, "bob@example.com", ANN, subject);
        }
    }

    @Test
    public void deleteMovesSelectedLettersToTrashAndUndoKeepsThem() throws Exception {
        // Trash is created on the server before the screen opens, and the wait below makes sure
        // the app lists it before any delete.
        MailFolder trash = Screens.folder(host, ANN, "Trash");
        MainActivity main = openMain();
        waitFor(() -> count(main) == 3 && Screens.folders(main).contains("Trash"));

        // Undo within the delay: the letter comes back and stays on the server.
        select(main, 0);
        tap(main, R.id.fr_message_list_bottom_toolbar_delete);
        View undo = main.findViewById(R.id.cancel_delition_layout);
        assertEquals(View.VISIBLE, undo.getVisibility());
        tap(main, R.id.cancel_delete_button);
        waitFor(() -> undo.getVisibility() == View.GONE && count(main) == 3);
        // The undone delete never reached the server, so all three letters remain.
        assertEquals(3, inbox.getMessageCount());

        select(main, 0, 1);
        tap(main, R.id.fr_message_list_bottom_toolbar_delete);
        // Only letters without the deleted flag are counted, so this holds whether or not the
        // moved originals were already expunged.
        waitFor(() -> trash.getMessageCount() == 2 && inbox.getNonDeletedMessages().size() == 1
                && count(main) == 1);
    }

    @Test
    public void deleteGoesOnPastALetterAlreadyExpungedOnTheServer() throws Exception {
        MailFolder trash = Screens.folder(host, ANN, "Trash");
        MainActivity main = openMain();
        waitFor(() -> count(main) == 3 && Screens.folders(main).contains("Trash"));
        // Waiting out the body prefetch keeps it from running alongside the delete.
        Screens.waitForQuiet();

        select(main, 0, 1, 2);
        // Another client expunges the middle letter before the delete reaches the server.
        inbox.getMessages().stream().filter(m -> "Two".equals(subject(m)))
                .forEach(m -> m.setFlag(Flags.Flag.DELETED, true));
        // Expunging removes the flagged letter, so the app's delete then names one letter the
        // server no longer has.
        inbox.expunge();
        tap(main, R.id.fr_message_list_bottom_toolbar_delete);
        // Both remaining letters reach Trash and the inbox ends empty, so the missing letter did
        // not stop the others.
        waitFor(() -> trash.getMessageCount() == 2 && inbox.getMessageCount() == 0);
    }

    @Test
    public void moveDialogMovesLettersAndCreatesAFolder() throws Exception {
        MainActivity main = openMain();
        waitFor(() -> count(main) == 3);

        select(main, 0);
        tap(main, R.id.fr_message_list_bottom_toolbar_move_to);
        View dialog = Screens.dialog(main, "MoveDialog").getView();
        // The add button opens the name dialog that createFolder fills.
        dialog.findViewById(R.id.addFolder).performClick();
        createFolder(main, "Projects");
        ListView targets = dialog.findViewById(R.id.fr_dialog_move_folders);
        // The new folder is made on the server and offered as a target (the inbox is left out).
        waitFor(() -> Screens.folder(host, ANN, "Projects", false) != null && targets.getCount() == 1);
        assertEquals("Projects", ((Folder) targets.getItemAtPosition(0)).getFullName());
        // Position 0 is Projects, checked just above.
        targets.performItemClick(null, 0, 0);
        waitFor(() -> Screens.folder(host, ANN, "Projects", false).getMessageCount() == 1
                && inbox.getNonDeletedMessages().size() == 2 && count(main) == 2);
    }

    @Test
    public void markReadAndFlagReachTheServerAndTheList() throws Exception {
        MainActivity main = openMain();
        // Newest first: "Three" is the top row.
        waitFor(() -> Screens.subjects(main).equals("[Three, Two, One]"));
        Screens.waitForQuiet();

        select(main, 0);
        tap(main, R.id.fr_message_list_bottom_toolbar_unread);
        // The letters were appended with empty flags, so they start unread and this button marks
        // the row read: SEEN is set on the server and the unread mark goes away.
        waitFor(() -> serverFlag("Three", Flags.Flag.SEEN)
                && row(main, 0).findViewById(R.id.item_message_unread_mark).getVisibility() == View.GONE);

        select(main, 0);
        tap(main, R.id.fr_message_list_bottom_toolbar_flag);
        waitFor(() -> serverFlag("Three", Flags.Flag.FLAGGED)
                && row(main, 0).findViewById(R.id.item_message_flag).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptySelectionAndAReservedFolderNameAreRefused() throws Exception {
        MainActivity main = openMain();
        waitFor(() -> count(main) == 3);

        // Selection mode from the toolbar, nothing selected: marking is refused.
        shadowOf(main).clickMenuItem(R.id.main_action_select);
        tap(main, R.id.fr_message_list_bottom_toolbar_unread);
        assertEquals("No messages selected", ShadowToast.getTextOfLatestToast());
        // The refused action left the letter unread on the server.
        assertFalse(serverFlag("One", Flags.Flag.SEEN));

        tap(main, R.id.fr_message_list_bottom_toolbar_move_to);
        Screens.dialog(main, "MoveDialog").getView().findViewById(R.id.addFolder).performClick();
        createFolder(main, "Junk");
        assertTrue(ShadowToast.showedToast("Incorrect folder name"));
        // The lookup passes false so that checking for Junk does not create it.
        assertNull(Screens.folder(host, ANN, "Junk", false));
    }

    /** Long-presses the first row to start selection mode, then taps the others. */
    private static void select(MainActivity main, int... positions) {
        // Selection starts with a long press, so at least one position must be given; an empty
        // array throws.
        row(main, positions[0]).performLongClick();
        for (int i = 1; i < positions.length; i++) {
            row(main, positions[i]).performClick();
        }
        // Idling applies the selection to the bottom bar before a button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void createFolder(MainActivity main, String name) {
        // Idling commits the dialog fragment so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                Screens.dialog(main, "EnterCredDialog").getDialog();
        ((EditText) dialog.findViewById(R.id.folder_name_edit_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean serverFlag(String subject, Flags.Flag flag) {
        // Scans all stored messages, deleted ones included, for the subject with the flag set.
        return inbox.getMessages().stream().anyMatch(m -> subject.equals(subject(m)) && m.isSet(flag));
    }

    private static String subject(StoredMessage message) {
        try {
            return message.getMimeMessage().getSubject();
        } catch (Exception e) {
            // The checked exception is wrapped so this can be used inside stream lambdas.
            throw new IllegalStateException(e);
        }
    }
}
