/*
 * Validates mail account credentials and creates accounts. rxAuth is the reactive sign-up path: it
 * checks connectivity, rejects an email already in the database, opens a connection, saves the
 * account with default folders, and for private-cloud accounts writes the type and host into the
 * Android account's user data. checkImapSettings and checkSmtpSettings run a one-off IMAP or SMTP
 * connect on an AsyncTask and report the resulting AuthCode to a callback. createSyncAccount
 * separately registers the Android system account and starts the idle sync job.
 */
package com.bravenix.mail.auth.utils;

import android.accounts.AccountManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.SQLCreator;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.smtp.ISmtpGateway;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.Utility;
import com.bravenix.mail.utils.email.ImapUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import javax.inject.Inject;
import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;

public class AuthManager {

    /**
     * Request codes passed to CheckConnectionTask to choose between the IMAP check and the SMTP
     * check.
     */
    private static int IMAP_CODE = 0;
    private static int SMTP_CODE = 1;
    /**
     * Keys for the user data stored on the Android account.
     */
    private static final String ID = "id";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String TYPE = "type";
    public static final String HOST = "host";

    @Inject
    ISystemAccountsRepository systemAccountsRepository;
    @Inject
    DataBaseHelper dbHelper;
    @Inject
    SQLCreator sqlCreator;
    @Inject
    ISmtpGateway smtpGateway;
    @Inject
    AccountManager accountManager;
    @Inject
    IDBAccountRepository dbAccountRepository;
    @Inject
    IDBFolderRepository dbFolderRepository;
    @Inject
    ConnectivityManager cm;
    @Inject
    IPrivateDataStore privateDataStore;
    @Inject
    IConnectionRepository connectionRepository;
    @Inject
    IResourceInteractor resourceInteractor;
    @Inject
    IImapMessagesSyncGateway imapMessagesSyncGateway;

    @Inject
    public AuthManager() {
    }

    /**
     * Builds the user data for a new system account: the id as a string, the refresh token, and
     * the account type via String.valueOf.
     */
    private static Bundle getBundleForAccount(Account account) {
        Bundle userData = new Bundle();
        userData.putString(ID, "" + account.getId());
        userData.putString(REFRESH_TOKEN, account.getRefreshToken());
        userData.putString(TYPE, String.valueOf(account.getAccountType()));
        return userData;
    }

    /**
     * The device counts as offline when there is no active network, or when that network is not
     * both connected and available.
     */
    private boolean isOnline() {
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null &&
                netInfo.isConnected() &&
                netInfo.isAvailable();
    }

    /**
     * The status is set to NORMAL before saving. The row is then read back by email and its id is
     * used to create the default folders, which are skipped if no row is found.
     */
    private void createDBAccount(final Account account) {
        account.setStatus(AccountStatus.NORMAL);
        dbAccountRepository.save(account);
        Account dbAccount = dbAccountRepository.getAccountByEmail(account.getEmail());
        if (dbAccount != null) {
            dbFolderRepository.createDefaultFoldersForAccount(dbAccount.getId());
        }
    }

    /**
     * Registers the Android account under the app's account type with an empty password and the
     * bundle above, then starts the idle sync job. rxAuth does not call this method.
     */
    public void createSyncAccount(Account account) {
        android.accounts.Account systemAccount = new android.accounts.Account(account.getEmail(),
                App.getContext().getString(R.string.account_type));
        Bundle userData = getBundleForAccount(account);
        accountManager.addAccountExplicitly(systemAccount, "", userData);
        imapMessagesSyncGateway.startIdleJobImmediately();
    }

    /**
     * A duplicate email fails at once, without connecting. An authentication failure becomes
     * INVALID_CREDENTIALS and any other connection error becomes CONNECTION_ERROR, without the
     * original cause. The account is saved only after a successful connection, and the account,
     * not the store, is emitted.
     */
    private Single<Account> syncAuth(Account account) throws AuthException {
        if (isDuplicate(account)) {
            return Single.error(new AuthException(AuthCode.DUPLICATE));
        }

        return connectionRepository.getConnection(account).
                onErrorResumeNext(error -> {
                    if (error instanceof AuthenticationFailedException) {
                        return Single.error(new AuthException(AuthCode.INVALID_CREDENTIALS));
                    } else {
                        return Single.error(new AuthException(AuthCode.CONNECTION_ERROR));
                    }
                }).doOnSuccess(store -> {
                    createDBAccount(account);
                }).flatMap(store -> Single.just(account));
    }

    private boolean isDuplicate(Account account) {
        String email = account.getEmail().toLowerCase();
        return dbAccountRepository.contains(email);
    }

    /**
     * The order matters: when offline, the chain fails with CONNECTION_ERROR before syncAuth runs,
     * and private-cloud user data is written only after the account is saved.
     */
    public Observable<Account> rxAuth(Account account) {
        return checkNetworkConnection().
                flatMapSingle(isOnline -> syncAuth(account)).
                map(this::setUserDataForPrivateCloud);
    }

    private Observable<Boolean> checkNetworkConnection() {

        return Observable.<Boolean>fromCallable(() -> {
            if (!isOnline()) {
                throw new AuthException(AuthCode.CONNECTION_ERROR);
            }
            return true;
        });
    }

    public void checkImapSettings(final Account account, final AuthManagerCallback callback) {
        // The thread pool executor lets an IMAP check and an SMTP check run at the same time
        // instead of queuing on AsyncTask's default serial executor.
        new CheckConnectionTask(callback, account).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, IMAP_CODE);
    }

    public void checkSmtpSettings(final Account account, final AuthManagerCallback callback) {
        new CheckConnectionTask(callback, account).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SMTP_CODE);
    }

    public AuthCode getImapAuthResultCode(Account account) {
        Session session = ImapUtils.getSession(account, 10000);
        Store store = null;

        try {
            store = session.getStore();
            // Reads the password saved under the imap_password key, which is the key
            // PSNAccountRepository writes.
            String password = privateDataStore.getText(account.getEmail(), "imap_password");
            store.connect(account.getImapHost(), account.getImapPort(), account.getImapLogin(), password);
        } catch (AuthenticationFailedException e) {
            return AuthCode.INVALID_CREDENTIALS;
        } catch (MessagingException e) {
            // Only a message equal to this exact text counts as an untrusted certificate; any
            // other messaging failure is a connection error.
            if("* BYE JavaMail Exception: java.net.SocketException: sendto failed: EBADF (Bad file number)".equals(e.getMessage())){
                return AuthCode.UNTRUSTED_CERTIFICATE;
            }
            return AuthCode.CONNECTION_ERROR;
        } finally {
            // The store is closed even when connect failed. A failure to close is only logged and
            // does not change the result.
            if (store != null) {
                try {
                    store.close();
                } catch (MessagingException e) {
                    Log.e(e);
                }
            }
        }
        return AuthCode.NO_ERROR;
    }

    /**
     * Acts only on private-cloud accounts: it sets the type key to the type's id and stores the
     * IMAP host on the system account that Utility.getSystemAccount returns for the email. The
     * account is returned unchanged, so this fits into map.
     */
    final Account setUserDataForPrivateCloud(Account account){
        if(account.getAccountType() == AccountType.PRIVATE_CLOUD) {
            AccountManager accountManager = AccountManager.get(App.getContext());
            android.accounts.Account systemAccount = Utility.getSystemAccount(account.getEmail());
            accountManager.setUserData(systemAccount, TYPE, String.valueOf(AccountType.PRIVATE_CLOUD.getId()));
            accountManager.setUserData(systemAccount, HOST, account.getImapHost());
        }
        return account;
    }

    public AuthCode getSmtpAuthResultCode(Account account) {
        Transport transport = null;

        try {
            // If connect throws, transport stays null and nothing is closed.
            transport = smtpGateway.connect(account);
        } catch (MessagingException e) {
            return handleMessagingException(e);
        } finally {
            if (transport != null) {
                try {
                    transport.close();
                } catch (MessagingException e) {
                    Log.e(e);
                }
            }
        }
        return AuthCode.NO_ERROR;
    }

    /**
     * The checks run in order: an authentication failure first, then the exact message of the
     * nested exception for a failed handshake or an untrusted certificate path. Anything else,
     * including having no nested exception, is a connection error.
     */
    private AuthCode handleMessagingException(MessagingException e){
        Log.e(e);
        if (e instanceof AuthenticationFailedException) {
            return AuthCode.INVALID_CREDENTIALS;
        }
        Exception next = e.getNextException();
        if(next != null && "Handshake failed".equals(next.getMessage())){
            return AuthCode.HOST_ERROR;
        }
        if(next != null && "java.security.cert.CertPathValidatorException: Trust anchor for certification path not found.".equals(next.getMessage())){
            return AuthCode.UNTRUSTED_CERTIFICATE;
        }
        return AuthCode.CONNECTION_ERROR;
    }

    private class CheckConnectionTask extends AsyncTask<Integer, Void, AuthCode> {
        private final AuthManagerCallback callback;
        private final Account account;

        CheckConnectionTask(AuthManagerCallback callback, Account account) {
            this.callback = callback;
            this.account = account;
        }

        @Override
        protected AuthCode doInBackground(Integer... integers) {
            // Only the first code is read; a code that is neither IMAP_CODE nor SMTP_CODE leaves
            // the result as NO_ERROR.
            int code = integers[0];
            AuthCode resultCode = AuthCode.NO_ERROR;

            if (code == IMAP_CODE) {
                resultCode = getImapAuthResultCode(account);
            } else if (code == SMTP_CODE) {
                resultCode = getSmtpAuthResultCode(account);
            }

            return resultCode;
        }

        @Override
        protected void onPostExecute(AuthCode result) {
            // Runs on the main thread. Without a callback the result is dropped; NO_ERROR goes to
            // onAuthComplete and every other code goes to onAuthError.
            if (callback != null) {
                if (result.equals(AuthCode.NO_ERROR)) {
                    callback.onAuthComplete(account);
                } else {
                    callback.onAuthError(result, account);
                }
            }
        }
    }

    /**
     * Receives the outcome of checkImapSettings or checkSmtpSettings.
     */
    public interface AuthManagerCallback {
        void onAuthComplete(final Account account);
        void onAuthError(AuthCode authCode, final Account account);
    }
}
