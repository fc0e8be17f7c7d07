/*
 * Puts the IDBAccountRepository contract on top of AccountDao. Most calls pass straight through;
 * save also writes the generated row ids back into the given objects, getAllAccountsObservable
 * turns the stored list into one emission per account, and contains and isEmpty are derived from
 * lookups.
 */
package com.bravenix.mail.repositories.accounts.db;

import com.bravenix.mail.data.db.account.dao.AccountDao;
import com.bravenix.mail.model.account.Account;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class DBAccountRepository implements IDBAccountRepository {

    private final AccountDao accountDao;

    public DBAccountRepository(AccountDao accountDao) {
        this.accountDao = accountDao;
    }

    @Override
    public Account getAccountById(long accountId) {
        return accountDao.getAccountById(accountId);
    }

    @Override
    public Maybe<Account> getAccountByIdMaybe(long accountId) {
        return accountDao.getAccountByIdMaybe(accountId);
    }

    @Override
    public Account getAccountByEmail(String email) {
        return accountDao.getAccountByEmail(email);
    }

    @Override
    public Maybe<Account> getAccountByEmailMaybe(String email) {
        return accountDao.getAccountByEmailMaybe(email);
    }

    @Override
    public Observable<Account> getAllAccountsObservable() {
        // The single list is flattened into one emission per account, then completion; an empty
        // table completes with no items.
        return accountDao.getAllAccountListSingle()
                .toObservable()
                .flatMap(Observable::fromIterable);
    }

    @Override
    public Single<List<Account>> getAllAccountListSingle() {
        return accountDao.getAllAccountListSingle();
    }

    @Override
    public Flowable<List<Account>> getAllAccountsListFlowable() {
        return accountDao.getAllAccountListFlowable();
    }

    @Override
    public List<Account> getAllAccounts() {
        return accountDao.getAllAccounts();
    }

    @Override
    public void save(Account... accounts) {
        // This relies on insert returning one row id per account, in argument order.
        long[] args = accountDao.insert(accounts);
        // The size check runs after the insert call has returned, so the exception reports a
        // mismatch for rows the DAO has already been asked to write.
        if (args.length != accounts.length) {
            throw new IllegalStateException("Incorrect sizes of arrays. " +
                    args.length  + " and " + accounts.length);
        }
        for (int i = 0; i < accounts.length; i++) {
            // Ids are written into the caller's own objects, e.g. saving two accounts that insert
            // answers with [7, 8] sets their ids to 7 and 8.
            accounts[i].setId(args[i]);
        }
    }

    @Override
    public void update(Account... accounts) {
        accountDao.update(accounts);
    }

    @Override
    public void delete(Account... accounts) {
        accountDao.delete(accounts);
    }

    @Override
    public boolean contains(String email) {
        // This is a blocking lookup on the calling thread; a null result from the DAO counts as
        // absent.
        return accountDao.getAccountByEmail(email) != null;
    }

    @Override
    public Single<Boolean> isEmpty() {
        // The whole account list is loaded only to test whether it has any entries.
        return accountDao.getAllAccountListSingle().map(accounts -> accounts.isEmpty());
    }
}
