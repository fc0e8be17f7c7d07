package com.bravenix.mail.testing;

import com.bravenix.mail.App;
import com.bravenix.mail.auth.model.entity.SecurityType;
import com.bravenix.mail.di.AppComponent;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.icegreen.greenmail.util.GreenMail;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.rules.ExternalResource;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mail host of the tests: GreenMail's SMTP and IMAP servers on loopback ports of their own,
 * and the steps of the "other mailbox" sign-in (EnterCredFragment, then AuthorizationActivity's
 * server settings) for tests whose job starts with an account in place.
 */
public class MailHost extends ExternalResource {

    public static final String PASSWORD = "secret";

    public GreenMail greenMail;

    @Override
    protected void before() {
        ProcessState.reset();
        greenMail = new GreenMail(new ServerSetup[]{
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAP)});
        greenMail.start();
    }

    @Override
    protected void after() {
        greenMail.stop();
        // The legacy database helper is kept per process; the next test's app opens its own.
        OpenHelperManager.setHelper(null);
    }

    public int smtpPort() {
        return greenMail.getSmtp().getPort();
    }

    public int imapPort() {
        return greenMail.getImap().getPort();
    }

    /** A user on the server, with {@link #PASSWORD}. */
    public void user(String email) {
        greenMail.setUser(email, email, PASSWORD);
    }

    /** Delivers a plain text message to {@code to}'s inbox. */
    public void deliver(String from, String to, String subject, String body) {
        GreenMailUtil.sendTextEmail(to, from, subject, body, greenMail.getSmtp().getServerSetup());
    }

    /** An account for this host, as the settings screens fill it in for "other mailbox". */
    public Account account(String email, String password) {
        Account account = new Account();
        account.setEmail(email);
        account.setImapLogin(email);
        account.setSmtpLogin(email);
        account.setPassword(password);
        account.setAccountType(AccountType.IMAP);
        account.setImapHost("localhost");
        account.setImapPort(imapPort());
        account.setImapSecurityType(SecurityType.NO);
        account.setSmtpHost("localhost");
        account.setSmtpPort(smtpPort());
        account.setSmtpSecurityType(SecurityType.NO);
        return account;
    }

    /**
     * Signs the user in as EnterCredFragment does: AuthManager checks the server and saves the
     * account with its default folders, the system account is added, and the password is kept in
     * the private data store.
     */
    public Account signIn(String email) {
        user(email);
        AppComponent component = App.getInstance().getAppComponent();
        Account account = account(email, PASSWORD);
        Account saved = component.getAuthManager().rxAuth(account).blockingFirst();
        component.getAuthManager().createSyncAccount(saved);
        // Kept with the system account, so only once it exists.
        component.privateDataStore().storeText(email, "imap_password", PASSWORD);
        component.privateDataStore().storeText(email, "smtp_password", PASSWORD);
        return component.getDBAccountRepository().getAccountByEmail(email);
    }

    /**
     * Waits up to 10 s for work on other threads, running the main looper's tasks between checks.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
