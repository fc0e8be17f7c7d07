/*
 * Checks how the app fits into Android's account list under Robolectric. The first test resolves
 * the service for ACTION_AUTHENTICATOR_INTENT, binds it and calls addAccount as the system would.
 * It expects back an intent for the sign-in screen in system-auth mode. The second test signs in
 * two users through the MailHost rule, removes one of them from AccountManager, and waits for the
 * app's repository to drop that account and no other.
 */
package com.bravenix.mail.accounts;

import static com.bravenix.mail.accounts.AddAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.service.AuthenticatorService;
import com.bravenix.mail.testing.MailHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's accounts in the system's account list: the authenticator the manifest's service hands
 * to the system, and an account removed there (Settings > Accounts) is removed from the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemAccountTest {

    @Rule
    public MailHost host = new MailHost();

    @Test
    public void authenticatorServiceAddsAccountsThroughTheSignInScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String type = app.getString(R.string.account_type);
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        // resolveService finds the service only if the manifest declares a filter for this action
        // in this package. Otherwise it returns null and the test fails on the serviceInfo read.
        assertEquals(AuthenticatorService.class.getName(),
                app.getPackageManager().resolveService(bind, 0).serviceInfo.name);

        // onBind with the same intent returns the binder the system would get. asInterface wraps
        // it, so the call below goes through the AIDL interface.
        IBinder binder = Robolectric.buildService(AuthenticatorService.class, bind).create().get().onBind(bind);
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(binder);
        // The system calls the authenticator holding this permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // A one-element array lets the anonymous callback hand its bundle out, because it can only
        // capture effectively final locals. The array is read right after addAccount returns, so
        // the test needs onResult to run before that return.
        Bundle[] result = new Bundle[1];
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                result[0] = value;
            }

            // Continuation and errors are ignored. An error leaves result[0] null, so the test
            // then fails on the getParcelable below.
            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        }, type, null, null, new Bundle());

        // KEY_INTENT holds the activity the system is asked to start to finish adding the account.
        Intent signIn = result[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AuthorizationActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(AuthorizationActivity.SYSTEM_AUTH, signIn.getStringExtra(AuthorizationActivity.AUTH_MODE));
        // setup runs create, start and resume, and a non-null service tile list shows the screen
        // opened on its tiles.
        assertNotNull(Robolectric.buildActivity(AuthorizationActivity.class, signIn).setup().get()
                .findViewById(R.id.fr_other_services_list));
    }

    @Test
    public void accountRemovedFromTheSystemIsRemovedFromTheApp() throws Exception {
        host.signIn("ann@localhost");
        // Kept as typed: the system's names are compared with the stored ones regardless of case.
        host.signIn("Bob@Localhost");
        IDBAccountRepository accounts = App.getInstance().getAppComponent().getDBAccountRepository();
        // Both sign-ins must be stored before the removal, so the later count of 1 proves exactly
        // one row went.
        assertEquals(2, accounts.getAllAccounts().size());

        AccountManager manager = AccountManager.get(RuntimeEnvironment.getApplication());
        // The account type must be the app's R.string.account_type, or the removed system account
        // would not belong to the app.
        manager.removeAccountExplicitly(new android.accounts.Account("ann@localhost",
                RuntimeEnvironment.getApplication().getString(R.string.account_type)));

        // The app reacts to the removal off the test thread, so the test polls with waitFor
        // instead of checking at once.
        waitFor(() -> accounts.getAccountByEmail("ann@localhost") == null);
        // The watcher's pass goes on to the other stored accounts: give it time to (wrongly) act.
        Thread.sleep(300);
        assertEquals(1, accounts.getAllAccounts().size());
        // The survivor keeps the casing it was signed in with, which the case-insensitive match
        // must leave untouched.
        assertEquals("Bob@Localhost", accounts.getAllAccounts().get(0).getEmail());
    }
}
