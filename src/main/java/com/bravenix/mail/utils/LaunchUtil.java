/*
 * Picks the next onboarding screen (welcome, EULA, authorization or main) and records which
 * screens the user has accepted. Acceptance is kept as version numbers under the "MY_PREF" shared
 * preferences. A stored version lower than the current code counts as not accepted, so raising a
 * code shows that screen again. Each navigation helper starts its screen and finishes the caller,
 * so Back does not return to it.
 */
package com.bravenix.mail.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bravenix.mail.App;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.activity.EulaActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.activity.WelcomeActivity;

public class LaunchUtil {
    private static final String EULA_VERSION_KEY = "eula_version";
    /**
     * Raising this makes every earlier acceptance stale: for example, a stored 1 fails the check 1
     * >= 2.
     */
    private static final int EULA_VERSION_CODE = 2;

    private static final String WELCOME_VERSION_KEY = "welcome_version";
    private static final int WELCOME_VERSION_CODE = 1;

    /**
     * Depending on the class of the {@code activity} passed in, marks its screen as accepted and
     * calls EulaActivity, AuthorizationActivity or MainActivity.
     */
    public static void openNextActivity(Activity activity) {
        // An activity of any other class matches neither branch, so the call does nothing.
        if (activity instanceof WelcomeActivity) {
            setWelcomeScreenAccepted(activity);

            // If the EULA is already accepted, the authorization or main screen is opened
            // instead.
            if (!isEulaAccepted(activity)) {
                callEulaActivity(activity);
            } else if (isAuthNeeded()) {
                callAuthorizationActivity(activity);
            } else {
                openMainActivity(activity);
            }
        } else if (activity instanceof EulaActivity) {
            // The EULA is recorded before navigation so that a later launch skips this screen.
            setEulaAccepted(activity);

            // This is the same test as isAuthNeeded: with no stored accounts the user must sign in
            // before reaching the main screen.
            if (App.getInstance().getAppComponent().getDBAccountRepository().getAllAccounts().isEmpty())
                callAuthorizationActivity(activity);
            else
                openMainActivity(activity);
        }
    }

    static void openMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public static boolean isAuthNeeded() {
        return App.getInstance().getAppComponent().getDBAccountRepository().getAllAccounts().size() == 0;
    }

    public static boolean isEulaAccepted(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        // A missing key reads as 0, so on a first launch the EULA is never treated as accepted.
        return preferences.getInt(EULA_VERSION_KEY, 0) >= EULA_VERSION_CODE;
    }

    public static void setEulaAccepted(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(EULA_VERSION_KEY, EULA_VERSION_CODE);
        // apply writes to disk in the background, but later reads of these preferences in the same
        // process already see the new value.
        editor.apply();
    }

    public static void callAuthorizationActivity(Activity activity) {
        Intent intent = AuthorizationActivity.getNavToOtherIntent(activity, false, false, false);
        // CLEAR_TOP removes any activities above an existing authorization screen in the task
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void callEulaActivity(Activity activity) {
        activity.startActivity(new Intent(activity, EulaActivity.class));
        activity.finish();
    }

    public static boolean isWelcomeScreenAccepted(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the welcome screen counts as unaccepted on a first launch.
        return preferences.getInt(WELCOME_VERSION_KEY, 0) >= WELCOME_VERSION_CODE;
    }

    public static void setWelcomeScreenAccepted(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(WELCOME_VERSION_KEY, WELCOME_VERSION_CODE);
        editor.apply();
    }

    public static void callWelcomeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        activity.finish();
    }
}
