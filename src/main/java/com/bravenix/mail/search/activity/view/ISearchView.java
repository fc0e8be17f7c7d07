/*
 * Callbacks the search presenter drives on its view: refresh results, hide the keyboard, add an
 * attachment. EMPTY implements each one as a no-op, so the presenter can keep calling it after the
 * real view is gone.
 */
package com.bravenix.mail.search.activity.view;

public interface ISearchView {

    ISearchView EMPTY = new ISearchView() {
        @Override
        public void updateSearchResults(String searchText, boolean isTyping) {

        }

        @Override
        public void hideKeyboard() {

        }

        @Override
        public void setAttachment(String attachmentUri) {

        }
    };

    void updateSearchResults(String searchText, boolean isTyping);

    void hideKeyboard();

    void setAttachment(String attachmentUri);
}
