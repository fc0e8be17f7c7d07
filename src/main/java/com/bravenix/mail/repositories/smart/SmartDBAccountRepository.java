/*
 * Puts the smart account in front of the database account repository. Lookups by an id that the
 * smart repository recognises return its in-memory account instead of a database row. Save, update
 * and delete drop smart accounts before passing the rest to the database.
 */
package com.bravenix.mail.repositories.smart;

import com.bravenix.mail.data.db.account.dao.AccountDao;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.DBAccountRepository;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

public class SmartDBAccountRepository extends DBAccountRepository {

    private final ISmartRepository smartRepository;

    public SmartDBAccountRepository(AccountDao accountDao, ISmartRepository smartRepository) {
        super(accountDao);
        this.smartRepository = smartRepository;
    }

    @Override
    public Account getAccountById(long accountId) {
        if(smartRepository.isSmartAccount(accountId)) return smartRepository.getSmartAccount();
        return super.getAccountById(accountId);
    }

    @Override
    public Maybe<Account> getAccountByIdMaybe(long accountId) {
        if (smartRepository.isSmartAccount(accountId)){
            // Maybe.just rejects null, so getSmartAccount must return an account here or the call
            // throws.
            return Maybe.just(smartRepository.getSmartAccount());
        }
        return super.getAccountByIdMaybe(accountId);
    }

    @Override
    public void save(Account... account) {
        super.save(normalizeAccounts(account));
    }

    @Override
    public void update(Account... account) {
        super.update(normalizeAccounts(account));
    }

    @Override
    public void delete(Account... account) {
        super.delete(normalizeAccounts(account));
    }

    /**
     * Keeps the order and drops smart accounts: ids [3, smart, 5] become [3, 5]. An input made
     * only of smart accounts reaches super as an empty array.
     */
    private Account[] normalizeAccounts(Account[] accounts){

        List<Account> result = new ArrayList<>(accounts.length);
        for (Account account:accounts) {
            if (!smartRepository.isSmartAccount(account.getId())) {
                result.add(account);
            }
        }
        return result.toArray(new Account[result.size()]);
    }
}
