/*
 * Contract for reading how many accounts are available, delivered as a single-value observable.
 */
package com.bravenix.mail.search.fragment.domain.interactor;

import rx.Observable;

public interface IAccountInteractor {
    Observable<Integer> getAllAvailableAccountsCount();
}
