/*
 * Contract for reading and writing Account records. Each lookup is offered both as a blocking call
 * and as an RxJava Flowable, Single or Maybe, beside varargs insert, delete and update.
 */
package com.bravenix.mail.data.db.account.dao;

import com.bravenix.mail.model.account.Account;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public interface AccountDao {
    @Deprecated
    List<Account> getAllAccounts();

    Flowable<List<Account>> getAllAccountListFlowable();

    Single<List<Account>> getAllAccountListSingle();

    Account getAccountById(long id);

    Maybe<Account> getAccountByIdMaybe(long id);

    Account getAccountByEmail(String email);

    Maybe<Account> getAccountByEmailMaybe(String email);

    long[] insert(Account... accounts);

    void delete(Account... accounts);

    void update(Account... accounts);
}
