package com.bravenix.mail.sync;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bravenix.mail.App;
import com.bravenix.mail.data.idle.ImapMessagesSyncJobCreator;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Steps the sync tests share: the job manager of this test's App, running a job as the platform does, bounded waits. */
final class SyncTesting {

    private SyncTesting() {
    }

    /**
     * android-job keeps one JobManager per process, while Robolectric starts a new App for every test
     * in the same process: a manager left by an earlier test (with that App's job creator) is dropped
     * and set up again for this App as ImapMessagesSyncGateway does at the start.
     */
    static void useJobManagerOfThisApp() throws Exception {
        Field context = JobManager.class.getDeclaredField("mContext");
        context.setAccessible(true);
        if (context.get(JobManager.instance()) != App.getInstance()) {
            dropJobManager();
            JobManager.create(App.getInstance()).addJobCreator(new ImapMessagesSyncJobCreator(App.getInstance()));
            App.getInstance().getAppComponent().getImapMessagesSyncGateway().startPeriodicJob();
        }
    }

    /** After a test: the next App creates its own manager. */
    static void dropJobManager() throws Exception {
        Method destroy = JobManager.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(JobManager.instance());
    }

    static List<JobRequest> requests(String tag) {
        return new ArrayList<>(JobManager.instance().getAllJobRequestsForTag(tag));
    }

    /** The periodic request of {@code tag}, run as android-job's PlatformJobService runs it. */
    static Job.Result runScheduled(String tag) {
        JobRequest request = requests(tag).stream().filter(JobRequest::isPeriodic).findFirst().get();
        JobProxy.Common common = new JobProxy.Common(
                Robolectric.setupService(PlatformJobService.class), new JobCat("SyncTest"), request.getJobId());
        return common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    /** The next start of {@code service} the app asked for (others, e.g. the analytics SDK's, are skipped). */
    static Intent nextStarted(Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(App.getInstance()).getNextStartedService();
            assertNotNull("no start of " + service.getSimpleName(), intent);
        } while (intent.getComponent() == null || !service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Polls {@code condition} (running the main looper) for up to 10 s. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    static List<Message> inbox(long accountId) {
        Folder inbox = App.getInstance().getAppComponent().getDBFolderRepository().getFolder(accountId, 4).blockingGet();
        return App.getInstance().getAppComponent().getDBMessageRepository().getMessagesByFolderId(inbox.getId()).blockingGet();
    }

    static NotificationManager notificationManager() {
        return (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static List<Notification> notifications() {
        return shadowOf(notificationManager()).getAllNotifications();
    }

    /** The new-mail notification of the letter with {@code subject} (it has the actions), or null. */
    static Notification event(String subject) {
        for (Notification n : notifications()) {
            if (n.actions != null && subject.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        return null;
    }

    /** The group summary of the account's notifications, or null. */
    static Notification summary(long accountId) {
        for (Notification n : notifications()) {
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && String.valueOf(accountId).equals(n.getGroup())) {
                return n;
            }
        }
        return null;
    }
}
