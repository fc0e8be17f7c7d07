package com.bravenix.mail.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.letters.view.LettersFragment;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.service.MessagesService;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;
import com.bravenix.mail.viewer.view.MailViewerFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import jakarta.mail.Message;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * What the viewer tests share: the reader's mailbox on the mail host with the letters the test
 * delivers, the program started from its launcher on that mailbox, and a letter tapped in the list.
 */
final class Letters {

    static final String READER = "reader@example.org";
    static final String WRITER = "writer@example.org";
    static final String COPY = "copy@example.org";

    private Letters() {
    }

    /** The reader's account, signed in, with the folders a mail server has besides the inbox. */
    static void signIn(MailHost host) throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("T signIn " + System.currentTimeMillis());
        host.user(READER);
        for (String folder : new String[]{"Spam", "Archive"}) {
            host.greenMail.getManagers().getImapHostManager()
                    .createMailbox(host.greenMail.getUserManager().getUserByEmail(READER), folder);
        }
        Application app = RuntimeEnvironment.getApplication();
        LaunchUtil.setWelcomeScreenAccepted(app);
        LaunchUtil.setEulaAccepted(app);
        host.signIn(READER);
    }

    /** Delivers a letter from the writer to the reader (copy to a third address) with the parts given. */
    static void deliver(MailHost host, String subject, MimeBodyPart... attachments) throws Exception {
        MimeMessage letter = new MimeMessage(Session.getInstance(new Properties()));
        letter.setFrom(new InternetAddress(WRITER, "Wendy Writer"));
        letter.setRecipients(Message.RecipientType.TO, READER);
        letter.setRecipients(Message.RecipientType.CC, COPY);
        letter.setSubject(subject);
        letter.setSentDate(new Date());
        MimeMultipart parts = new MimeMultipart();
        MimeBodyPart body = new MimeBodyPart();
        body.setText("The body text", "UTF-8");
        parts.addBodyPart(body);
        for (MimeBodyPart attachment : attachments) {
            parts.addBodyPart(attachment);
        }
        letter.setContent(parts);
        letter.saveChanges();
        host.greenMail.getUserManager().getUserByEmail(READER).deliver(letter);
    }

    static MimeBodyPart file(String name, String type, Object content) throws Exception {
        MimeBodyPart part = new MimeBodyPart();
        part.setContent(content, type);
        part.setFileName(name);
        part.setDisposition(Part.ATTACHMENT);
        return part;
    }

    /**
     * Starts the launcher on the signed-in mailbox and waits for the inbox list. MainActivity
     * binds MessagesService, whose onBind hands the legacy attachment tables their helper; the
     * system's part (creating and binding the service) is played here, as Robolectric doesn't.
     */
    static MainActivity startMain(int letters) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        Intent[] bound = new Intent[1];
        waitFor(() -> (bound[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Robolectric.buildService(MessagesService.class, bound[0]).create().bind();
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        System.out.println("T main " + System.currentTimeMillis());
        LettersFragment list = LettersFragment.findInstance(main.getSupportFragmentManager());
        waitFor(() -> list.getAdapter().getLettersCount() == letters);
        System.out.println("T list " + System.currentTimeMillis());
        return main;
    }

    /** Taps the letter with this subject in the list and waits for the viewer to show its body. */
    static MailViewerFragment open(MainActivity main, String subject) throws Exception {
        LettersFragment list = LettersFragment.findInstance(main.getSupportFragmentManager());
        RecyclerView recycler = main.findViewById(R.id.fr_message_list_collection);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 720, 1280);
        idle();
        int position = -1;
        for (int i = 0; i < list.getAdapter().getLettersCount(); i++) {
            if (subject.equals(list.getAdapter().getItem(i).getMessage().getSubject())) {
                position = i;
            }
        }
        assertTrue(recycler.findViewHolderForAdapterPosition(position).itemView.performClick());
        idle();
        MailViewerFragment viewer = MailViewerFragment.findInstance(main.getSupportFragmentManager());
        TextView body = viewer.getView().findViewById(R.id.fr_mail_viewer_content_plain);
        waitFor(() -> body.getText().toString().startsWith("The body text") && viewer.getCurrentMessage() != null);
        assertEquals(subject, ((TextView) viewer.getView().findViewById(R.id.viewer_subject)).getText().toString());
        System.out.println("T viewer " + System.currentTimeMillis());
        return viewer;
    }

    /** Taps the attachment with this name in the viewer's grid, or its download button. */
    static void tapAttachment(MailViewerFragment viewer, String name, boolean downloadButton) {
        GridView grid = viewer.getView().findViewById(R.id.fr_mail_viewer_attachments_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((Attachment) grid.getAdapter().getItem(i)).getNameNormalized())) {
                View item = grid.getAdapter().getView(i, null, grid);
                if (downloadButton) {
                    assertTrue(item.findViewById(R.id.item_attachment_download).performClick());
                } else {
                    assertTrue(grid.performItemClick(item, i, 0));
                }
                idle();
                return;
            }
        }
        throw new AssertionError("no attachment " + name);
    }

    /** The notifications the app shows now. */
    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    static Notification notification(String title) {
        for (Notification notification : notifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most 10 s (Rx work runs on real threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
