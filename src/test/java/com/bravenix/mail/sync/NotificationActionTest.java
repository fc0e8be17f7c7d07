/*
 * Exercises the actions on new-mail notifications and the tap on them. Each test signs Ann in,
 * delivers letters from Bob and runs the sync job once. It then waits until every letter has its
 * own notification. Sending an action's PendingIntent only records a start of
 * NewMessagesActionService, so act() and runStartedAction() build and run that service by hand.
 * Outcomes are checked on both sides: server() reads Ann's GreenMail inbox and local() reads the
 * app's database. The tests cover mark-as-read, delete with a single undo, the content tap that
 * opens the viewer, and the summary's delete intent.
 */
package com.bravenix.mail.sync;

import static com.bravenix.mail.sync.SyncTesting.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.bravenix.mail.App;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;
import com.bravenix.mail.viewer.view.MailViewerFragment;
import com.bravenix.newmail.android.service.NewMessagesActionService;
import com.collabio.mail.R;
import com.icegreen.greenmail.store.StoredMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The new-mail notification's actions (NewMessagesActionService) and its tap. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {

    private static final String ANN = "ann@example.com";
    private static final String BOB = "bob@example.com";

    @Rule
    public MailHost host = new MailHost();

    /**
     * Set in setUp after the rule's servers are up; local() reads this account's inbox.
     */
    private Account ann;

    @Before
    public void setUp() throws Exception {
        SyncTesting.useJobManagerOfThisApp();
        LaunchUtil.setWelcomeScreenAccepted(App.getContext());
        LaunchUtil.setEulaAccepted(App.getContext());
        ann = host.signIn(ANN);
    }

    @After
    public void tearDown() throws Exception {
        SyncTesting.dropJobManager();
    }

    /** The letters arrive, the sync job runs and each letter's notification is up. */
    private void syncLetters(String... subjects) throws Exception {
        // Every letter is delivered before the single job run, so one sync pass picks them all up.
        for (String subject : subjects) {
            host.deliver(BOB, ANN, subject, "Text of " + subject);
        }
        // The job's result is not checked here; the wait below is the real check.
        SyncTesting.runScheduled("sync_tag");
        // event() only matches notifications that carry actions, so a summary never satisfies
        // this.
        SyncTesting.await("notifications", () -> Arrays.stream(subjects).allMatch(subject -> event(subject) != null));
    }

    @Test
    public void markAsReadAndDeleteWithUndoActOnServerAndDatabase() throws Exception {
        syncLetters("Read me", "Delete me", "Keep me");
        // Action 0 is the one the next two waits prove to be mark-as-read.
        act(event("Read me").actions[0].actionIntent);
        SyncTesting.await("seen on the server", () -> server("Read me").getFlags().contains(jakarta.mail.Flags.Flag.SEEN));
        // Marking a letter read also removes its notification.
        SyncTesting.await("seen in the database, notification gone", () -> local("Read me").isSeen() && event("Read me") == null);

        // "Keep me" is deleted twice (before the other, so its timers fire first); one undo keeps it.
        PendingIntent deleteKeep = event("Keep me").actions[1].actionIntent;
        act(deleteKeep);
        act(deleteKeep);
        act(event("Delete me").actions[1].actionIntent);
        // Two, not three: the repeated delete of "Keep me" leaves one undo notification, looked up
        // below by its letter id.
        SyncTesting.await("undo notification", () -> undoNotifications() == 2);
        // The undo button of the "deleted" notification, as the notification shade would click it.
        Notification undoKeep = shadowOf(SyncTesting.notificationManager()).getNotification("NEW_MESSAGES", (int) local("Keep me").getId());
        // Inflating the RemoteViews gives a real button whose click fires its pending intent.
        View undo = undoKeep.contentView.apply(App.getContext(), new FrameLayout(App.getContext()));
        undo.findViewById(R.id.undo_delete_button).performClick();
        // The click only records the service start, so the service is run here.
        runStartedAction();
        // Undo brings the letter's action notification back.
        SyncTesting.await("undone", () -> event("Keep me") != null);

        // Waited on the server side; once the letter is gone there, the local row is expected to
        // be gone as well.
        SyncTesting.await("deleted on the server", () -> server("Delete me") == null);
        assertEquals(null, local("Delete me"));
        assertTrue("undone letter kept on the server and locally", server("Keep me") != null && local("Keep me") != null);
    }

    @Test
    public void tappingTheNotificationOpensTheLetter() throws Exception {
        syncLetters("Read me");
        // Only records an activity start on the app's shadow; it is picked up on the next line.
        event("Read me").contentIntent.send();
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        // setup() takes MainActivity with the notification's intent through create, start and
        // resume.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The viewer fragment is added later than setup, so it is polled for.
        SyncTesting.await("viewer", () -> MailViewerFragment.findInstance(main.getSupportFragmentManager()) != null);
        Fragment viewer = MailViewerFragment.findInstance(main.getSupportFragmentManager());
        // The viewer receives the letter's local database id as its "message" argument.
        assertEquals(local("Read me").getId(), viewer.getArguments().getLong("message"));
    }

    @Test
    public void dismissingTheSummaryClearsTheAccountsNotifications() throws Exception {
        syncLetters("First", "Second");
        SyncTesting.await("summary", () -> SyncTesting.summary(ann.getId()) != null);
        // The summary's delete intent goes through the same action service, so it is sent with
        // act().
        act(SyncTesting.summary(ann.getId()).deleteIntent);
        SyncTesting.await("all gone", () -> SyncTesting.notifications().isEmpty());
        // Clearing the notifications leaves both letters in the database.
        assertEquals(2, SyncTesting.inbox(ann.getId()).size());
    }

    /**
     * Sends the intent, then runs the service start it recorded.
     */
    private static void act(PendingIntent action) throws Exception {
        action.send();
        runStartedAction();
    }

    private static void runStartedAction() {
        Intent intent = SyncTesting.nextStarted(NewMessagesActionService.class);
        Robolectric.buildService(NewMessagesActionService.class, intent).create().startCommand(0, 1);
    }

    /**
     * The undo notifications, known by their own layout: an app targeting < 24 (this one) gets a
     * built-in contentView on every notification, so "has a contentView" alone does not tell them apart.
     */
    private static long undoNotifications() {
        // Counts only the notifications built from the deleted layout, that is the undo ones.
        return SyncTesting.notifications().stream()
                .filter(n -> n.contentView != null && n.contentView.getLayoutId() == R.layout.deleted_notification_layout)
                .count();
    }

    private Message local(String subject) {
        // Null once the letter is no longer in the database, which the delete check relies on.
        return SyncTesting.inbox(ann.getId()).stream().filter(m -> subject.equals(m.getSubject())).findFirst().orElse(null);
    }

    private StoredMessage server(String subject) throws Exception {
        // A copy: GreenMail hands out a live view, and the app's IMAP session may expunge meanwhile.
        List<StoredMessage> messages = new ArrayList<>(host.greenMail.getManagers().getImapHostManager()
                .getInbox(host.greenMail.getUserManager().getUser(ANN)).getMessages());
        for (StoredMessage m : messages) {
            if (subject.equals(m.getMimeMessage().getSubject())) {
                return m;
            }
        }
        // Null once no stored letter has this subject, which the wait for the server-side delete
        // relies on.
        return null;
    }
}
