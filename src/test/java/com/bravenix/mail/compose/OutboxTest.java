/*
 * Drives the outbox retry path end to end: a send is made to fail by stopping the host's SMTP
 * service, then the main looper is advanced one minute at a time while the attempt counter and the
 * account's problem flag are read back from the app's repositories. A new SMTP server is then
 * started on the same port, the attempts are reset through the account's dialog, and delivery is
 * checked in the host's mailboxes. The helpers read stored state and the shadowed
 * NotificationManager rather than the screen, so each check sees what the app persisted.
 */
package com.bravenix.mail.compose;

import static com.bravenix.mail.compose.ComposeTesting.component;
import static com.bravenix.mail.compose.ComposeTesting.messages;
import static com.bravenix.mail.compose.ComposeTesting.openMailbox;
import static com.bravenix.mail.compose.ComposeTesting.openNew;
import static com.bravenix.mail.compose.ComposeTesting.signIn;
import static com.bravenix.mail.compose.ComposeTesting.type;
import static com.bravenix.mail.compose.ComposeTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.testing.MailHost;
import com.icegreen.greenmail.smtp.SmtpServer;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The outbox, retried every minute by MessagesService until the server takes it. */
@RunWith(RobolectricTestRunner.class)
public class OutboxTest {

    private static final String ANN = "ann@example.org";
    private static final String BOB = "bob@example.org";
    private static final String ZOE = "zoe@example.org";
    private static final String CARL = "carl@example.org";

    @Rule
    public MailHost host = new MailHost();

    @Test
    public void unsentMessageIsRetriedEveryMinuteUntilTheServerTakesIt() throws Exception {
        Account account = signIn(host, ANN);
        // The recipients must exist on the host so that the later delivery lands in their INBOX,
        // which the checks read through messages().
        host.user(BOB);
        host.user(ZOE);
        host.user(CARL);
        MainActivity main = openMailbox(account);
        // The port is read before the service stops, because the replacement server must listen
        // where the signed-in account already points.
        int smtpPort = host.smtpPort();
        host.greenMail.getSmtp().stopService();

        ComposeActivity compose = openNew(main, BOB);
        type(compose, R.id.fr_compose_to, BOB + ", " + ZOE);
        type(compose, R.id.fr_compose_cc, CARL);
        type(compose, R.id.fr_compose_subject_editor, "Queued");
        shadowOf(compose).clickMenuItem(R.id.menu_compose_send);
        // The send fails: the message is kept in the outbox and the screen says so.
        waitFor(() -> compose.getString(R.string.message_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(compose.isFinishing());
        // The counter starts at 0 after the failed send and, as the loop shows, goes up by one on
        // each minute pass.
        assertEquals(0, outbox(account).get(0).getSendAttempts());

        // One pass a minute; a send is tried on passes 0, 5, 10 and 15, and after the 16th the
        // account has an outbox problem and the unsent-mail notification shows.
        for (int pass = 1; pass <= 16; pass++) {
            // Both are checked at the top of each pass, so they must stay off through all 16
            // passes and only turn on after the last one.
            assertNull(unsentNotification(account));
            assertFalse(hasOutboxProblem(account));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            // The lambda cannot capture pass, which the loop changes, so its value is copied into
            // an effectively final local.
            int attempts = pass;
            waitFor(() -> outbox(account).get(0).getSendAttempts() == attempts);
        }
        assertTrue(hasOutboxProblem(account));
        waitFor(() -> unsentNotification(account) != null);
        assertEquals("Unsent messages: 1",
                unsentNotification(account).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // An empty inbox shows that no try reached the stopped server.
        assertEquals(0, messages(host, BOB, "INBOX").size());

        // The server is back; choosing the account shows its outbox problem, and "No" resets the
        // attempts for the next minute's pass.
        SmtpServer smtp = new SmtpServer(new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
                host.greenMail.getManagers());
        smtp.startService();
        try {
            // This waits at most 5000 ms for the new server to start accepting connections.
            assertTrue(smtp.waitTillRunning(5000));
            ListView accounts = main.findViewById(R.id.fr_main_side_panel_accounts);
            // The adapter's count includes header views, so it exceeds the header count only once
            // at least one account row is loaded.
            waitFor(() -> accounts.getAdapter().getCount() > accounts.getHeaderViewsCount());
            // The first account row sits right after the headers; with one header, for example, it
            // is at position 1.
            int first = accounts.getHeaderViewsCount();
            accounts.performItemClick(null, first, accounts.getItemIdAtPosition(first));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            waitFor(() -> outbox(account).get(0).getSendAttempts() == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            waitFor(() -> messages(host, BOB, "INBOX").size() == 1);
            assertEquals("Queued", messages(host, BOB, "INBOX").get(0).getSubject());
            // Every recipient gets it once, and a copy is in Sent.
            waitFor(() -> messages(host, ZOE, "INBOX").size() == 1 && messages(host, CARL, "INBOX").size() == 1
                    && messages(host, ANN, "Sent").size() == 1);
            // This is checked after the other recipients got their copies, so a second send to Bob
            // would show up here.
            assertEquals(1, messages(host, BOB, "INBOX").size());
            waitFor(() -> outbox(account).isEmpty() && unsentNotification(account) == null);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            smtp.stopService();
        }
    }

    private static List<Message> outbox(Account account) {
        // blockingGet waits for the repository's single result, so callers can poll this inside
        // waitFor.
        return component().getDBMessageRepository().getOutboxMessagesForAccount(account.getId()).blockingGet();
    }

    private static boolean hasOutboxProblem(Account account) {
        // The account is loaded again on each call, because the Account from signIn does not
        // reflect later changes to the flag.
        return component().getDBAccountRepository().getAccountById(account.getId()).isHasOutboxProblem();
    }

    private static Notification unsentNotification(Account account) {
        NotificationManager manager = App.getContext().getSystemService(NotificationManager.class);
        // The notification is found by a null tag and the account id negated and cast to int; for
        // account id 3 that is -3.
        return shadowOf(manager).getNotification(null, (int) -account.getId());
    }
}
