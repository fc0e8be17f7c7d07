/*
 * Opens a password-authenticated IMAP store for an account and keeps the account's stored status
 * in step with the outcome. A successful connect turns AUTH_ERROR back to NORMAL, an
 * authentication failure sets AUTH_ERROR, and either change is saved through the account
 * repository. Other failures are logged and rethrown unchanged.
 */
package com.bravenix.mail.protocol.repo.entities.store;

import com.bravenix.mail.App;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.email.ImapUtils;

import java.util.HashMap;
import java.util.Map;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.Store;

/**
 * Factory for creation connected imap store
 */
public class CustomAccountConnectionProvider implements IConnectionProvider {
    /**
     * Static, so the listeners keyed by account email are shared by every provider instance.
     */
    private final static Map<String, ConnectionListener> CONNECTION_LISTENER_MAP = new HashMap<>();
    private static final int SESSION_TIMEOUT = 10000;

    private IDBAccountRepository accountRepository = App.getInstance().getAppComponent().getDBAccountRepository();
    private IPrivateDataStore privateDataStore = App.getInstance().getAppComponent().privateDataStore();

    CustomAccountConnectionProvider() {
    }

    @Override
    public Store connect(Account account) throws MessagingException {
        try {
            Store store = ImapUtils.getSession(account, SESSION_TIMEOUT).getStore();

            // A null store is reported as an authentication failure, which the catch below turns
            // into AUTH_ERROR.
            if (store == null) {
                throw new AuthenticationFailedException();
            }

            // An empty password on the account means it is read from the private data store, under
            // the account email and the key "imap_password".
            String password = account.getPassword().isEmpty()
                    ? privateDataStore.getText(account.getEmail(), "imap_password")
                    : account.getPassword();

            store.connect(account.getImapHost(), account.getImapPort(), account.getImapLogin(), password);

            // The repository is written only when the status actually changes.
            if (account.getStatus().equals(AccountStatus.AUTH_ERROR)) {
                account.setStatus(AccountStatus.NORMAL);
                accountRepository.update(account);
            }

            return store;
        } catch (MessagingException ex) {
            Log.e(ex);
            // An AuthenticationFailedException marks AUTH_ERROR, except for NO_APPROVED accounts.
            // The exception is then rethrown.
            if (ex instanceof AuthenticationFailedException
                    && !account.getStatus().equals(AccountStatus.NO_APPROVED)) {
                account.setStatus(AccountStatus.AUTH_ERROR);
                accountRepository.update(account);
            }

            throw ex;
        }
    }

    /**
     * Returns the single listener for an email, creating and registering it on first request.
     */
    private ConnectionListener getConnectionListener(Account account) {
        ConnectionListener connectionListener;
        String accountEmail = account.getEmail();
        connectionListener = CONNECTION_LISTENER_MAP.get(accountEmail);
        if (connectionListener == null) {
            connectionListener = new ConnectionListener(accountEmail);
            CONNECTION_LISTENER_MAP.put(accountEmail, connectionListener);
        }
        return connectionListener;
    }

}
