/*
 * Checks the prefill path of the corporate form. Another app's ACTION_FILL_AUTH broadcast, with
 * email, password and URL extras, fills the open form. With all three, the form shows them, ticks
 * manual setup, shows the URL field, and signs in against the given server instead of one found by
 * domain. With only an email, a password typed earlier is cleared, manual setup stays off and
 * sign-in stays disabled. fill waits for the form's receiver to register, since a broadcast sent
 * earlier would reach nobody.
 */
package com.bravenix.mail.auth;

import static com.bravenix.mail.auth.AddAccountScreens.idle;
import static com.bravenix.mail.auth.AddAccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.repositories.receiver.DefaultAuthParamsReceiverRepository;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.myofficeauth.view.COAuthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app fills the open corporate sign-in form with the broadcast ACTION_FILL_AUTH;
 * the address it gives is the autoconfig server the sign-in then asks.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefillTest extends CorporateSignInTestBase {

    /**
     * The action must match the one the form's receiver filters on, or fill waits until it times
     * out.
     */
    private static final String ACTION_FILL_AUTH = "ACTION_FILL_AUTH";

    @Test
    public void broadcastFillsTheOpenFormAndItsServerIsTheOneAsked() throws Exception {
        // No autoconfig host exists for this domain: only the address given can answer.
        String user = "carl@elsewhere.example";
        // The base class sets up only USER, so this user is added to both GreenMail and the
        // autoconfig server.
        mail.user(user);
        autoconfig.user(user, MailHost.PASSWORD);
        AuthorizationActivity activity = AddAccountScreens.openFromLauncher().get();
        COAuthFragment form = AddAccountScreens.openCorporateForm(activity);

        fill(new Intent(ACTION_FILL_AUTH)
                .putExtra(DefaultAuthParamsReceiverRepository.EXTRA_EMAIL, user)
                .putExtra(DefaultAuthParamsReceiverRepository.EXTRA_PASSWORD, MailHost.PASSWORD)
                .putExtra(DefaultAuthParamsReceiverRepository.EXTRA_URL, "https://localhost:444/"));

        View view = form.getView();
        assertEquals(user, text(view, R.id.et_login));
        assertEquals(MailHost.PASSWORD, text(view, R.id.password));
        assertEquals("https://localhost:444/", text(view, R.id.config_server_url));
        assertTrue(((CheckBox) view.findViewById(R.id.checkbox_manualSetup)).isChecked());
        assertEquals(View.VISIBLE, view.findViewById(R.id.config_server_url_input_layout).getVisibility());

        // The form is already full, so the button is clicked without typing.
        view.findViewById(R.id.email_sign_in_button).performClick();
        waitUntil("the mailbox to open", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AccountType.PRIVATE_CLOUD,
                App.getInstance().getAppComponent().getDBAccountRepository().getAccountByEmail(user).getAccountType());
    }

    @Test
    public void broadcastWithoutPasswordOrAddressLeavesSignInOff() throws Exception {
        AuthorizationActivity activity = AddAccountScreens.openFromLauncher().get();
        COAuthFragment form = AddAccountScreens.openCorporateForm(activity);
        // A password is typed first to show that a fill without one clears it.
        AddAccountScreens.type(form, R.id.password, "typed before");

        fill(new Intent(ACTION_FILL_AUTH).putExtra(DefaultAuthParamsReceiverRepository.EXTRA_EMAIL, USER));

        View view = form.getView();
        assertEquals(USER, text(view, R.id.et_login));
        // With no EXTRA_PASSWORD, the password field ends up empty.
        assertEquals("", text(view, R.id.password));
        assertFalse(((CheckBox) view.findViewById(R.id.checkbox_manualSetup)).isChecked());
        assertEquals(View.GONE, view.findViewById(R.id.config_server_url_input_layout).getVisibility());
        assertFalse(view.findViewById(R.id.email_sign_in_button).isEnabled());
    }

    /** Sends the broadcast once the open form listens for it (it registers on a background thread). */
    private static void fill(Intent intent) throws InterruptedException {
        // Polls Robolectric's list of registered receivers for a filter with the action, because
        // the form registers on a background thread.
        waitUntil("the form to listen", () -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()
                .stream().anyMatch(receiver -> receiver.intentFilter.hasAction(ACTION_FILL_AUTH)));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling runs the receiver's onReceive, which Robolectric posts to the main looper.
        idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
