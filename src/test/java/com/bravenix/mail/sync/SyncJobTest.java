/*
 * Checks the periodic sync job that android-job runs. It checks the job's schedule: every 15
 * minutes, needing a connected network. One run must fetch new mail for every signed-in account
 * and notify each letter under its account's group, with a summary per account. Three cases store
 * mail without notifying it: the app is on screen, the account's notifications are off, or the
 * server is down, and in that last case nothing is stored and the job still reports SUCCESS. Jobs
 * run through SyncTesting.runScheduled as the platform job service runs them, and asynchronous
 * results are awaited for up to 10 s.
 */
package com.bravenix.mail.sync;

import static com.bravenix.mail.sync.SyncTesting.event;
import static com.bravenix.mail.sync.SyncTesting.inbox;
import static com.bravenix.mail.sync.SyncTesting.notifications;
import static com.bravenix.mail.sync.SyncTesting.summary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.bravenix.mail.App;
import com.bravenix.mail.activity.WelcomeActivity;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/** The periodic sync job android-job runs, and the new-mail notification it shows. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    @Rule
    public MailHost host = new MailHost();

    @Before
    public void setUp() throws Exception {
        SyncTesting.useJobManagerOfThisApp();
        LaunchUtil.setWelcomeScreenAccepted(App.getContext());
        LaunchUtil.setEulaAccepted(App.getContext());
    }

    @After
    public void tearDown() throws Exception {
        SyncTesting.dropJobManager();
    }

    @Test
    public void scheduledSyncFetchesNewMailOfEachAccountAndNotifiesGroupedPerAccount() throws Exception {
        // The request already exists before any sign-in, because setUp's manager setup starts the
        // periodic job.
        JobRequest sync = SyncTesting.requests("sync_tag").get(0);
        assertTrue(sync.isPeriodic());
        assertEquals(TimeUnit.MINUTES.toMillis(15), sync.getIntervalMs());
        assertEquals(JobRequest.NetworkType.CONNECTED, sync.requiredNetworkType());

        // Two accounts, so that one run is shown to cover each of them: Ann gets two letters and
        // Carl one.
        Account ann = host.signIn("ann@example.com");
        Account carl = host.signIn("carl@example.com");
        host.deliver("bob@example.com", "ann@example.com", "Lunch", "At noon?");
        host.deliver("bob@example.com", "ann@example.com", "Dinner", "At eight?");
        host.deliver("bob@example.com", "carl@example.com", "Report", "Attached soon");

        // The inbox counts are asserted right after the run, so storing is done within it, while
        // notifications are awaited.
        assertEquals(Job.Result.SUCCESS, SyncTesting.runScheduled("sync_tag"));

        assertEquals(2, inbox(ann.getId()).size());
        assertEquals("Report", inbox(carl.getId()).get(0).getSubject());
        // Five means three letter notifications plus one summary each for Ann and Carl.
        SyncTesting.await("three letters and two summaries", () -> notifications().size() == 5);
        assertEquals(String.valueOf(ann.getId()), event("Lunch").getGroup());
        assertEquals(String.valueOf(ann.getId()), event("Dinner").getGroup());
        assertEquals(String.valueOf(carl.getId()), event("Report").getGroup());
        Notification annSummary = summary(ann.getId());
        // Ann's summary holds one line per letter, two in all.
        assertEquals(2, annSummary.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        // Each summary's title is the account's email address.
        assertEquals("carl@example.com", String.valueOf(summary(carl.getId()).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void mailSyncedWhileTheAppIsOnScreenIsNotNotified() throws Exception {
        Account ann = host.signIn("ann@example.com");
        // A set-up activity puts the app in the foreground for the sync that follows.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        host.deliver("bob@example.com", "ann@example.com", "Seen on screen", "");

        SyncTesting.runScheduled("sync_tag");
        // The letter is still stored even though it is not notified.
        assertEquals(1, inbox(ann.getId()).size());
        // The job decides before it hands the letters on; nothing is handed on, nothing is shown.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(
                log -> log.msg.equals("SYNC App in foreground no need to show notification: Seen on screen")));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void accountWithNotificationsTurnedOffGetsItsMailSilently() throws Exception {
        Account ann = host.signIn("ann@example.com");
        Account carl = host.signIn("carl@example.com");
        App.getInstance().getAppComponent().getNotificationInteractor().setNotificationsEnabled(ann.getId(), false);
        // The setting is saved asynchronously, so the test waits for the database flag before
        // delivering any mail.
        SyncTesting.await("setting saved", () -> !App.getInstance().getAppComponent()
                .getDBAccountRepository().getAccountById(ann.getId()).isNotificationsAllowed());
        host.deliver("bob@example.com", "ann@example.com", "Quiet", "");
        host.deliver("bob@example.com", "carl@example.com", "Loud", "");

        SyncTesting.runScheduled("sync_tag");
        // Waiting for Carl's notification makes sure the notifying pass has finished before Ann's
        // absence is checked.
        SyncTesting.await("notification", () -> event("Loud") != null);
        // Ann's letter is still fetched and stored, only silently.
        assertEquals("Quiet", inbox(ann.getId()).get(0).getSubject());
        assertNull(event("Quiet"));
    }

    @Test
    public void unreachableServerLeavesTheJobSuccessfulAndNothingShown() throws Exception {
        Account ann = host.signIn("ann@example.com");
        // Stopped after sign-in, so the account exists but its server can't be reached.
        host.greenMail.stop();

        // A failed fetch still ends the job with SUCCESS.
        assertEquals(Job.Result.SUCCESS, SyncTesting.runScheduled("sync_tag"));
        assertTrue(inbox(ann.getId()).isEmpty());
        assertTrue(notifications().isEmpty());
    }
}
