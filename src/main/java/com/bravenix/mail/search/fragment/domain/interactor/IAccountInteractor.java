package com.bravenix.mail.search.fragment.domain.interactor;

import rx.d_2;

/**
 * Gives the number of accounts the search screen can choose between.
 */
public interface IAccountInteractor {
    d_2<Integer> getAllAvailableAccountsCount();
}
