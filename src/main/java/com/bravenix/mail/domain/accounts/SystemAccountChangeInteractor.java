/*
 * Keeps the app database in step with the system account store. Each time the system repository
 * emits its list of account emails, the database accounts are loaded and those missing from the
 * list are removed through IRemoveAccountInteractor. A single boolean then tells whether any were
 * removed.
 */
package com.bravenix.mail.domain.accounts;

import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;

import io.reactivex.Observable;

import javax.inject.Inject;

public class SystemAccountChangeInteractor implements ISystemAccountChangeInteractor {

    private ISystemAccountsRepository systemAccountsRepository;
    private IDBAccountRepository dbAccountRepository;
    private IRemoveAccountInteractor removeAccountInteractor;

    @Inject
    public SystemAccountChangeInteractor(ISystemAccountsRepository systemAccountsRepository,
                                         IDBAccountRepository dbAccountRepository,
                                         IRemoveAccountInteractor removeAccountInteractor) {
        this.systemAccountsRepository = systemAccountsRepository;
        this.dbAccountRepository = dbAccountRepository;
        this.removeAccountInteractor = removeAccountInteractor;
    }

    @Override
    public Observable<Boolean> observeSystemAccountRemoved() {
        // Database emails are lower-cased before the lookup, while the system list is used as
        // given. For database accounts A and B where only A's lower-cased email is in the system
        // list, B is removed, the count is 1 and true is emitted. An empty database list counts 0
        // and emits false.
        return systemAccountsRepository.getListOfAccountEmails()
                .flatMapSingle(accountsEmails ->
                        dbAccountRepository.getAllAccountListSingle()
                                .flatMap(accounts ->
                                        Observable.fromIterable(accounts)
                                                .filter(account -> !accountsEmails.contains(account.getEmail().toLowerCase()))
                                                // subscribe to the removal so it actually runs
                                                .flatMapSingle(account -> removeAccountInteractor.removeAccount(account))
                                                .count()
                                                .map(removedCount -> removedCount != 0)));
    }
}
