/*
 * Removes accounts from the app database and the system account store, then closes each removed
 * account's connection. removeAccount does this for one account and reports whether any accounts
 * remain, while removeAllAccounts applies the same steps to every account in the database.
 */
package com.bravenix.mail.domain.accounts;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import javax.inject.Inject;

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
    public Single<Boolean> removeAccount(Account account) {
        // Deletion runs in doOnSuccess, before closeConnection is subscribed. The list is re-read
        // only after the close completes, so removing one of two accounts emits true and removing
        // the last one emits false.
        return Single.just(account)
                .doOnSuccess(removed -> removeSingleAccount(removed))
                .flatMapCompletable(next -> connectionRepository.closeConnection(account))
                .andThen(dbAccountRepository.getAllAccountListSingle())
                .map(list -> !list.isEmpty());
    }

    @Override
    public Completable removeAllAccounts() {
        // An empty database list completes at once with nothing removed.
        return dbAccountRepository.getAllAccountListSingle()
                .flatMapObservable(list -> Observable.fromIterable(list))
                .doOnNext(account -> removeSingleAccount(account))
                .flatMapCompletable(account -> connectionRepository.closeConnection(account));
    }

    /**
     * Both removal paths share this method, so the database row and the system entry are always
     * removed as a pair.
     */
    final void removeSingleAccount(Account account) {
        dbAccountRepository.delete(account);
        systemAccountsRepository.deleteAccount(account.getEmail());
    }
}
