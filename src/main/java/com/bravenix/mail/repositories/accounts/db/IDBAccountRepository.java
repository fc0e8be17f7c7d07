package com.bravenix.mail.repositories.accounts.db;

import com.bravenix.mail.model.account.Account;

import io.reactivex.g;
import io.reactivex.k;
import io.reactivex.q;
import io.reactivex.z;

import java.util.List;

/**
 * Stores mail accounts in the database. The deprecated methods block the calling thread.
 */
public interface IDBAccountRepository {

    @Deprecated
    Account getAccountById(long accountId);

    k<Account> getAccountByIdMaybe(long accountId);

    Account getAccountByEmail(String email);

    k<Account> getAccountByEmailMaybe(String email);

    q<Account> getAllAccountsObservable();

    z<List<Account>> getAllAccountListSingle();

    g<List<Account>> getAllAccountsListFlowable();

    @Deprecated
    List<Account> getAllAccounts();

    /**
     * Implementations set generated ids on the passed accounts.
     */
    void save(Account... accounts);

    void update(Account... accounts);

    void delete(Account... accounts);

    boolean contains(String email);

    z<Boolean> isEmpty();
}
