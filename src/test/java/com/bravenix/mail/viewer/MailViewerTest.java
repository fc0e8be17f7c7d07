/*
 * Drives the letter viewer end to end against the GreenMail server held by the MailHost rule. Each
 * test signs in through Letters, delivers letters straight into the reader's mailbox, starts
 * MainActivity and taps a letter, then works the viewer's buttons and its "more" popup. Results
 * are checked on both sides: folders and flags read from GreenMail's store by serverMessages, and
 * app state through the fragment manager, the activity's state, started intents and the local
 * message repository. IMAP work finishes asynchronously, so checks poll through waitFor, which
 * runs the main looper.
 */
package com.bravenix.mail.viewer;

import static com.bravenix.mail.viewer.Letters.COPY;
import static com.bravenix.mail.viewer.Letters.READER;
import static com.bravenix.mail.viewer.Letters.idle;
import static com.bravenix.mail.viewer.Letters.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.fragments.dialogs.MoveDialog;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.DateUtil;
import com.bravenix.mail.viewer.view.MailViewerFragment;
import com.icegreen.greenmail.store.StoredMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import jakarta.mail.Flags;

/**
 * A letter tapped in the inbox opens in MailViewerFragment with its headers and body read
 * over IMAP and is marked read; the viewer's actions reach the server and the compose screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MailViewerTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own MailHost; the
     * tests reach its greenMail field directly.
     */
    @Rule
    public MailHost host = new MailHost();

    @Test
    public void tappedLetterShowsItIsMarkedReadAndRepliesOpenComposeWithIt() throws Exception {
        Letters.signIn(host);
        // Two attachments, a text file and a calendar file, so the grid below must show 2 entries
        // and each compose intent must carry 2 attachments.
        Letters.deliver(host, "Hello there",
                Letters.file("note.txt", "text/plain", "note contents"),
                Letters.file("invite.ics", "text/calendar", "BEGIN:VCALENDAR\r\nEND:VCALENDAR\r\n"));
        // The letter starts unseen, so the SEEN wait further down shows that opening it set the
        // flag.
        assertFalse(serverMessages("INBOX").get(0).isSet(Flags.Flag.SEEN));

        // 1 is the number of letters the inbox list must show before startMain returns.
        MainActivity main = Letters.startMain(1);
        MailViewerFragment viewer = Letters.open(main, "Hello there");
        assertEquals(MainActivity.ActivityState.VIEW, main.getCurrentState());
        assertEquals("Hello there", ((TextView) viewer.getView().findViewById(R.id.viewer_subject)).getText().toString());

        // The From chip shows the display name from the From header, while the To and Cc chips
        // show bare addresses.
        assertEquals("Wendy Writer", chip(viewer, R.id.fr_mail_viewer_from));
        assertEquals(READER, chip(viewer, R.id.fr_mail_viewer_to));
        assertEquals(COPY, chip(viewer, R.id.fr_mail_viewer_cc));
        Message message = viewer.getCurrentMessage();
        // The expected text is formatted from the same received date the viewer holds, so the
        // check does not depend on the clock.
        assertEquals(DateUtil.getFormattedDate(message.getReceivedDate().getTime()),
                ((TextView) viewer.getView().findViewById(R.id.viewer_date)).getText().toString());
        assertEquals(2, ((GridView) viewer.getView().findViewById(R.id.fr_mail_viewer_attachments_grid)).getAdapter().getCount());

        // Read on the server and in the database.
        waitFor(() -> serverMessages("INBOX").get(0).isSet(Flags.Flag.SEEN));
        // Polled because the local row is updated after the server flag, asynchronously.
        waitFor(() -> App.getInstance().getAppComponent().getDBMessageRepository()
                .getMessageById(message.getId()).blockingGet().isSeen());

        // Each row pairs a button id with the ARG_MODE it must send: 20 for reply, 30 for reply
        // all, 40 for forward.
        int[][] buttons = {{R.id.fr_mail_viewer_reply, 20}, {R.id.fr_mail_viewer_reply_all, 30}, {R.id.fr_mail_viewer_forward, 40}};
        for (int[] button : buttons) {
            viewer.getView().findViewById(button[0]).performClick();
            Intent[] compose = new Intent[1];
            // The one-element array lets the lambda keep the intent it found;
            // getNextStartedActivity removes intents as it returns them, so each pass sees only
            // the intent its own button started.
            waitFor(() -> (compose[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(ComposeActivity.class.getName(), compose[0].getComponent().getClassName());
            assertEquals(button[1], compose[0].getIntExtra("ARG_MODE", 0));
            // 0 is the default, so an intent with no message id fails here.
            assertEquals(message.getId(), compose[0].getLongExtra("ARG_MESSAGE_ID", 0));
            // With the letter's attachments, for forwarding.
            assertEquals(2, ((List<?>) compose[0].getSerializableExtra("ATTACHMENTS_EXTRA")).size());
        }
    }

    @Test
    public void markUnreadAndMoveReachTheServer() throws Exception {
        Letters.signIn(host);
        Letters.deliver(host, "Keep me");
        MainActivity main = Letters.startMain(1);
        MailViewerFragment viewer = Letters.open(main, "Keep me");
        // Waiting for the mark-read from opening to land first means the unread wait below cannot
        // pass just because the flag was never set.
        waitFor(() -> serverMessages("INBOX").get(0).isSet(Flags.Flag.SEEN));

        // Portrait shows "more"; its popup holds unread, spam and move.
        chooseFromMore(viewer, R.id.viewer_action_unread);
        waitFor(() -> !serverMessages("INBOX").get(0).isSet(Flags.Flag.SEEN));
        assertFalse(viewer.getCurrentMessage().isSeen());

        chooseFromMore(viewer, R.id.viewer_action_move_to);
        // Found by the tag "MoveDialog"; the viewer must show the dialog under that same tag.
        MoveDialog dialog = (MoveDialog) main.getSupportFragmentManager().findFragmentByTag("MoveDialog");
        ListView folders = dialog.getView().findViewById(R.id.fr_dialog_move_folders);
        // The folder list fills asynchronously; Archive exists because Letters.signIn created it.
        waitFor(() -> position(folders, "Archive") >= 0);
        // The letter's own folder and the outbox are not offered.
        assertEquals(-1, position(folders, "INBOX"));
        assertEquals(-1, position(folders, "OUTGOING"));
        int archive = position(folders, "Archive");
        // performItemClick needs a row view, built here from the adapter with no view to reuse.
        folders.performItemClick(folders.getAdapter().getView(archive, null, folders), archive, 0);

        // Both halves are required, so a copy into Archive that leaves the inbox letter in place
        // does not pass.
        waitFor(() -> serverMessages("Archive").size() == 1 && serverMessages("INBOX").isEmpty());
        assertEquals("Keep me", serverMessages("Archive").get(0).getMimeMessage().getSubject());
        // Moved away, the letter leaves the viewer and the local inbox.
        waitFor(() -> MailViewerFragment.findInstance(main.getSupportFragmentManager()) == null);
        assertEquals(MainActivity.ActivityState.LIST, main.getCurrentState());
    }

    @Test
    public void deleteAndSpamRemoveTheLetterFromTheInbox() throws Exception {
        Letters.signIn(host);
        Letters.deliver(host, "Old news");
        Letters.deliver(host, "Win a prize");
        MainActivity main = Letters.startMain(2);

        MailViewerFragment viewer = Letters.open(main, "Old news");
        // Read before deleting, because the viewer closes afterwards; the id is used to look up
        // the local row.
        long deletedId = viewer.getCurrentMessage().getId();
        viewer.getView().findViewById(R.id.fr_mail_viewer_delete).performClick();
        // The toast is checked straight after the click, with no wait, so it must be shown before
        // the server work completes.
        assertEquals(main.getString(R.string.deleting), ShadowToast.getTextOfLatestToast());
        waitFor(() -> serverMessages("INBOX").size() == 1
                && MailViewerFragment.findInstance(main.getSupportFragmentManager()) == null);
        assertEquals("Win a prize", serverMessages("INBOX").get(0).getMimeMessage().getSubject());
        assertNull(App.getInstance().getAppComponent().getDBMessageRepository().getMessageById(deletedId).blockingGet());

        // Opened again in the same activity; "Win a prize" is now the only letter in the inbox.
        viewer = Letters.open(main, "Win a prize");
        chooseFromMore(viewer, R.id.viewer_action_spam);
        // Spam is the folder created in Letters.signIn.
        waitFor(() -> serverMessages("Spam").size() == 1 && serverMessages("INBOX").isEmpty()
                && MailViewerFragment.findInstance(main.getSupportFragmentManager()) == null);
        assertEquals("Win a prize", serverMessages("Spam").get(0).getMimeMessage().getSubject());
    }

    /** Opens the bottom bar's "more" popup (portrait) and picks the item. */
    private static void chooseFromMore(MailViewerFragment viewer, int itemId) {
        viewer.getView().findViewById(R.id.fr_mail_viewer_more).performClick();
        // Runs the posted work that shows the popup before it is looked up.
        idle();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The loop does not stop on a match; if no item has this id nothing is clicked, and
            // the caller's next wait is what fails.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, 0);
                idle();
            }
        }
    }

    /**
     * Gives the index of the folder with this full name, or -1; the tests use -1 to assert a
     * folder is not offered.
     */
    private static int position(ListView folders, String fullName) {
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (fullName.equals(((Folder) folders.getAdapter().getItem(i)).getFullName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the folder from GreenMail's store, not over IMAP, so server state is checked apart
     * from the app.
     */
    private List<StoredMessage> serverMessages(String folder) {
        return host.greenMail.getManagers().getImapHostManager()
                .getFolder(host.greenMail.getUserManager().getUserByEmail(READER), folder).getMessages();
    }

    private static String chip(MailViewerFragment viewer, int layout) {
        ViewGroup chips = viewer.getView().findViewById(layout);
        // Exactly one chip is expected, so any extra recipient in the field fails here.
        assertEquals(1, chips.getChildCount());
        return ((TextView) chips.getChildAt(0).findViewById(R.id.item_recipient_title)).getText().toString();
    }
}
