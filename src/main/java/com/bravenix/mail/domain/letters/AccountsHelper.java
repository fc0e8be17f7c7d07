/*
 * Wraps the account database repository for the letters code, offering a live stream of all
 * accounts keyed by id and a single lookup by id.
 */
package com.bravenix.mail.domain.letters;

import android.util.LongSparseArray;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

import javax.inject.Inject;

public class AccountsHelper {

    private IDBAccountRepository dbAccountRepository;

    @Inject
    public AccountsHelper(
            IDBAccountRepository dbAccountRepository) {
        this.dbAccountRepository = dbAccountRepository;
    }

    Flowable<LongSparseArray<Account>> getAllAccounts() {
        // Each new account list is rebuilt into a fresh id-to-account map; if two accounts share
        // an id, the later one in the list wins.
        return dbAccountRepository.getAllAccountsListFlowable().map(accounts -> {
            LongSparseArray<Account> mapIdToAccount = new LongSparseArray<>(accounts.size());
            for (Account account : accounts) {
                mapIdToAccount.put(account.getId(), account);
            }
            return mapIdToAccount;
        });
    }

    Maybe<Account> getAccount(long id){
        return dbAccountRepository.getAccountByIdMaybe(id);
    }
}
