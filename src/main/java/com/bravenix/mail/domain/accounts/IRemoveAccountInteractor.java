package com.bravenix.mail.domain.accounts;

import com.bravenix.mail.model.account.Account;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Responsible for removing accounts from the app.
 */
public interface IRemoveAccountInteractor {

    /**
     * Removing an account from app storage.
     *
     * @param account account to be removed from app
     * @return <code>{@link Single}<{@link Boolean}></code> which emits:
     * <ul>
     *     <li> {@code true} - when there are other accounts logged in to the app.
     *     <li> {@code false} - when there no accounts logged in to the app.
     * </ul>
     */
    Single<Boolean> removeAccount(Account account);

    /**
     * Removing all accounts from app storage.
     *
     * @return {@link Completable} which completes when all accounts are removed.
     */
    Completable removeAllAccounts();
}
