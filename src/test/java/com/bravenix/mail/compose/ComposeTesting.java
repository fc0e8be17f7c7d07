/*
 * Steps the compose tests share: sign in on the mail server, start the app's activities and
 * services as the system would, find the compose screen MainActivity asked for, and read a user's
 * server folders. Activities and services are built by hand from the intents that Robolectric
 * records, because nothing launches them automatically. Each wait polls through MailHost.waitFor
 * until the app's asynchronous work produces the state the next step needs, such as the sender
 * shown or the folders stored.
 */
package com.bravenix.mail.compose;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.compose.model.MessageService;
import com.bravenix.mail.di.AppComponent;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.service.MessagesService;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;
import com.icegreen.greenmail.Managers;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jakarta.mail.internet.MimeMessage;

/** Shared steps of the compose tests. */
final class ComposeTesting {

    private ComposeTesting() {
    }

    /** Past welcome and EULA, signed in on a server whose mailbox has Sent and Drafts. */
    static Account signIn(MailHost host, String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchUtil.setWelcomeScreenAccepted(app);
        LaunchUtil.setEulaAccepted(app);
        host.user(email);
        // Sent and Drafts are created on the server so the app has them to sync and the tests can
        // read them.
        Managers managers = host.greenMail.getManagers();
        GreenMailUser user = managers.getUserManager().getUserByEmail(email);
        managers.getImapHostManager().createMailbox(user, "Sent");
        managers.getImapHostManager().createMailbox(user, "Drafts");
        return host.signIn(email);
    }

    /**
     * MainActivity on the account's mailbox, once it knows the server's folders. The test binds
     * services as the system would: MessageService's binder, and MessagesService, which
     * MainActivity's MessagesServiceThread starts (its "first bind" statics are reset by MailHost,
     * as in a new process).
     */
    static MainActivity openMailbox(Account account) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not bind services by itself; registering MessageService's binder makes
        // a bind from the app receive it.
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MessageService.class), service.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array carries the matching intent out of the lambda.
        Intent[] started = new Intent[1];
        // Each poll takes the next started service; intents for other services are dropped and
        // polling goes on.
        waitFor(() -> (started[0] = next(shadowOf(app).getNextStartedService(), MessagesService.class))
                != null);
        // Builds the service from the intent the app used, so it sees the same extras.
        Robolectric.buildService(MessagesService.class, started[0]).create().bind();
        // The app is ready once the local database holds four folders for the account.
        waitFor(() -> component().getDBFolderRepository().getFoldersByAccountId(account.getId()).size() == 4);
        return main;
    }

    /** New compose from the mailbox, once it shows the sender. */
    static ComposeActivity openNew(MainActivity main, String to) throws Exception {
        ComposeWindows.openNewCompose(main, to, null);
        ComposeActivity compose = openStarted(main);
        // The sender shown means the account has loaded into the screen.
        waitFor(() -> text(compose, R.id.fr_popup_compose_from_txt).length() > 0);
        return compose;
    }

    /** The compose screen the activity asked for. */
    static ComposeActivity openStarted(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        // Same polling as for services: non-compose activities are skipped and compose is built
        // from its own intent.
        waitFor(() -> (started[0] = next(shadowOf(from).getNextStartedActivity(), ComposeActivity.class))
                != null);
        return Robolectric.buildActivity(ComposeActivity.class, started[0]).setup().get();
    }

    /**
     * Returns the intent only if it targets the given class; null means the queue is empty, and a
     * mismatch also gives null, so the caller keeps polling.
     */
    private static Intent next(Intent intent, Class<?> component) {
        return intent == null || (intent.getComponent() != null
                && intent.getComponent().getClassName().equals(component.getName())) ? intent : null;
    }

    /** The messages in a folder of the user's mailbox on the server. */
    static List<MimeMessage> messages(MailHost host, String email, String folder) {
        // Reads the server's store directly rather than over IMAP, so the check does not depend on
        // the app.
        Managers managers = host.greenMail.getManagers();
        List<MimeMessage> messages = new ArrayList<>();
        for (StoredMessage stored : managers.getImapHostManager()
                .getFolder(managers.getUserManager().getUserByEmail(email), folder).getMessages()) {
            // Copies each stored message into a new list, in the folder's order.
            messages.add(stored.getMimeMessage());
        }
        return messages;
    }

    static AppComponent component() {
        return App.getInstance().getAppComponent();
    }

    /**
     * Sets the text in one step, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Delegates so that tests in this package can import all their steps from one place.
        com.bravenix.mail.testing.MailHost.waitFor(condition);
    }
}
