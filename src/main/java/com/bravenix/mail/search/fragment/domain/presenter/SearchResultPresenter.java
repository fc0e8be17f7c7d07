/*
 * Drives the search result screen from view lifecycle and scroll events. onInitView starts an
 * account-count query on the IO scheduler and delivers the result on the main thread. When one
 * account or none exists, it tells the view to hide the mailbox switch panel. onViewDestroyed must
 * follow to cancel that query if it is still pending. The scroll callbacks only toggle the
 * snackbar and keyboard and share no state with the count query.
 */
package com.bravenix.mail.search.fragment.domain.presenter;

import com.bravenix.mail.search.fragment.domain.interactor.IAccountInteractor;
import com.bravenix.mail.search.fragment.view.ISearchResultView;
import com.bravenix.mail.utils.rx.IRxScheduler;

import rx.Subscription;

public class SearchResultPresenter {
    private IAccountInteractor accountInteractor;
    private ISearchResultView searchView;
    private IRxScheduler rxScheduler;
    /**
     * Kept so onViewDestroyed can cancel the count query; it stays null until onInitView runs.
     */
    private Subscription getAccountsCountSubscription;

    public SearchResultPresenter(ISearchResultView view,
                                 IAccountInteractor accountInteractor,
                                 IRxScheduler rxScheduler) {
        searchView = view;
        this.accountInteractor = accountInteractor;
        this.rxScheduler = rxScheduler;
    }

    public void onInitView() {
        initMailboxesCount();
    }

    private void initMailboxesCount() {
        getAccountsCountSubscription = accountInteractor.getAllAvailableAccountsCount()
                .subscribeOn(rxScheduler.getIOScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler())
                .filter(integer -> integer <= 1)
                .subscribe(integer -> searchView.hideMailboxSwitchPanel());
    }

    public void onViewDestroyed() {
        // The null check covers destruction before onInitView; cancelling stops
        // hideMailboxSwitchPanel from reaching a destroyed view.
        if (getAccountsCountSubscription != null && !getAccountsCountSubscription.isUnsubscribed()) {
            getAccountsCountSubscription.unsubscribe();
        }
    }

    public void onRecyclerScrolledUp(boolean reachedTop) {
        // The snackbar is hidden only once the list is back at its top; scrolling up partway
        // leaves it as is.
        if (reachedTop) {
            searchView.hideSnackBar();
        }
    }

    public void onRecyclerDragged(boolean scrollIsStop) {
        // While a drag is still moving the snackbar is shown. The keyboard is hidden on every
        // drag, stopped or not.
        if (!scrollIsStop) {
            searchView.showSnackBar();
        }
        searchView.hideKeyboard();
    }
}
