package com.bravenix.mail.data.db.account.dao;

import com.bravenix.mail.model.account.Account;

import io.reactivex.g;
import io.reactivex.k;
import io.reactivex.z;

import java.util.List;

public interface AccountDao {
    /**
     * Marked deprecated; the two methods below give the same account list through the reactive
     * wrapper types instead.
     */
    @Deprecated
    List<Account> getAllAccounts();

    g<List<Account>> getAllAccountListFlowable();

    z<List<Account>> getAllAccountListSingle();

    Account getAccountById(long id);

    k<Account> getAccountByIdMaybe(long id);

    Account getAccountByEmail(String email);

    k<Account> getAccountByEmailMaybe(String email);

    long[] insert(Account... accounts);

    void delete(Account... accounts);

    void update(Account... accounts);
}
