package com.bravenix.mail.compose;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.compose.model.MessageService;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.service.MessagesService;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import jakarta.mail.Folder;
import jakarta.mail.MessagingException;
import jakarta.mail.Store;

/**
 * Shared steps of the compose tests: a signed-in account whose server has Sent and Drafts, the
 * mailbox open, and the system's part in binding compose's MessageService.
 */
final class ComposeTesting {

    private ComposeTesting() {
    }

    /** Past welcome and EULA, signed in on a server with Sent and Drafts. */
    static Account signIn(MailHost host, String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchUtil.setWelcomeScreenAccepted(app);
        LaunchUtil.setEulaAccepted(app);
        host.user(email);
        Store store = host.greenMail.getImap().createStore();
        store.connect(email, MailHost.PASSWORD);
        store.getFolder("Sent").create(Folder.HOLDS_MESSAGES);
        store.getFolder("Drafts").create(Folder.HOLDS_MESSAGES);
        store.close();
        return host.signIn(email);
    }

    /** MainActivity on the account's mailbox, once it knows the server's folders. */
    static MainActivity openMailbox(Account account) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds no real service: it hands over the binder the service gives.
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MessageService.class), service.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bindMessagesService();
        // The mailbox asks the server for its folders (Sent and Drafts get their types).
        waitFor(() -> App.getInstance().getAppComponent().getDBFolderRepository()
                .getFoldersByAccountId(account.getId()).size() == 4);
        return main;
    }

    /**
     * The system's part in MainActivity's MessagesServiceThread: it starts and binds
     * MessagesService, whose first bind opens the legacy database and posts the outbox loop. The
     * service keeps that "first bind" in statics, which a new process would start without.
     */
    static MessagesService bindMessagesService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (next.getComponent() != null
                        && next.getComponent().getClassName().equals(MessagesService.class.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        for (String name : new String[]{"sendOperationExecuting", "sendOutcomingHandler"}) {
            Field field = MessagesService.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        return Robolectric.buildService(MessagesService.class, started[0]).create().bind().get();
    }

    /** The compose screen the activity asked for. */
    static ComposeActivity openStarted(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while (next[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(ComposeActivity.class.getName())) {
                    next[0] = intent;
                }
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(ComposeActivity.class, next[0]).setup().get();
    }

    /** The number of messages in a folder of the user's mailbox on the server. */
    static int serverCount(MailHost host, String email, String folder) {
        try {
            Store store = host.greenMail.getImap().createStore();
            store.connect(email, MailHost.PASSWORD);
            try {
                return store.getFolder(folder).getMessageCount();
            } finally {
                store.close();
            }
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
