package com.bravenix.mail.viewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.letters.view.LettersFragment;
import com.bravenix.mail.service.MessagesService;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;
import com.bravenix.mail.viewer.view.MailViewerFragment;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The viewer tests' steps: the reader's mailbox with the letters delivered, the program started, a letter tapped. */
final class Letters {

    static final String READER = "reader@example.org";
    static final String COPY = "copy@example.org";

    /** The reader's account, signed in, with the folders a mail server has besides the inbox. */
    static void signIn(MailHost host) throws Exception {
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

    /** A letter from the writer to the reader, copied to a third address, with the parts given. */
    static void deliver(MailHost host, String subject, String... attachments) {
        StringBuilder mime = new StringBuilder("From: Wendy Writer <writer@example.org>\r\nTo: " + READER + "\r\nCc: " + COPY
                + "\r\nSubject: " + subject + "\r\nMIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=b\r\n\r\n"
                + "--b\r\nContent-Type: text/plain; charset=utf-8\r\n\r\nThe body text\r\n");
        for (String attachment : attachments) {
            mime.append("--b\r\n").append(attachment);
        }
        host.greenMail.getUserManager().getUserByEmail(READER).deliver(GreenMailUtil.newMimeMessage(mime + "--b--\r\n"));
    }

    /** An attached file's part; the type may carry further header lines. */
    static String file(String name, String type, String content) {
        return "Content-Type: " + type + "\r\nContent-Disposition: attachment; filename=\"" + name + "\"\r\n\r\n" + content + "\r\n";
    }

    /**
     * Starts the launcher and waits for the inbox list. MainActivity binds MessagesService, whose
     * onBind hands the legacy attachment tables their helper; the system's part is played here.
     */
    static MainActivity startMain(int letters) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        Intent[] bound = new Intent[1];
        waitFor(() -> (bound[0] = startedService(MessagesService.class)) != null);
        Robolectric.buildService(MessagesService.class, bound[0]).create().bind();
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        LettersFragment list = LettersFragment.findInstance(main.getSupportFragmentManager());
        waitFor(() -> list.getAdapter().getLettersCount() == letters);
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
        return viewer;
    }

    /** The next intent that started this service (Robolectric only records it), or null. */
    static Intent startedService(Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && (intent.getComponent() == null
                || !service.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        MailHost.waitFor(condition);
    }
}
