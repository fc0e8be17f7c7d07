/*
 * Helpers for the sign-in tests that drive the add-account screen as a user would.
 * openFromLauncher builds MainActivity with the first-run screens marked as accepted and follows
 * it to AuthorizationActivity. tapTile and openCorporateForm choose a service, type and signIn
 * fill the corporate form, and inbox opens the mailbox that results. Steps drain the main looper
 * with idle so posted work is done before the next assertion. waitUntil covers work done on other
 * threads.
 */
package com.bravenix.mail.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.letters.view.LettersFragment;
import com.bravenix.mail.model.MailBox;
import com.bravenix.mail.utils.LaunchUtil;
import com.bravenix.mail.utils.email.MailBoxType;
import com.bravenix.myofficeauth.view.COAuthFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The add-account screen as the launcher opens it, its tiles and the corporate form. */
final class AddAccountScreens {

    /**
     * Only static helpers, so no instances.
     */
    private AddAccountScreens() {
    }

    /** Launcher with welcome and EULA accepted and no account: it opens the add-account screen. */
    static ActivityController<AuthorizationActivity> openFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        // Both flags are stored before MainActivity is built, since the launcher reads them when
        // it is created.
        LaunchUtil.setWelcomeScreenAccepted(context);
        LaunchUtil.setEulaAccepted(context);
        // The device is online: Android keeps this broadcast sticky for every receiver of it.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // getNextStartedActivity consumes the intent MainActivity started during create, so a
        // later call sees only later starts.
        Intent next = shadowOf(Robolectric.buildActivity(MainActivity.class).create().get()).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), next.getComponent().getClassName());
        // The add-account screen is built from that very intent, keeping any extras MainActivity
        // put on it.
        ActivityController<AuthorizationActivity> screen = Robolectric.buildActivity(AuthorizationActivity.class, next).setup();
        idle();
        return screen;
    }

    static void tapTile(AuthorizationActivity activity, MailBoxType type) {
        ListView list = activity.findViewById(R.id.fr_other_services_list);
        // Tiles are found by their MailBoxType, not by position, so reordering the list does not
        // break callers. Only the first match is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MailBox) list.getAdapter().getItem(i)).getMailBox() == type) {
                // performItemClick needs a row view, so getView builds a fresh one for the
                // position. The position also serves as the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        // Reached only when no adapter item has the type, so the test stops with the type in the
        // message.
        fail("no tile " + type);
    }

    /** The corporate tile's sign-in form. */
    static COAuthFragment openCorporateForm(AuthorizationActivity activity) {
        tapTile(activity, MailBoxType.PRIVATE_CLOUD);
        // The cast target is null if tapping did not add the form under COAuthFragment.TAG, and
        // isResumed then throws instead of asserting.
        COAuthFragment form = (COAuthFragment) activity.getSupportFragmentManager().findFragmentByTag(COAuthFragment.TAG);
        assertTrue(form.isResumed());
        return form;
    }

    static void type(COAuthFragment form, int id, String text) {
        ((EditText) form.getView().findViewById(id)).setText(text);
        // Idling after setText lets any work posted by text listeners run, such as the button's
        // enabled state.
        idle();
    }

    static void signIn(COAuthFragment form, String login, String password) {
        type(form, R.id.et_login, login);
        type(form, R.id.password, password);
        // No idle or wait after the click: callers wait for the result they expect, since sign-in
        // continues asynchronously.
        form.getView().findViewById(R.id.email_sign_in_button).performClick();
    }

    /** Opens the mailbox the add-account screen started, and waits for its inbox to list letters. */
    static LettersFragment inbox(Intent mailbox, int letters) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mailbox).setup().visible().get();
        LettersFragment inbox = LettersFragment.findInstance(main.getSupportFragmentManager());
        // Letters load on other threads, so the count is polled, not read once.
        waitUntil("the inbox letters", () -> inbox.getAdapter().getLettersCount() == letters);
        return inbox;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and its clock until the condition holds, at most ten seconds. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock because idleFor moves only the looper's clock. If each
        // pass took just its 20 ms sleep, ten seconds would allow about 500 passes and move the
        // looper clock about 25 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which is what ends the loop on timeout.
                fail("timed out waiting for " + what);
            }
            // Advancing the looper clock runs delayed messages and timeouts. The short sleep then
            // lets background threads progress before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
