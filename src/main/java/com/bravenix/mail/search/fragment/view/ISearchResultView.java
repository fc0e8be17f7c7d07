/*
 * Callbacks the search result list uses to reach its host screen, such as item clicks.
 */
package com.bravenix.mail.search.fragment.view;

public interface ISearchResultView {

    void hideMailboxSwitchPanel();

    void hideKeyboard();

    void onRecyclerItemClick(int position);

    void showSnackBar();

    void hideSnackBar();
}
