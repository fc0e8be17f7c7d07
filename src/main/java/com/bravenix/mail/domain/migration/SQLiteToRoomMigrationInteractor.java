/*
 * Moves accounts from the old OrmLite SQLite table into the newer account repository, together
 * with their stored secrets and an inbox and outbox folder for each. migrateAccounts copies each
 * account not yet present by email, moves its secrets through migratePassword, saves the new
 * account, deletes the old row, then creates the folders. Afterwards it rewrites the
 * selected-account preference from an int to a long. It returns false on a failed read, a failed
 * delete or a preference type clash, and true otherwise.
 */
package com.bravenix.mail.domain.migration;

import android.content.Context;

import com.bravenix.mail.R;
import com.bravenix.mail.auth.model.entity.SecurityType;
import com.bravenix.mail.data.db.account.dao.OrmLiteAccountDao;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.crypt.cryptographer.AccountCryptographer;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.database.crypt.store.PrivateDataStore;
import com.bravenix.mail.model.Account;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.LdapInfo;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.Log;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import rx.exceptions.Exceptions;

public class SQLiteToRoomMigrationInteractor implements IMigrationInteractor {

    /**
     * Key under which the old per-account encrypted store kept the single password of private
     * cloud accounts.
     */
    private static final String OLD_ACCOUNT_PASSWORD_KEY = "account_password";

    /**
     * Default for the selected-account preference read, standing for no selection.
     */
    public static final int EMPTY_VALUE = -1;

    private final Context context;
    private final OrmLiteAccountDao ormLiteAccountDao;
    private final IDBAccountRepository dbAccountRepository;
    private final IDBFolderRepository dbFolderRepository;
    private final IPrivateDataStore privateDataStore;
    private final ISystemAccountsRepository systemAccountsRepository;
    private final IResourceInteractor resourceInteractor;

    @Inject
    public SQLiteToRoomMigrationInteractor(Context context, DataBaseHelper dataBaseHelper, IDBAccountRepository dbAccountRepository,
                                           IDBFolderRepository dbFolderRepository, IPrivateDataStore privateDataStore,
                                           ISystemAccountsRepository systemAccountsRepository, IResourceInteractor resourceInteractor) {
        this.context = context;
        this.dbAccountRepository = dbAccountRepository;
        this.dbFolderRepository = dbFolderRepository;
        this.privateDataStore = privateDataStore;
        this.systemAccountsRepository = systemAccountsRepository;
        this.resourceInteractor = resourceInteractor;
        // The DAO is fetched once here; a SQLException is logged and rethrown unchecked, so
        // construction fails instead of leaving the field unset.
        try {
            ormLiteAccountDao = dataBaseHelper.getOrmLiteAccountDao();
        } catch (SQLException e) {
            Log.e(e);
            throw Exceptions.propagate(e);
        }
    }

    @Override
    public boolean migrateAccounts() {
        List<Account> accounts;
        // A failed query is logged and reported as false before any account is touched.
        try {
            accounts = ormLiteAccountDao.queryForAll();
        } catch (SQLException e) {
            Log.e(e);
            accounts = null;
        }
        if (accounts == null) {
            return false;
        }

        for (Account account : accounts) {
            // Keyed by email: an account already in the new repository is skipped entirely,
            // including its secrets and folders, so a repeated run does not duplicate it.
            if (!dbAccountRepository.contains(account.getAccountEmail())) {
                com.bravenix.mail.model.account.Account newAccount = new com.bravenix.mail.model.account.Account();
                newAccount.setEmail(account.getAccountEmail());
                newAccount.setName(account.getAccountName());
                newAccount.setUnreadMessageCount(account.getUnreadMessageCount());
                // Nullable old string columns become empty strings in the new model.
                newAccount.setSignature(account.getSignature() != null ? account.getSignature() : "");
                newAccount.setStatus(account.getStatus());
                newAccount.setImapHost(account.getImapHost() != null ? account.getImapHost() : "");
                newAccount.setImapPort(account.getImapPort());
                newAccount.setAccountType(account.getType());
                newAccount.setSmtpHost(account.getSmtpHost() != null ? account.getSmtpHost() : "");
                newAccount.setSmtpPort(account.getSmtpPort());
                newAccount.setRefreshToken(account.getGauthRefreshToken());
                newAccount.setImapLogin(account.getImapLogin() != null ? account.getImapLogin() : "");
                newAccount.setSmtpLogin(account.getSmtpLogin() != null ? account.getSmtpLogin() : "");
                // The stored security ints are used as SecurityType ordinals, so they must lie
                // between 0 and the enum size minus one or the lookup throws.
                newAccount.setImapSecurityType(SecurityType.values()[account.getImapSecurity()]);
                newAccount.setSmtpSecurityType(SecurityType.values()[account.getSmtpSecurity()]);
                newAccount.setLdapInfo(new LdapInfo(
                        account.getLdapUri() != null ? account.getLdapUri() : "",
                        account.getLdapBaseDn() != null ? account.getLdapBaseDn() : "",
                        account.getLdapBindDn() != null ? account.getLdapBindDn() : "",
                        account.isLdapContactsSearchAllowed()
                ));

                // Secrets are copied before the account is saved and are keyed by email rather
                // than by the new id.
                migratePassword(account);

                dbAccountRepository.save(newAccount);

                try {
                    // The old row is removed only after the new account is saved. If the delete
                    // fails the method returns false at once, leaving this account saved and the
                    // remaining accounts unprocessed; a later run skips this one by email.
                    ormLiteAccountDao.delete(account);
                } catch (SQLException e) {
                    Log.e(e);
                    return false;
                }

                Folder outboxFolder = new Folder();
                outboxFolder.setName(resourceInteractor.getString(R.string.outbox));
                outboxFolder.setFullName("OUTGOING");
                // getId is read after save, so any id assigned while saving is the one the folders
                // use.
                outboxFolder.setAccountId(newAccount.getId());
                outboxFolder.setFolderType(5);

                Folder inboxFolder = new Folder();
                inboxFolder.setName(resourceInteractor.getString(R.string.inbox));
                inboxFolder.setFullName("INBOX");
                inboxFolder.setAccountId(newAccount.getId());
                inboxFolder.setFolderType(4);

                dbFolderRepository.save(outboxFolder, inboxFolder);
            }
        }

        int selectedAccountID;
        try {
            // If the stored value is not an int, the read throws ClassCastException and the method
            // returns false, with the accounts above already migrated.
            selectedAccountID = resourceInteractor.getIntPreference(ACCOUNT_ID_KEY, EMPTY_VALUE);
        } catch (ClassCastException e) {
            Log.e(e);
            return false;
        }

        // The id is rewritten as a long under the same key, removing the int entry first; for
        // example a stored int 7 becomes long 7, while -1 leaves the preferences untouched.
        if (selectedAccountID != EMPTY_VALUE) {
            resourceInteractor.removePreference(ACCOUNT_ID_KEY);

            resourceInteractor.saveLongPreference(ACCOUNT_ID_KEY, selectedAccountID);
        }
        return true;
    }

    /**
     * Copies one account's secrets into the injected private data store under the keys the new
     * model reads, choosing the source by account type.
     */
    private void migratePassword(Account account) {
        AccountType accountType = account.getType();
        String accountEmail = account.getAccountEmail();
        if (accountType == AccountType.PRIVATE_CLOUD) {
            // Private cloud secrets are read through a store built with an AccountCryptographer
            // for this email; the one old password becomes both the IMAP and SMTP password, and
            // the LDAP password keeps its key.
            IPrivateDataStore privateDataStore = new PrivateDataStore(new AccountCryptographer(context, accountEmail), systemAccountsRepository);
            String imapPassword = privateDataStore.getText(accountEmail, OLD_ACCOUNT_PASSWORD_KEY);
            String smtpPassword = imapPassword;
            String ldapPassword = privateDataStore.getText(accountEmail, "ldap_password");
            this.privateDataStore.storeText(accountEmail, "imap_password", imapPassword);
            this.privateDataStore.storeText(accountEmail, "smtp_password", smtpPassword);
            this.privateDataStore.storeText(accountEmail, "ldap_password", ldapPassword);
        } else if (accountType == AccountType.IMAP_GMAIL_OAUTH || account.getType() == AccountType.IMAP_GMAIL_OAUTH_FROM_WEB) {
            privateDataStore.storeGoogleToken(accountEmail, account.getImapPass());
        } else {
            // Other account types copy their separate IMAP and SMTP passwords as they are.
            this.privateDataStore.storeText(accountEmail, "imap_password", account.getImapPass());
            this.privateDataStore.storeText(accountEmail, "smtp_password", account.getSmtpPass());
        }
    }
}
