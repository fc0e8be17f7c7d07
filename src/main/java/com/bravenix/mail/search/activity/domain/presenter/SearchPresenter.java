/*
 * Debounces search input from the view. Each onSearchText call cancels the previous pending
 * emission and schedules a new one. After 750 ms, non-empty text reaches the view on the main
 * thread, and the keyboard is hidden on submit. All pending searches share one
 * CompositeSubscription, so onViewDestroyed can cancel them and swap in the no-op EMPTY view.
 */
package com.bravenix.mail.search.activity.domain.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bravenix.mail.search.activity.model.SearchViewChangeInfo;
import com.bravenix.mail.search.activity.view.ISearchView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class SearchPresenter {

    /**
     * Delay in milliseconds; text changes that arrive closer together than this replace each
     * other.
     */
    private static final int SEARCH_DELAY = 750;

    @NonNull
    private ISearchView searchView;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * The latest delayed search, kept so the next call can cancel it before it fires.
     */
    private Subscription pendingSearch;

    public SearchPresenter(@NonNull ISearchView searchView) {
        this.searchView = searchView;
    }

    public void onInitView() {
        // do nothing
    }

    public void onViewDestroyed() {
        // Cancel first so no delayed search fires against the destroyed view; EMPTY then absorbs
        // any later calls.
        compositeSubscription.clear();
        searchView = ISearchView.EMPTY;
    }

    public void onSearchText(String searchText, boolean isSubmitted) {
        if (pendingSearch != null) {
            // Removing from a CompositeSubscription also unsubscribes, which is what cancels the
            // superseded search.
            compositeSubscription.remove(pendingSearch);
        }
        // Example: 'a' then 'ab' 300 ms later; the 'a' emission is cancelled, and 'ab' reaches the
        // view 750 ms after the second keystroke. Empty text is filtered out, so clearing the box
        // never starts a search.
        Subscription newSubscription = Observable.just(new SearchViewChangeInfo(searchText, isSubmitted))
                .delay(SEARCH_DELAY, TimeUnit.MILLISECONDS)
                // delay emits on the computation scheduler; the view is touched on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .filter(event -> !TextUtils.isEmpty(event.getQueryText()))
                .subscribe(event -> {
                            // isTyping is the inverse of isSubmitted, so only a submitted query is
                            // reported as finished typing.
                            searchView.updateSearchResults(event.getQueryText(), !event.isSubmitted());
                            if(event.isSubmitted()) {
                                searchView.hideKeyboard();
                            }
                        },
                        throwable -> throwable.printStackTrace());

        // Each call replaces the previous pending search in compositeSubscription.
        pendingSearch = newSubscription;
        compositeSubscription.add(newSubscription);
    }


    public void onActivityResult(int requestCode, String attachmentUri) {
        if (attachmentUri != null && requestCode == 14) {
            searchView.setAttachment(attachmentUri);
        }
    }
}
