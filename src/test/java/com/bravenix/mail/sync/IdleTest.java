/*
 * Drives one push-mail pass from end to end, from the idle job to the notification. Signing in
 * leaves a periodic idle job every 30 minutes, and running it makes the app ask for an
 * ImapIdleService start. The test builds that service from the captured intent and waits for the
 * log line that says it listens. A letter then delivered over GreenMail's SMTP must reach the
 * local inbox and show both its own notification and the account's group summary. setUp binds a
 * fresh JobManager to this test's App, and tearDown destroys it so the next App makes its own.
 */
package com.bravenix.mail.sync;

import static com.bravenix.mail.sync.SyncTesting.event;
import static com.bravenix.mail.sync.SyncTesting.inbox;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bravenix.mail.App;
import com.bravenix.mail.data.idle.service.ImapIdleService;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/** Push mail over IMAP IDLE, from the idle job to the notification. */
@RunWith(RobolectricTestRunner.class)
public class IdleTest {

    @Rule
    public MailHost host = new MailHost();

    @Before
    public void setUp() throws Exception {
        // Runs after the MailHost rule has started the servers, because JUnit rules wrap the
        // @Before methods; signing in is left to the test itself.
        SyncTesting.useJobManagerOfThisApp();
        LaunchUtil.setWelcomeScreenAccepted(App.getContext());
        LaunchUtil.setEulaAccepted(App.getContext());
    }

    @After
    public void tearDown() throws Exception {
        SyncTesting.dropJobManager();
    }

    @Test
    public void idleJobWatchesTheInboxAndMailDeliveredThenIsStoredAndNotified() throws Exception {
        Account ann = host.signIn("ann@example.com");
        // Only the periodic request counts; get() fails the test if the tag has none.
        JobRequest idle = SyncTesting.requests("idle_tag").stream().filter(JobRequest::isPeriodic).findFirst().get();
        assertEquals(TimeUnit.MINUTES.toMillis(30), idle.getIntervalMs());

        // SUCCESS only covers the job; whether it asked for the service is checked on the next
        // line.
        assertEquals(Job.Result.SUCCESS, SyncTesting.runScheduled("idle_tag"));
        // Other services the app started are skipped, and the test fails if this service was never
        // asked for.
        Intent start = SyncTesting.nextStarted(ImapIdleService.class);
        // Robolectric only records the start, so the service is built and run by hand with flags 0
        // and start id 1.
        ServiceController<ImapIdleService> service = Robolectric.buildService(ImapIdleService.class, start).create().startCommand(0, 1);
        // The service checks the server's IDLE capability, opens INBOX and enters IDLE.
        SyncTesting.await("IDLE on the inbox", () -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.equals("IDLE Start listener: ann@example.com")));

        // Sent only once the log line shows IDLE, so the letter arrives while the connection
        // idles.
        host.deliver("bob@example.com", "ann@example.com", "Pushed", "Right now");

        // Polled because the service stores the letter on other threads; the wait gives up after
        // 10 s.
        SyncTesting.await("letter stored", () -> inbox(ann.getId()).size() == 1);
        assertEquals("Pushed", inbox(ann.getId()).get(0).getSubject());
        SyncTesting.await("notification", () -> event("Pushed") != null && SyncTesting.summary(ann.getId()) != null);
        // Notifications are grouped under the account id as text.
        assertEquals(String.valueOf(ann.getId()), event("Pushed").getGroup());
        // Ends the service before the rule's after() stops GreenMail.
        service.destroy();
    }
}
