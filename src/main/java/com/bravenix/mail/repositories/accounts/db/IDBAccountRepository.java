/*
 * Contract for stored accounts: lookups by id or email in blocking and Maybe forms, all accounts
 * as a Single list, a Flowable of lists or an Observable of single accounts, plus varargs save,
 * update and delete and the checks contains and isEmpty.
 */
package com.bravenix.mail.repositories.accounts.db;

import com.bravenix.mail.model.account.Account;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface IDBAccountRepository {

    /**
     * getAccountByIdMaybe offers the same lookup as a Maybe.
     */
    @Deprecated
    Account getAccountById(long accountId);

    Maybe<Account> getAccountByIdMaybe(long accountId);

    Account getAccountByEmail(String email);

    Maybe<Account> getAccountByEmailMaybe(String email);

    Observable<Account> getAllAccountsObservable();

    Single<List<Account>> getAllAccountListSingle();

    Flowable<List<Account>> getAllAccountsListFlowable();

    /**
     * getAllAccountListSingle offers the same list as a Single.
     */
    @Deprecated
    List<Account> getAllAccounts();

    void save(Account... accounts);

    void update(Account... accounts);

    void delete(Account... accounts);

    boolean contains(String email);

    Single<Boolean> isEmpty();
}
