/*
 * Read-only pair of query text and a submitted flag that SearchPresenter carries through its
 * delayed search stream.
 */
package com.bravenix.mail.search.activity.model;

public class SearchViewChangeInfo {

    private String queryText;
    private boolean isSubmitted;

    public SearchViewChangeInfo(String queryText, boolean isSubmitted) {
        this.queryText = queryText;
        this.isSubmitted = isSubmitted;
    }

    public String getQueryText() {
        return queryText;
    }

    public boolean isSubmitted() {
        return isSubmitted;
    }
}
