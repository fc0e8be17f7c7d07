package com.bravenix.mail.domain.accounts;

import io.reactivex.Observable;

/**
 * Responsible for checking of changes for app's accounts in system AccountManager.
 */
public interface ISystemAccountChangeInteractor {

    /**
     * Checking for account removal in system AccountManager (e.g accounts remove operation in
     * system settings) to clean up app database from non-logged accounts.
     *
     * @return <code>{@link Observable}<{@link Boolean}></code> which emits:
     * <ul>
     *     <li><code>{@code true}</code> when one or more accounts were removed from system.
     *     <li> <code>{@code false}</code> - when no accounts were removed from system.
     * </ul>
     */
    Observable<Boolean> observeSystemAccountRemoved();
}
