package com.bravenix.mail.domain.accounts;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;

import io.reactivex.a_2;
import io.reactivex.q;
import io.reactivex.z;

import javax.inject.Inject;

/**
 * Removes accounts from both the local database and the system account store, and closes their
 * connections.
 */
public class RemoveAccountInteractor implements IRemoveAccountInteractor {

    private ISystemAccountsRepository systemAccountsRepository;
    private IDBAccountRepository dbAccountRepository;
    private IConnectionRepository connectionRepository;

    @Inject
    public RemoveAccountInteractor(IDBAccountRepository dbAccountRepository,
                                   ISystemAccountsRepository systemAccountsRepository,
                                   IConnectionRepository connectionRepository) {
        this.systemAccountsRepository = systemAccountsRepository;
        this.dbAccountRepository = dbAccountRepository;
        this.connectionRepository = connectionRepository;
    }

    @Override
    public z<Boolean> removeAccount(Account account) {
        // An empty stored account list yields false, a non-empty one true, as the interface
        // promises.
        return z.a(account)
                .a(removed -> removeSingleAccount(removed))
                .e(next -> connectionRepository.closeConnection(account))
                .a(dbAccountRepository.getAllAccountListSingle())
                .f(list -> !list.isEmpty());
    }

    @Override
    public a_2 removeAllAccounts() {
        // Each account is deleted as it passes doOnNext, before its connection close starts; an
        // empty list deletes nothing and closes nothing.
        return dbAccountRepository.getAllAccountListSingle()
                .d(list -> q.fromIterable(list))
                .doOnNext(account -> removeSingleAccount(account))
                .flatMapCompletable(account -> connectionRepository.closeConnection(account))
                .b();
    }

    /**
     * Always deletes the database row first, then the system account matched by email; both
     * removal paths go through here so the two stores are cleared together.
     */
    final void removeSingleAccount(Account account) {
        dbAccountRepository.delete(account);
        systemAccountsRepository.deleteAccount(account.getEmail());
    }
}
