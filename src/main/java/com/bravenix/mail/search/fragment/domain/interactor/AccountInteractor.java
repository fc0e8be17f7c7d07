package com.bravenix.mail.search.fragment.domain.interactor;

import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;

import rx.d_2;

/**
 * Reads the account count from the database account repository passed in.
 */
public class AccountInteractor implements IAccountInteractor {
    private IDBAccountRepository searchRepository;

    public AccountInteractor(IDBAccountRepository repository) {
        this.searchRepository = repository;
    }

    @Override
    public d_2<Integer> getAllAvailableAccountsCount() {
        // The count is taken inside the lambda, so every account the repository returns is
        // counted.
        return d_2.a(() -> searchRepository.getAllAccounts().size());
    }
}
