package com.bravenix.mail.domain.accounts;

import com.bravenix.mail.model.account.Account;

import io.reactivex.a_2;
import io.reactivex.z;

/**
 * Responsible for removing accounts from the app.
 */
public interface IRemoveAccountInteractor {

    /**
     * Removing an account from app storage.
     *
     * @param account account to be removed from app
     * @return <code>{@link z}<{@link Boolean}></code> which emits:
     * <ul>
     *     <li> {@code true} - when there are other accounts logged in to the app.
     *     <li> {@code false} - when there no accounts logged in to the app.
     * </ul>
     */
    z<Boolean> removeAccount(Account account);

    /**
     * Removing all accounts from app storage.
     *
     * @return {@link a_2} which completes when all accounts are removed.
     */
    a_2 removeAllAccounts();
}
