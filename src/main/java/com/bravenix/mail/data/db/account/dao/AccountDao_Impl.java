/*
 * Stores and loads Account rows in the SQLite table `Account` through Room, flattening each
 * Account and its nested LdapInfo into 22 columns. The constructor builds three statement adapters
 * once. insert, delete and update each run one adapter over all the given accounts inside a single
 * transaction. Every read issues a pooled RoomSQLiteQuery, finds the 22 column indexes by name,
 * and rebuilds Account and LdapInfo objects row by row, using AccountTypeConverter to turn stored
 * integers back into status, security and account types. Blocking reads release their query in a
 * finally block, while the Rx variants defer the query until subscription and release it only from
 * finalize.
 */
package com.bravenix.mail.data.db.account.dao;

import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.bravenix.mail.data.db.account.converter.AccountTypeConverter;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.account.LdapInfo;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AccountDao_Impl implements AccountDao {
    /**
     * Database that every adapter and query runs against; it also supplies the begin,
     * mark-successful and end calls that wrap each write method in a transaction.
     */
    private final RoomDatabase __db;
    /**
     * Holds the insert SQL and the binder that maps one Account onto its placeholders; it is built
     * once in the constructor and reused by every insert call.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAccount;
    /**
     * Binds only the id, so any Account with the right id deletes the row whatever its other
     * fields hold.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAccount;
    /**
     * Update binder that writes every column of the row matched by id; it shares the column layout
     * of the insert adapter.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfAccount;

    /**
     * Only stores the database and builds the three adapters. Each adapter's SQL text comes from
     * its createQuery override.
     */
    public AccountDao_Impl(RoomDatabase database) {
        __db = database;
        // The insert column list and the bind positions 1 to 22 must stay in the same order,
        // because bind() fills placeholders by position, not by name; swapping two columns in one
        // place only would store each value in the other's column.
        __insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. When id is the table's integer primary
                // key, SQLite then assigns a new row id, so a fresh Account with id 0 may be
                // stored as, say, id 7, and insert returns 7. OR ABORT makes a constraint clash
                // throw instead of replacing the existing row.
                return "INSERT OR ABORT INTO `Account`(`id`,`name`,`email`,`unreadMessageCount`,`signature`,`status`,`imapHost`,`imapPort`,`imapSecurityType`,`accountType`,`smtpHost`,`smtpPort`,`smtpSecurityType`,`hasOutboxProblem`,`refreshToken`,`imapLogin`,`smtpLogin`,`notificationsAllowed`,`ldapUri`,`ldapBaseDn`,`ldapBindDn`,`ldapSearchAllowed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Writes one Account into the 22 placeholders. Each nullable text field is checked
            // first and sent through bindNull, because the statement's bindString does not take
            // null. Primitive fields are bound unconditionally.
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, Account account) {
                // The raw id is bound even when it is 0; the SQL itself, not this code, turns 0
                // into NULL.
                statement.bindLong(1, account.getId());
                if (account.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, account.getName());
                }
                if (account.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, account.getEmail());
                }
                statement.bindLong(4, account.getUnreadMessageCount());
                if (account.getSignature() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, account.getSignature());
                }
                // Status is stored as whatever integer toAccountStatusId gives, and the readers
                // map it back with toAccountStatus, so the two conversions must agree for a stored
                // status to load back unchanged.
                statement.bindLong(6, AccountTypeConverter.toAccountStatusId(account.getStatus()));
                if (account.getImapHost() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, account.getImapHost());
                }
                statement.bindLong(8, account.getImapPort());
                // The IMAP security type is stored as the long value returned by
                // toSecurityTypeName and read back through toSecurityType.
                statement.bindLong(9, AccountTypeConverter.toSecurityTypeName(account.getImapSecurityType()));
                // The account type goes through toAccountTypeId here and is read back through
                // toAccountType, the same pairing rule as status.
                statement.bindLong(10, AccountTypeConverter.toAccountTypeId(account.getAccountType()));
                if (account.getSmtpHost() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, account.getSmtpHost());
                }
                statement.bindLong(12, account.getSmtpPort());
                statement.bindLong(13, AccountTypeConverter.toSecurityTypeName(account.getSmtpSecurityType()));
                // Booleans are stored as 1 or 0; every reader treats any non-zero value as true.
                statement.bindLong(14, account.isHasOutboxProblem() ? 1 : 0);
                if (account.getRefreshToken() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, account.getRefreshToken());
                }
                if (account.getImapLogin() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, account.getImapLogin());
                }
                if (account.getSmtpLogin() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, account.getSmtpLogin());
                }
                statement.bindLong(18, account.isNotificationsAllowed() ? 1 : 0);
                // LdapInfo is nested in Account but stored flat in columns 19 to 22. The return
                // after column 22 skips the NULL branch below, which would otherwise overwrite
                // these four bindings.
                LdapInfo ldapInfo = account.getLdapInfo();
                if (ldapInfo != null) {
                    if (ldapInfo.getLdapUri() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, ldapInfo.getLdapUri());
                    }
                    if (ldapInfo.getLdapBaseDn() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, ldapInfo.getLdapBaseDn());
                    }
                    if (ldapInfo.getLdapBindDn() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, ldapInfo.getLdapBindDn());
                    }
                    statement.bindLong(22, ldapInfo.isLdapSearchAllowed() ? 1 : 0);
                    return;
                }
                // With no LdapInfo all four LDAP columns get NULL, the search flag included. A
                // later read still builds a non-null LdapInfo from these NULLs, with null strings
                // and ldapSearchAllowed false, because getInt on a NULL column gives 0.
                statement.bindNull(19);
                statement.bindNull(20);
                statement.bindNull(21);
                statement.bindNull(22);
            }
        };
        // Only the id is bound, so every other field of the passed Account is ignored. An id with
        // no matching row deletes nothing and raises no error.
        this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Account` WHERE `id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, Account account) {
                statement.bindLong(1, account.getId());
            }
        };
        // Binds the same first 22 values as the insert adapter, plus the id a second time at
        // position 23 for the WHERE clause.
        this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(database) {
            @Override
            public String createQuery() {
                // Setting `id` to the same id it is matched on leaves the key unchanged. OR ABORT
                // makes any constraint clash throw and stop the statement instead of resolving it.
                return "UPDATE OR ABORT `Account` SET `id` = ?,`name` = ?,`email` = ?,`unreadMessageCount` = ?,`signature` = ?,`status` = ?,`imapHost` = ?,`imapPort` = ?,`imapSecurityType` = ?,`accountType` = ?,`smtpHost` = ?,`smtpPort` = ?,`smtpSecurityType` = ?,`hasOutboxProblem` = ?,`refreshToken` = ?,`imapLogin` = ?,`smtpLogin` = ?,`notificationsAllowed` = ?,`ldapUri` = ?,`ldapBaseDn` = ?,`ldapBindDn` = ?,`ldapSearchAllowed` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, Account account) {
                // Positions 1 to 22 follow the SET list exactly; changing one list without the
                // other shifts every later value into the wrong column.
                statement.bindLong(1, account.getId());
                if (account.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, account.getName());
                }
                if (account.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, account.getEmail());
                }
                statement.bindLong(4, account.getUnreadMessageCount());
                if (account.getSignature() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, account.getSignature());
                }
                statement.bindLong(6, AccountTypeConverter.toAccountStatusId(account.getStatus()));
                if (account.getImapHost() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, account.getImapHost());
                }
                statement.bindLong(8, account.getImapPort());
                statement.bindLong(9, AccountTypeConverter.toSecurityTypeName(account.getImapSecurityType()));
                statement.bindLong(10, AccountTypeConverter.toAccountTypeId(account.getAccountType()));
                if (account.getSmtpHost() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, account.getSmtpHost());
                }
                statement.bindLong(12, account.getSmtpPort());
                statement.bindLong(13, AccountTypeConverter.toSecurityTypeName(account.getSmtpSecurityType()));
                statement.bindLong(14, account.isHasOutboxProblem() ? 1 : 0);
                if (account.getRefreshToken() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, account.getRefreshToken());
                }
                if (account.getImapLogin() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, account.getImapLogin());
                }
                if (account.getSmtpLogin() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, account.getSmtpLogin());
                }
                statement.bindLong(18, account.isNotificationsAllowed() ? 1 : 0);
                LdapInfo ldapInfo = account.getLdapInfo();
                // An if/else is used here rather than the early return of the insert binder,
                // because position 23 must still be bound after the LDAP columns.
                if (ldapInfo != null) {
                    if (ldapInfo.getLdapUri() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, ldapInfo.getLdapUri());
                    }
                    if (ldapInfo.getLdapBaseDn() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, ldapInfo.getLdapBaseDn());
                    }
                    if (ldapInfo.getLdapBindDn() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, ldapInfo.getLdapBindDn());
                    }
                    statement.bindLong(22, ldapInfo.isLdapSearchAllowed() ? 1 : 0);
                } else {
                    // Same NULL fallback as the insert binder, so clearing an account's LdapInfo
                    // and updating it wipes its four LDAP columns.
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                }
                // Binds the WHERE id; an Account whose id matches no row updates nothing.
                statement.bindLong(23, account.getId());
            }
        };
    }

    /**
     * Inserts all accounts in one transaction and returns their row ids in argument order; three
     * new accounts might yield [4, 5, 6]. If any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the earlier inserts too, so either all rows are stored
     * or none are.
     */
    @Override
    public long[] insert(Account... accounts) {
        this.__db.beginTransaction();
        long[] insertAndReturnIdsArray;
        try {
            // The adapter runs its INSERT once per element, binding each through the bind()
            // override above, and collects one id per element.
            insertAndReturnIdsArray = this.__insertionAdapterOfAccount.insertAndReturnIdsArray(accounts);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            // Runs even when an insert throws, so the transaction is always ended. Whether it
            // commits depends only on whether the setTransactionSuccessful call above was reached.
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes each account by id inside one transaction; a failure on any element rolls back the
     * deletions made earlier in the same call.
     */
    @Override
    public void delete(Account... accountArr) {
        this.__db.beginTransaction();
        try {
            // Each element is bound by its id and executed in turn. The affected-row count from
            // handleMultiple is not passed back to the caller.
            this.__deletionAdapterOfAccount.handleMultiple(accountArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Overwrites every column of each matching row in one transaction, so a field left null or
     * default on the passed Account is written as such and not kept from the stored row.
     */
    @Override
    public void update(Account... accountArr) {
        this.__db.beginTransaction();
        try {
            // Each Account is bound with its id twice, once in SET and once in WHERE, so the row
            // is found and rewritten by that same id.
            this.__updateAdapterOfAccount.handleMultiple(accountArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Blocking lookup on the calling thread that returns the first matching row as an Account, or
     * null when no row matches.
     */
    @Override
    public Account getAccountById(long id) {
        // A bound number holds no LIKE wildcards, so this matches only an id with the same text
        // form: 5 matches id 5 but not 15. The 1 is the number of parameters the pooled query must
        // hold.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account WHERE id LIKE ?", 1);
        acquire.bindLong(1, id);
        // Runs synchronously. The cursor and the pooled query are both released in the finally
        // block below, even if mapping a row throws.
        Cursor query = this.__db.query(acquire);
        try {
            Account account;
            // Indexes are looked up by name once, before any row is read, so the SELECT * column
            // order does not matter. A missing column throws IllegalArgumentException here, before
            // any Account is built.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("email");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("unreadMessageCount");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("signature");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("status");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("imapHost");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("imapPort");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("imapSecurityType");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("accountType");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("smtpHost");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("smtpPort");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("smtpSecurityType");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("hasOutboxProblem");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("refreshToken");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("imapLogin");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("smtpLogin");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("notificationsAllowed");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("ldapUri");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("ldapBaseDn");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("ldapBindDn");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("ldapSearchAllowed");
            // moveToFirst returns false on an empty result, which leads to the null branch; any
            // further matching rows are never read.
            if (query.moveToFirst()) {
                // LdapInfo is always built, even when all LDAP columns are NULL, so an Account
                // loaded here never has a null LdapInfo.
                LdapInfo ldapInfo = new LdapInfo();
                ldapInfo.setLdapUri(query.getString(columnIndexOrThrow19));
                ldapInfo.setLdapBaseDn(query.getString(columnIndexOrThrow20));
                ldapInfo.setLdapBindDn(query.getString(columnIndexOrThrow21));
                ldapInfo.setLdapSearchAllowed(query.getInt(columnIndexOrThrow22) != 0);
                Account account2 = new Account();
                // The id comes back as a long, the same value that insert returned for this row.
                account2.setId(query.getLong(columnIndexOrThrow));
                account2.setName(query.getString(columnIndexOrThrow2));
                account2.setEmail(query.getString(columnIndexOrThrow3));
                // Counts and ports are read with getInt, so a NULL column reads as 0.
                account2.setUnreadMessageCount(query.getInt(columnIndexOrThrow4));
                account2.setSignature(query.getString(columnIndexOrThrow5));
                // Stored integers become enum values again through AccountTypeConverter; a NULL
                // status column arrives as 0 and is converted like any stored 0.
                account2.setStatus(AccountTypeConverter.toAccountStatus(query.getInt(columnIndexOrThrow6)));
                account2.setImapHost(query.getString(columnIndexOrThrow7));
                account2.setImapPort(query.getInt(columnIndexOrThrow8));
                account2.setImapSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow9)));
                account2.setAccountType(AccountTypeConverter.toAccountType(query.getInt(columnIndexOrThrow10)));
                account2.setSmtpHost(query.getString(columnIndexOrThrow11));
                account2.setSmtpPort(query.getInt(columnIndexOrThrow12));
                account2.setSmtpSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow13)));
                // The same non-zero test as the other booleans, written out as an if; a stored 2
                // would also read as true.
                boolean hasOutboxProblem = false;
                if (query.getInt(columnIndexOrThrow14) != 0) {
                    hasOutboxProblem = true;
                }
                account2.setHasOutboxProblem(hasOutboxProblem);
                account2.setRefreshToken(query.getString(columnIndexOrThrow15));
                account2.setImapLogin(query.getString(columnIndexOrThrow16));
                account2.setSmtpLogin(query.getString(columnIndexOrThrow17));
                account2.setNotificationsAllowed(query.getInt(columnIndexOrThrow18) != 0);
                account2.setLdapInfo(ldapInfo);
                account = account2;
            } else {
                account = null;
            }
            return account;
        } finally {
            // The cursor is closed before the query goes back to Room's pool; after release,
            // acquire must not be used again.
            query.close();
            acquire.release();
        }
    }

    /**
     * Deferred form of getAccountById. Nothing is queried until subscription, and each
     * subscription runs the query again. A null from call() makes the Maybe complete without a
     * value instead of emitting null.
     */
    @Override
    public Maybe<Account> getAccountByIdMaybe(long id) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account WHERE id LIKE ?", 1);
        // The id is bound now, when the method is called, so every later subscription looks up
        // this same id.
        acquire.bindLong(1, id);
        return Maybe.fromCallable(new Callable<Account>() {
            @Override
            public Account call() throws Exception {
                // Runs on whatever thread subscribes or on the scheduler the caller adds, because
                // this method chooses none.
                Cursor query = AccountDao_Impl.this.__db.query(acquire);
                try {
                    Account account;
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("name");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("email");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("unreadMessageCount");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("signature");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("status");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("imapHost");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("imapPort");
                    int columnIndexOrThrow9 = query.getColumnIndexOrThrow("imapSecurityType");
                    int columnIndexOrThrow10 = query.getColumnIndexOrThrow("accountType");
                    int columnIndexOrThrow11 = query.getColumnIndexOrThrow("smtpHost");
                    int columnIndexOrThrow12 = query.getColumnIndexOrThrow("smtpPort");
                    int columnIndexOrThrow13 = query.getColumnIndexOrThrow("smtpSecurityType");
                    int columnIndexOrThrow14 = query.getColumnIndexOrThrow("hasOutboxProblem");
                    int columnIndexOrThrow15 = query.getColumnIndexOrThrow("refreshToken");
                    int columnIndexOrThrow16 = query.getColumnIndexOrThrow("imapLogin");
                    int columnIndexOrThrow17 = query.getColumnIndexOrThrow("smtpLogin");
                    int columnIndexOrThrow18 = query.getColumnIndexOrThrow("notificationsAllowed");
                    int columnIndexOrThrow19 = query.getColumnIndexOrThrow("ldapUri");
                    int columnIndexOrThrow20 = query.getColumnIndexOrThrow("ldapBaseDn");
                    int columnIndexOrThrow21 = query.getColumnIndexOrThrow("ldapBindDn");
                    int columnIndexOrThrow22 = query.getColumnIndexOrThrow("ldapSearchAllowed");
                    // At most one row becomes an Account. With no rows the null below completes
                    // the Maybe empty, and the subscriber gets onComplete without onSuccess.
                    if (query.moveToFirst()) {
                        LdapInfo ldapInfo = new LdapInfo();
                        ldapInfo.setLdapUri(query.getString(columnIndexOrThrow19));
                        ldapInfo.setLdapBaseDn(query.getString(columnIndexOrThrow20));
                        ldapInfo.setLdapBindDn(query.getString(columnIndexOrThrow21));
                        ldapInfo.setLdapSearchAllowed(query.getInt(columnIndexOrThrow22) != 0);
                        Account account2 = new Account();
                        account2.setId(query.getLong(columnIndexOrThrow));
                        account2.setName(query.getString(columnIndexOrThrow2));
                        account2.setEmail(query.getString(columnIndexOrThrow3));
                        account2.setUnreadMessageCount(query.getInt(columnIndexOrThrow4));
                        account2.setSignature(query.getString(columnIndexOrThrow5));
                        account2.setStatus(AccountTypeConverter.toAccountStatus(query.getInt(columnIndexOrThrow6)));
                        account2.setImapHost(query.getString(columnIndexOrThrow7));
                        account2.setImapPort(query.getInt(columnIndexOrThrow8));
                        account2.setImapSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow9)));
                        account2.setAccountType(AccountTypeConverter.toAccountType(query.getInt(columnIndexOrThrow10)));
                        account2.setSmtpHost(query.getString(columnIndexOrThrow11));
                        account2.setSmtpPort(query.getInt(columnIndexOrThrow12));
                        account2.setSmtpSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow13)));
                        // The boolean is set inline here, with the same result as the longer if
                        // form in getAccountById.
                        account2.setHasOutboxProblem(query.getInt(columnIndexOrThrow14) != 0);
                        account2.setRefreshToken(query.getString(columnIndexOrThrow15));
                        account2.setImapLogin(query.getString(columnIndexOrThrow16));
                        account2.setSmtpLogin(query.getString(columnIndexOrThrow17));
                        account2.setNotificationsAllowed(query.getInt(columnIndexOrThrow18) != 0);
                        account2.setLdapInfo(ldapInfo);
                        account = account2;
                    } else {
                        account = null;
                    }
                    return account;
                } finally {
                    // Closing the cursor in finally frees it even when mapping throws, so a failed
                    // run does not leave a cursor open while the bound query stays reusable.
                    query.close();
                }
            }

            // Released here rather than after each run, so a retry can run call() again on the same
            // bound statement.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public Account getAccountByEmail(String email) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account WHERE email LIKE ?", 1);
        // A null email binds NULL. LIKE NULL is never true, so no row matches and the method
        // returns null.
        if (email == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, email);
        }
        Cursor query = this.__db.query(acquire);
        try {
            Account account;
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("email");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("unreadMessageCount");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("signature");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("status");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("imapHost");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("imapPort");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("imapSecurityType");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("accountType");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("smtpHost");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("smtpPort");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("smtpSecurityType");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("hasOutboxProblem");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("refreshToken");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("imapLogin");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("smtpLogin");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("notificationsAllowed");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("ldapUri");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("ldapBaseDn");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("ldapBindDn");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("ldapSearchAllowed");
            // Only the first row is mapped, whatever order SQLite yields when a pattern matches
            // several accounts.
            if (query.moveToFirst()) {
                LdapInfo ldapInfo = new LdapInfo();
                ldapInfo.setLdapUri(query.getString(columnIndexOrThrow19));
                ldapInfo.setLdapBaseDn(query.getString(columnIndexOrThrow20));
                ldapInfo.setLdapBindDn(query.getString(columnIndexOrThrow21));
                ldapInfo.setLdapSearchAllowed(query.getInt(columnIndexOrThrow22) != 0);
                Account account2 = new Account();
                account2.setId(query.getLong(columnIndexOrThrow));
                account2.setName(query.getString(columnIndexOrThrow2));
                account2.setEmail(query.getString(columnIndexOrThrow3));
                account2.setUnreadMessageCount(query.getInt(columnIndexOrThrow4));
                account2.setSignature(query.getString(columnIndexOrThrow5));
                account2.setStatus(AccountTypeConverter.toAccountStatus(query.getInt(columnIndexOrThrow6)));
                account2.setImapHost(query.getString(columnIndexOrThrow7));
                account2.setImapPort(query.getInt(columnIndexOrThrow8));
                account2.setImapSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow9)));
                account2.setAccountType(AccountTypeConverter.toAccountType(query.getInt(columnIndexOrThrow10)));
                account2.setSmtpHost(query.getString(columnIndexOrThrow11));
                account2.setSmtpPort(query.getInt(columnIndexOrThrow12));
                account2.setSmtpSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow13)));
                boolean hasOutboxProblem = false;
                if (query.getInt(columnIndexOrThrow14) != 0) {
                    hasOutboxProblem = true;
                }
                account2.setHasOutboxProblem(hasOutboxProblem);
                account2.setRefreshToken(query.getString(columnIndexOrThrow15));
                account2.setImapLogin(query.getString(columnIndexOrThrow16));
                account2.setSmtpLogin(query.getString(columnIndexOrThrow17));
                account2.setNotificationsAllowed(query.getInt(columnIndexOrThrow18) != 0);
                account2.setLdapInfo(ldapInfo);
                account = account2;
            } else {
                // No row matched, so the caller gets null rather than an exception.
                account = null;
            }
            return account;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Deferred, repeatable form of getAccountByEmail; an unmatched email completes the Maybe empty
     * instead of emitting null.
     */
    @Override
    public Maybe<Account> getAccountByEmailMaybe(String email) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account WHERE email LIKE ?", 1);
        // The email is bound once here, so each later subscription searches for the same pattern.
        if (email == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, email);
        }
        return Maybe.fromCallable(new Callable<Account>() {
            @Override
            public Account call() throws Exception {
                // Each subscription opens its own cursor over the same bound query.
                Cursor query = AccountDao_Impl.this.__db.query(acquire);
                try {
                    Account account;
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("name");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("email");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("unreadMessageCount");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("signature");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("status");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("imapHost");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("imapPort");
                    int columnIndexOrThrow9 = query.getColumnIndexOrThrow("imapSecurityType");
                    int columnIndexOrThrow10 = query.getColumnIndexOrThrow("accountType");
                    int columnIndexOrThrow11 = query.getColumnIndexOrThrow("smtpHost");
                    int columnIndexOrThrow12 = query.getColumnIndexOrThrow("smtpPort");
                    int columnIndexOrThrow13 = query.getColumnIndexOrThrow("smtpSecurityType");
                    int columnIndexOrThrow14 = query.getColumnIndexOrThrow("hasOutboxProblem");
                    int columnIndexOrThrow15 = query.getColumnIndexOrThrow("refreshToken");
                    int columnIndexOrThrow16 = query.getColumnIndexOrThrow("imapLogin");
                    int columnIndexOrThrow17 = query.getColumnIndexOrThrow("smtpLogin");
                    int columnIndexOrThrow18 = query.getColumnIndexOrThrow("notificationsAllowed");
                    int columnIndexOrThrow19 = query.getColumnIndexOrThrow("ldapUri");
                    int columnIndexOrThrow20 = query.getColumnIndexOrThrow("ldapBaseDn");
                    int columnIndexOrThrow21 = query.getColumnIndexOrThrow("ldapBindDn");
                    int columnIndexOrThrow22 = query.getColumnIndexOrThrow("ldapSearchAllowed");
                    if (query.moveToFirst()) {
                        LdapInfo ldapInfo = new LdapInfo();
                        ldapInfo.setLdapUri(query.getString(columnIndexOrThrow19));
                        ldapInfo.setLdapBaseDn(query.getString(columnIndexOrThrow20));
                        ldapInfo.setLdapBindDn(query.getString(columnIndexOrThrow21));
                        ldapInfo.setLdapSearchAllowed(query.getInt(columnIndexOrThrow22) != 0);
                        Account account2 = new Account();
                        account2.setId(query.getLong(columnIndexOrThrow));
                        account2.setName(query.getString(columnIndexOrThrow2));
                        account2.setEmail(query.getString(columnIndexOrThrow3));
                        account2.setUnreadMessageCount(query.getInt(columnIndexOrThrow4));
                        account2.setSignature(query.getString(columnIndexOrThrow5));
                        account2.setStatus(AccountTypeConverter.toAccountStatus(query.getInt(columnIndexOrThrow6)));
                        account2.setImapHost(query.getString(columnIndexOrThrow7));
                        account2.setImapPort(query.getInt(columnIndexOrThrow8));
                        account2.setImapSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow9)));
                        account2.setAccountType(AccountTypeConverter.toAccountType(query.getInt(columnIndexOrThrow10)));
                        account2.setSmtpHost(query.getString(columnIndexOrThrow11));
                        account2.setSmtpPort(query.getInt(columnIndexOrThrow12));
                        account2.setSmtpSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow13)));
                        account2.setHasOutboxProblem(query.getInt(columnIndexOrThrow14) != 0);
                        account2.setRefreshToken(query.getString(columnIndexOrThrow15));
                        account2.setImapLogin(query.getString(columnIndexOrThrow16));
                        account2.setSmtpLogin(query.getString(columnIndexOrThrow17));
                        account2.setNotificationsAllowed(query.getInt(columnIndexOrThrow18) != 0);
                        account2.setLdapInfo(ldapInfo);
                        account = account2;
                    } else {
                        account = null;
                    }
                    return account;
                } finally {
                    query.close();
                }
            }

            // Returns the query to Room's pool only when the garbage collector reclaims this
            // callable, so the query stays reserved as long as the Maybe is reachable.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Blocking read of every account row, in whatever order SQLite returns them, since no ORDER BY
     * is given. An empty table gives an empty list, not null.
     */
    @Override
    public List<Account> getAllAccounts() {
        // The 0 means the statement has no placeholders to bind.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account", 0);
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("email");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("unreadMessageCount");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("signature");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("status");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("imapHost");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("imapPort");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("imapSecurityType");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("accountType");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("smtpHost");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("smtpPort");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("smtpSecurityType");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("hasOutboxProblem");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("refreshToken");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("imapLogin");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("smtpLogin");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("notificationsAllowed");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("ldapUri");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("ldapBaseDn");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("ldapBindDn");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("ldapSearchAllowed");
            // getCount sizes the list to the row count before the loop, so filling it needs no
            // regrowth.
            ArrayList<Account> arrayList = new ArrayList<>(query.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row one,
            // and the loop ends once the last row has been read.
            while (query.moveToNext()) {
                LdapInfo ldapInfo = new LdapInfo();
                ldapInfo.setLdapUri(query.getString(columnIndexOrThrow19));
                ldapInfo.setLdapBaseDn(query.getString(columnIndexOrThrow20));
                ldapInfo.setLdapBindDn(query.getString(columnIndexOrThrow21));
                ldapInfo.setLdapSearchAllowed(query.getInt(columnIndexOrThrow22) != 0);
                Account account = new Account();
                account.setId(query.getLong(columnIndexOrThrow));
                account.setName(query.getString(columnIndexOrThrow2));
                account.setEmail(query.getString(columnIndexOrThrow3));
                account.setUnreadMessageCount(query.getInt(columnIndexOrThrow4));
                account.setSignature(query.getString(columnIndexOrThrow5));
                account.setStatus(AccountTypeConverter.toAccountStatus(query.getInt(columnIndexOrThrow6)));
                account.setImapHost(query.getString(columnIndexOrThrow7));
                account.setImapPort(query.getInt(columnIndexOrThrow8));
                account.setImapSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow9)));
                account.setAccountType(AccountTypeConverter.toAccountType(query.getInt(columnIndexOrThrow10)));
                account.setSmtpHost(query.getString(columnIndexOrThrow11));
                account.setSmtpPort(query.getInt(columnIndexOrThrow12));
                account.setSmtpSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow13)));
                boolean hasOutboxProblem = false;
                if (query.getInt(columnIndexOrThrow14) != 0) {
                    hasOutboxProblem = true;
                }
                account.setHasOutboxProblem(hasOutboxProblem);
                account.setRefreshToken(query.getString(columnIndexOrThrow15));
                account.setImapLogin(query.getString(columnIndexOrThrow16));
                account.setSmtpLogin(query.getString(columnIndexOrThrow17));
                account.setNotificationsAllowed(query.getInt(columnIndexOrThrow18) != 0);
                account.setLdapInfo(ldapInfo);
                arrayList.add(account);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Deferred list of all accounts, built once per subscription; an empty table gives an empty
     * list.
     */
    @Override
    public Single<List<Account>> getAllAccountListSingle() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account", 0);
        // Single.fromCallable runs call() on each subscription and signals an error to the
        // subscriber if it throws, for example on a missing column.
        return Single.fromCallable(new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                // Each subscription opens a new cursor over the same bound query object.
                Cursor query = AccountDao_Impl.this.__db.query(acquire);
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("name");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("email");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("unreadMessageCount");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("signature");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("status");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("imapHost");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("imapPort");
                    int columnIndexOrThrow9 = query.getColumnIndexOrThrow("imapSecurityType");
                    int columnIndexOrThrow10 = query.getColumnIndexOrThrow("accountType");
                    int columnIndexOrThrow11 = query.getColumnIndexOrThrow("smtpHost");
                    int columnIndexOrThrow12 = query.getColumnIndexOrThrow("smtpPort");
                    int columnIndexOrThrow13 = query.getColumnIndexOrThrow("smtpSecurityType");
                    int columnIndexOrThrow14 = query.getColumnIndexOrThrow("hasOutboxProblem");
                    int columnIndexOrThrow15 = query.getColumnIndexOrThrow("refreshToken");
                    int columnIndexOrThrow16 = query.getColumnIndexOrThrow("imapLogin");
                    int columnIndexOrThrow17 = query.getColumnIndexOrThrow("smtpLogin");
                    int columnIndexOrThrow18 = query.getColumnIndexOrThrow("notificationsAllowed");
                    int columnIndexOrThrow19 = query.getColumnIndexOrThrow("ldapUri");
                    int columnIndexOrThrow20 = query.getColumnIndexOrThrow("ldapBaseDn");
                    int columnIndexOrThrow21 = query.getColumnIndexOrThrow("ldapBindDn");
                    int columnIndexOrThrow22 = query.getColumnIndexOrThrow("ldapSearchAllowed");
                    ArrayList<Account> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        LdapInfo ldapInfo = new LdapInfo();
                        ldapInfo.setLdapUri(query.getString(columnIndexOrThrow19));
                        ldapInfo.setLdapBaseDn(query.getString(columnIndexOrThrow20));
                        ldapInfo.setLdapBindDn(query.getString(columnIndexOrThrow21));
                        ldapInfo.setLdapSearchAllowed(query.getInt(columnIndexOrThrow22) != 0);
                        Account account = new Account();
                        account.setId(query.getLong(columnIndexOrThrow));
                        account.setName(query.getString(columnIndexOrThrow2));
                        account.setEmail(query.getString(columnIndexOrThrow3));
                        account.setUnreadMessageCount(query.getInt(columnIndexOrThrow4));
                        account.setSignature(query.getString(columnIndexOrThrow5));
                        account.setStatus(AccountTypeConverter.toAccountStatus(query.getInt(columnIndexOrThrow6)));
                        account.setImapHost(query.getString(columnIndexOrThrow7));
                        account.setImapPort(query.getInt(columnIndexOrThrow8));
                        account.setImapSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow9)));
                        account.setAccountType(AccountTypeConverter.toAccountType(query.getInt(columnIndexOrThrow10)));
                        account.setSmtpHost(query.getString(columnIndexOrThrow11));
                        account.setSmtpPort(query.getInt(columnIndexOrThrow12));
                        account.setSmtpSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow13)));
                        account.setHasOutboxProblem(query.getInt(columnIndexOrThrow14) != 0);
                        account.setRefreshToken(query.getString(columnIndexOrThrow15));
                        account.setImapLogin(query.getString(columnIndexOrThrow16));
                        account.setSmtpLogin(query.getString(columnIndexOrThrow17));
                        account.setNotificationsAllowed(query.getInt(columnIndexOrThrow18) != 0);
                        account.setLdapInfo(ldapInfo);
                        arrayList.add(account);
                    }
                    if (arrayList != null) {
                        return arrayList;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                } finally {
                    // Only the cursor is closed per run; the pooled query stays held until
                    // finalize below.
                    query.close();
                }
            }

            // Releases the shared query when this callable is collected; after that the Single
            // must not be subscribed again.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Live list of all accounts. RxRoom emits once on subscription and again each time Room
     * reports a change to the account table, for example after insert, update or delete above, and
     * each emission is a freshly queried list.
     */
    @Override
    public Flowable<List<Account>> getAllAccountListFlowable() {
        // Acquired once for the life of the Flowable, because every re-query reuses this same
        // statement.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account", 0);
        // The table names passed here are what Room watches; a change to any table not listed
        // would not cause a re-query.
        return RxRoom.createFlowable(this.__db, new String[]{"account"}, new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                // call() closes only its cursor and leaves acquire bound, so it can run more than
                // once against the same bound query. acquire.release() is put off until finalize below.
                Cursor query = AccountDao_Impl.this.__db.query(acquire);
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("name");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("email");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("unreadMessageCount");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("signature");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("status");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("imapHost");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("imapPort");
                    int columnIndexOrThrow9 = query.getColumnIndexOrThrow("imapSecurityType");
                    int columnIndexOrThrow10 = query.getColumnIndexOrThrow("accountType");
                    int columnIndexOrThrow11 = query.getColumnIndexOrThrow("smtpHost");
                    int columnIndexOrThrow12 = query.getColumnIndexOrThrow("smtpPort");
                    int columnIndexOrThrow13 = query.getColumnIndexOrThrow("smtpSecurityType");
                    int columnIndexOrThrow14 = query.getColumnIndexOrThrow("hasOutboxProblem");
                    int columnIndexOrThrow15 = query.getColumnIndexOrThrow("refreshToken");
                    int columnIndexOrThrow16 = query.getColumnIndexOrThrow("imapLogin");
                    int columnIndexOrThrow17 = query.getColumnIndexOrThrow("smtpLogin");
                    int columnIndexOrThrow18 = query.getColumnIndexOrThrow("notificationsAllowed");
                    int columnIndexOrThrow19 = query.getColumnIndexOrThrow("ldapUri");
                    int columnIndexOrThrow20 = query.getColumnIndexOrThrow("ldapBaseDn");
                    int columnIndexOrThrow21 = query.getColumnIndexOrThrow("ldapBindDn");
                    int columnIndexOrThrow22 = query.getColumnIndexOrThrow("ldapSearchAllowed");
                    // Every emission gets a new list and new Account objects, so a subscriber may
                    // keep or change an earlier list without affecting the next one.
                    ArrayList<Account> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        LdapInfo ldapInfo = new LdapInfo();
                        ldapInfo.setLdapUri(query.getString(columnIndexOrThrow19));
                        ldapInfo.setLdapBaseDn(query.getString(columnIndexOrThrow20));
                        ldapInfo.setLdapBindDn(query.getString(columnIndexOrThrow21));
                        ldapInfo.setLdapSearchAllowed(query.getInt(columnIndexOrThrow22) != 0);
                        Account account = new Account();
                        account.setId(query.getLong(columnIndexOrThrow));
                        account.setName(query.getString(columnIndexOrThrow2));
                        account.setEmail(query.getString(columnIndexOrThrow3));
                        account.setUnreadMessageCount(query.getInt(columnIndexOrThrow4));
                        account.setSignature(query.getString(columnIndexOrThrow5));
                        account.setStatus(AccountTypeConverter.toAccountStatus(query.getInt(columnIndexOrThrow6)));
                        account.setImapHost(query.getString(columnIndexOrThrow7));
                        account.setImapPort(query.getInt(columnIndexOrThrow8));
                        account.setImapSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow9)));
                        account.setAccountType(AccountTypeConverter.toAccountType(query.getInt(columnIndexOrThrow10)));
                        account.setSmtpHost(query.getString(columnIndexOrThrow11));
                        account.setSmtpPort(query.getInt(columnIndexOrThrow12));
                        account.setSmtpSecurityType(AccountTypeConverter.toSecurityType(query.getInt(columnIndexOrThrow13)));
                        account.setHasOutboxProblem(query.getInt(columnIndexOrThrow14) != 0);
                        account.setRefreshToken(query.getString(columnIndexOrThrow15));
                        account.setImapLogin(query.getString(columnIndexOrThrow16));
                        account.setSmtpLogin(query.getString(columnIndexOrThrow17));
                        account.setNotificationsAllowed(query.getInt(columnIndexOrThrow18) != 0);
                        account.setLdapInfo(ldapInfo);
                        arrayList.add(account);
                    }
                    // An empty table yields an empty list, which is emitted like any other result.
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            // Runs when the garbage collector reclaims the callable, not when a subscriber
            // cancels, so the pooled query stays reserved until then.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }
}
