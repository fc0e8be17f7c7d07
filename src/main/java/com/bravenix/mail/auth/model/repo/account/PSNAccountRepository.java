/*
 * Registers a new mail account in both the local database and Android's AccountManager, and keeps
 * its passwords in the private data store. saveAccount writes the database row first, then the
 * system account, then the three passwords, and starts the IMAP idle job last. hasAccount counts
 * an account as present only when both the database and AccountManager hold its email.
 */
package com.bravenix.mail.auth.model.repo.account;

import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import com.bravenix.mail.R;
import com.bravenix.mail.auth.model.entity.autoconfig.Ldap;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;

import java.sql.SQLException;

public class PSNAccountRepository implements IPSNAccountRepository {

    private IDBAccountRepository dbAccountRepository;
    private AccountManager accountManager;
    private IPrivateDataStore privateDataStore;
    private IImapMessagesSyncGateway imapMessagesSyncGateway;
    private Context context;

    public PSNAccountRepository(Context context, IDBAccountRepository dbAccountRepository,
                                IPrivateDataStore privateDataStore, IImapMessagesSyncGateway imapMessagesSyncGateway) {
        this.context = context;
        this.dbAccountRepository = dbAccountRepository;
        this.accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        this.privateDataStore = privateDataStore;
        this.imapMessagesSyncGateway = imapMessagesSyncGateway;
    }

    @Override
    public void saveAccount(Account account, final String password, final Ldap ldap) throws SQLException {
        // TextUtils.isEmpty is true for both null and empty text, so a null account or a missing
        // password fails before anything is written. ldap is not checked here, yet its password is
        // read below, so callers must pass one.
        if (account == null || TextUtils.isEmpty(password)) {
            throw new IllegalStateException();
        }
        this.dbAccountRepository.save(account);
        final android.accounts.Account systemAccount = new android.accounts.Account(account.getEmail(),
                this.context.getString(R.string.account_type));
        // The system account gets an empty password and no user data; the real credentials go only
        // to the private data store.
        this.accountManager.addAccountExplicitly(systemAccount, "", null);

        this.privateDataStore.storeText(account.getEmail(), "imap_password", password);
        // The same password is stored for both IMAP and SMTP, keyed by the account's email.
        this.privateDataStore.storeText(account.getEmail(), "smtp_password", password);
        this.privateDataStore.storeText(account.getEmail(), "ldap_password", ldap.getPassword());
        this.imapMessagesSyncGateway.startIdleJobImmediately();
    }

    @Override
    public boolean hasAccount(String email) throws SQLException {
        return email != null && databaseHasAccount(email) && hasAccountInAccountManager(email);
    }

    private boolean databaseHasAccount(String email) throws SQLException {
        for (Account account : this.dbAccountRepository.getAllAccounts()) {
            if (account.getEmail().equalsIgnoreCase(email)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasAccountInAccountManager(final String email) {
        String type = this.context.getString(R.string.account_type);
        AccountManager accountManager = (AccountManager) this.context.getSystemService(Context.ACCOUNT_SERVICE);
        android.accounts.Account[] accounts = accountManager.getAccountsByType(type);
        for (android.accounts.Account systemAccount : accounts) {
            if (systemAccount.name.equalsIgnoreCase(email)) {
                return true;
            }
        }
        return false;
    }
}
