/*
 * Exposes the number of stored accounts as a deferred observable, so the repository query runs
 * only on subscription and on the scheduler the subscriber picks.
 */
package com.bravenix.mail.search.fragment.domain.interactor;

import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;

import rx.Observable;

public class AccountInteractor implements IAccountInteractor {
    private IDBAccountRepository searchRepository;

    public AccountInteractor(IDBAccountRepository repository) {
        this.searchRepository = repository;
    }

    @Override
    public Observable<Integer> getAllAvailableAccountsCount() {
        // fromCallable waits for a subscriber before it calls getAllAccounts, so subscribeOn
        // decides which thread does the work.
        return Observable.fromCallable(() -> searchRepository.getAllAccounts().size());
    }
}
