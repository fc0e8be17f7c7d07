package com.bravenix.mail.viewer;

import static com.bravenix.mail.viewer.Letters.COPY;
import static com.bravenix.mail.viewer.Letters.READER;
import static com.bravenix.mail.viewer.Letters.idle;
import static com.bravenix.mail.viewer.Letters.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.fragments.dialogs.MoveDialog;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.DateUtil;
import com.bravenix.mail.viewer.view.MailViewerFragment;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import jakarta.mail.Flags;

/**
 * Job 11: a letter tapped in the inbox opens in MailViewerFragment with its headers and body read
 * over IMAP, is marked read, and the viewer's actions reach the server and the compose screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MailViewerTest {

    @Rule
    public MailHost host = new MailHost();

    @Test
    public void tappedLetterShowsItsHeadersBodyAndAttachmentsAndIsMarkedRead() throws Exception {
        Letters.signIn(host);
        Letters.deliver(host, "Hello there",
                Letters.file("note.txt", "text/plain", "note contents"),
                Letters.file("invite.ics", "text/calendar", "BEGIN:VCALENDAR\r\nEND:VCALENDAR\r\n"));
        assertFalse(serverMessages("INBOX").get(0).isSet(Flags.Flag.SEEN));

        MainActivity main = Letters.startMain(1);
        MailViewerFragment viewer = Letters.open(main, "Hello there");
        assertEquals(MainActivity.ActivityState.VIEW, main.getCurrentState());

        assertEquals(List.of("Wendy Writer"), chips(viewer, R.id.fr_mail_viewer_from));
        assertEquals(List.of(READER), chips(viewer, R.id.fr_mail_viewer_to));
        assertEquals(List.of(COPY), chips(viewer, R.id.fr_mail_viewer_cc));
        Message message = viewer.getCurrentMessage();
        assertEquals(DateUtil.getFormattedDate(message.getReceivedDate().getTime()), text(viewer, R.id.viewer_date));
        assertTrue(Math.abs(message.getReceivedDate().getTime() - System.currentTimeMillis()) < 60000);

        GridView grid = viewer.getView().findViewById(R.id.fr_mail_viewer_attachments_grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((Attachment) grid.getAdapter().getItem(i)).getNameNormalized());
        }
        assertEquals(List.of("note.txt", "invite.ics"), names);
        assertEquals(View.VISIBLE, viewer.getView().findViewById(R.id.fr_mail_viewer_attachments_section).getVisibility());

        // Read on the server and in the database.
        waitFor(() -> serverMessages("INBOX").get(0).isSet(Flags.Flag.SEEN));
        waitFor(() -> App.getInstance().getAppComponent().getDBMessageRepository()
                .getMessageById(message.getId()).blockingGet().isSeen());
    }

    @Test
    public void markUnreadAndMoveReachTheServer() throws Exception {
        Letters.signIn(host);
        Letters.deliver(host, "Keep me");
        MainActivity main = Letters.startMain(1);
        MailViewerFragment viewer = Letters.open(main, "Keep me");
        waitFor(() -> serverMessages("INBOX").get(0).isSet(Flags.Flag.SEEN));

        // Portrait shows "more"; its popup holds unread, spam and move.
        chooseFromMore(viewer, R.id.viewer_action_unread);
        waitFor(() -> !serverMessages("INBOX").get(0).isSet(Flags.Flag.SEEN));
        assertFalse(viewer.getCurrentMessage().isSeen());

        chooseFromMore(viewer, R.id.viewer_action_move_to);
        MoveDialog dialog = (MoveDialog) main.getSupportFragmentManager().findFragmentByTag("MoveDialog");
        ListView folders = dialog.getView().findViewById(R.id.fr_dialog_move_folders);
        waitFor(() -> position(folders, "Archive") >= 0);
        // The letter's own folder and the outbox are not offered.
        assertEquals(-1, position(folders, "INBOX"));
        assertEquals(-1, position(folders, "OUTGOING"));
        int archive = position(folders, "Archive");
        folders.performItemClick(folders.getAdapter().getView(archive, null, folders), archive, 0);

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
        long deletedId = viewer.getCurrentMessage().getId();
        viewer.getView().findViewById(R.id.fr_mail_viewer_delete).performClick();
        assertEquals(main.getString(R.string.deleting), ShadowToast.getTextOfLatestToast());
        waitFor(() -> serverMessages("INBOX").size() == 1
                && MailViewerFragment.findInstance(main.getSupportFragmentManager()) == null);
        assertEquals("Win a prize", serverMessages("INBOX").get(0).getMimeMessage().getSubject());
        assertNull(App.getInstance().getAppComponent().getDBMessageRepository().getMessageById(deletedId).blockingGet());

        viewer = Letters.open(main, "Win a prize");
        chooseFromMore(viewer, R.id.viewer_action_spam);
        waitFor(() -> serverMessages("Spam").size() == 1 && serverMessages("INBOX").isEmpty()
                && MailViewerFragment.findInstance(main.getSupportFragmentManager()) == null);
        assertEquals("Win a prize", serverMessages("Spam").get(0).getMimeMessage().getSubject());
    }

    @Test
    public void replyReplyAllAndForwardOpenComposeWithTheLetter() throws Exception {
        Letters.signIn(host);
        Letters.deliver(host, "Question", Letters.file("note.txt", "text/plain", "note contents"));
        MainActivity main = Letters.startMain(1);
        MailViewerFragment viewer = Letters.open(main, "Question");
        long id = viewer.getCurrentMessage().getId();

        int[][] buttons = {{R.id.fr_mail_viewer_reply, 20}, {R.id.fr_mail_viewer_reply_all, 30}, {R.id.fr_mail_viewer_forward, 40}};
        for (int[] button : buttons) {
            viewer.getView().findViewById(button[0]).performClick();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(ComposeActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals(button[1], started[0].getIntExtra("ARG_MODE", 0));
            assertEquals(id, started[0].getLongExtra("ARG_MESSAGE_ID", 0));
            // The letter's attachments go along, for forwarding.
            List<?> attachments = (List<?>) started[0].getSerializableExtra("ATTACHMENTS_EXTRA");
            assertEquals("note.txt", ((Attachment) attachments.get(0)).getName());
        }
    }

    /** Opens the "more" popup of the bottom bar and picks the item. */
    static void chooseFromMore(MailViewerFragment viewer, int itemId) {
        View more = viewer.getView().findViewById(R.id.fr_mail_viewer_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        idle();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(android.R.id.list);
        if (items == null) {
            items = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        }
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no such item");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int position(ListView folders, String fullName) {
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (fullName.equals(((Folder) folders.getAdapter().getItem(i)).getFullName())) {
                return i;
            }
        }
        return -1;
    }

    private List<StoredMessage> serverMessages(String folder) {
        try {
            MailFolder mailFolder = "INBOX".equals(folder)
                    ? host.greenMail.getManagers().getImapHostManager().getInbox(host.greenMail.getUserManager().getUserByEmail(READER))
                    : host.greenMail.getManagers().getImapHostManager().getFolder(host.greenMail.getUserManager().getUserByEmail(READER), folder);
            return mailFolder.getMessages();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> chips(MailViewerFragment viewer, int layout) {
        List<String> titles = new ArrayList<>();
        ViewGroup chips = viewer.getView().findViewById(layout);
        for (int i = 0; i < chips.getChildCount(); i++) {
            titles.add(((TextView) chips.getChildAt(i).findViewById(R.id.item_recipient_title)).getText().toString());
        }
        return titles;
    }

    private static String text(MailViewerFragment viewer, int id) {
        return ((TextView) viewer.getView().findViewById(id)).getText().toString();
    }
}
