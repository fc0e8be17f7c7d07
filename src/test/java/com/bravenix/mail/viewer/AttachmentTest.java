package com.bravenix.mail.viewer;

import static com.bravenix.mail.viewer.Letters.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.GridView;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.viewer.view.MailViewerFragment;
import com.bravenix.newmail.android.service.DownloadAttachmentActionService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.List;

/**
 * Jobs 12 and 13: an attachment tapped in the viewer is fetched over IMAP into the cache and handed
 * to the app that opens it (an event to the calendar); the download button saves it in Downloads
 * once storage may be written, with notifications whose retry action reaches
 * DownloadAttachmentActionService.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    static final String NOTE = Letters.file("note.txt", "text/plain", "note contents");
    static final String EVENT = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VEVENT\r\nSUMMARY:Team lunch\r\n"
            + "DTSTART;TZID=Tokyo Standard Time:20270105T210000\r\n"
            + "DTEND:20270105T220000\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";

    @Rule
    public MailHost host = new MailHost();

    private final Application app = RuntimeEnvironment.getApplication();
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    private MainActivity main;

    @Test
    public void tappedAttachmentIsFetchedIntoTheCacheAndOpened() throws Exception {
        MailViewerFragment viewer = open(NOTE,
                Letters.file("invite.ics", "text/calendar; charset=utf-8", EVENT));
        // No app opens it: that is said, and nothing is started.
        tapAttachment(viewer, "note.txt", false);
        waitFor(() -> app.getString(R.string.no_application_to_open_file_string).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        installApp("org.example.reader", new IntentFilter(Intent.ACTION_VIEW, "text/plain"));
        IntentFilter calendar = new IntentFilter(Intent.ACTION_INSERT);
        calendar.addDataScheme("content");
        calendar.addDataAuthority(CalendarContract.AUTHORITY, null);
        installApp("org.example.calendar", calendar);
        tapAttachment(viewer, "invite.ics", false);
        Intent insert = startedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Team lunch", insert.getStringExtra(CalendarContract.Events.TITLE));
        // The start is in a Windows time zone name (Tokyo, UTC+9); the end, with no zone of its
        // own, is in the start's.
        assertEquals(Instant.parse("2027-01-05T12:00:00Z").toEpochMilli(),
                insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(Instant.parse("2027-01-05T13:00:00Z").toEpochMilli(),
                insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        // Fetched at the first tap, the file now opens from the cache, through the file provider.
        host.greenMail.stop();
        tapAttachment(viewer, "note.txt", false);
        Intent view = startedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File cached = new File(app.getCacheDir(), "attach_cache").listFiles((dir, name) -> name.endsWith(".txt"))[0];
        assertEquals("note contents", read(cached));
        assertEquals(Uri.parse("content://com.collabio.mail.files/cache/attach_cache/" + cached.getName()), view.getData());
    }

    @Test
    public void downloadButtonSavesIntoDownloadsOnlyWithStoragePermission() throws Exception {
        MailViewerFragment viewer = open(NOTE);
        installApp("org.example.reader", new IntentFilter(Intent.ACTION_VIEW, "text/plain"));
        // Refused: nothing is saved and nothing is said.
        tapAttachment(viewer, "note.txt", true);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        answer(request, PackageManager.PERMISSION_DENIED);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new File(downloads, "note.txt").exists());

        // Granted: the file is copied there, and the notification opens it.
        tapAttachment(viewer, "note.txt", true);
        grantStorage();
        answer(shadowOf(main).getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);
        assertEquals(app.getString(R.string.start_downloading), ShadowToast.getTextOfLatestToast());
        String done = app.getString(R.string.download_done);
        waitFor(() -> notification(done) != null);
        assertEquals("note contents", read(new File(downloads, "note.txt")));
        assertEquals("note.txt", notification(done).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Uri.fromFile(new File(downloads, "note.txt")), shadowOf(notification(done).contentIntent).getSavedIntent().getData());

        // Saved again, the first copy is kept. Awaited up to its notification, which would
        // otherwise reach the next test's notification manager.
        tapAttachment(viewer, "note.txt", true);
        // Looked up once a round: the first copy's notification is cancelled before the second one
        // is posted.
        waitFor(() -> {
            Notification saved = notification(done);
            return saved != null && "note (1).txt".equals(saved.extras.getString(Notification.EXTRA_TEXT));
        });
        assertEquals("note contents", read(new File(downloads, "note (1).txt")));
        assertEquals(1, notifications().size());
    }

    @Test
    public void retryActionRestartsADownloadThatFailed() throws Exception {
        MailViewerFragment viewer = open(NOTE);
        grantStorage();
        // The public Downloads folder can't be written: a file stands where it should be.
        assertTrue(!downloads.exists() || downloads.delete());
        downloads.getParentFile().mkdirs();
        assertTrue(downloads.createNewFile());

        tapAttachment(viewer, "note.txt", true);
        String failed = app.getString(R.string.download_error);
        waitFor(() -> notification(failed) != null);
        Notification error = notification(failed);
        assertEquals(app.getString(R.string.label_try_again), error.actions[0].title.toString());

        assertTrue(downloads.delete());
        // The failed download counts as running until just after its notification is posted, and a
        // tap in that moment is ignored as a repeat: it is tapped until the restart clears the error.
        waitFor(() -> {
            if (notification(failed) != null) runAction(error.actions[0]);
            return notification(app.getString(R.string.download_done)) != null;
        });
        assertEquals("note contents", read(new File(downloads, "note.txt")));
        assertNull(notification(failed));
    }

    private MailViewerFragment open(String... attachments) throws Exception {
        Letters.signIn(host);
        Letters.deliver(host, "Files", attachments);
        main = Letters.startMain(1);
        return Letters.open(main, "Files");
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The system's answer to the permission dialog, delivered as the system delivers it. */
    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result});
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
        Letters.idle();
    }

    /** A notification's action: its intent goes to the service, which the system starts. */
    private void runAction(Notification.Action action) {
        try {
            action.actionIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        Intent intent = Letters.startedService(DownloadAttachmentActionService.class);
        Robolectric.buildService(DownloadAttachmentActionService.class, intent).create().startCommand(0, 1);
    }

    /** Taps the attachment with this name in the viewer's grid, or its download button. */
    private static void tapAttachment(MailViewerFragment viewer, String name, boolean downloadButton) {
        GridView grid = viewer.getView().findViewById(R.id.fr_mail_viewer_attachments_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((Attachment) grid.getAdapter().getItem(i)).getNameNormalized())) {
                View item = grid.getAdapter().getView(i, null, grid);
                assertTrue(downloadButton ? item.findViewById(R.id.item_attachment_download).performClick()
                        : grid.performItemClick(item, i, 0));
                Letters.idle();
            }
        }
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Notification notification(String title) {
        return notifications().stream().filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE)))
                .findFirst().orElse(null);
    }

    private void installApp(String packageName, IntentFilter filter) {
        ComponentName component = new ComponentName(packageName, packageName + ".Open");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private Intent startedActivity() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        return started[0];
    }
}
