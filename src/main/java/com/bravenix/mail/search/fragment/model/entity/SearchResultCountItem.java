/*
 * Mutable state for the row that shows the total number of search results, plus flags for local
 * origin, progress and visibility.
 */
package com.bravenix.mail.search.fragment.model.entity;

public class SearchResultCountItem {
    /**
     * Accumulated through addCount and can go down when a negative value is passed, as happens
     * when a message is removed.
     */
    private int count;
    private boolean local;
    private boolean progress;
    private boolean visible;

    public int getCount() {
        return count;
    }

    /**
     * Package-private, so only classes in this package can set an absolute value; others can only
     * add to it or reset it.
     */
    SearchResultCountItem setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Returns this so calls chain, for example addCount(2).setLocal(true).
     */
    public SearchResultCountItem addCount(int count) {
        this.count += count;
        return this;
    }

    public boolean isLocal() {
        return local;
    }

    public SearchResultCountItem setLocal(boolean local) {
        this.local = local;
        return this;
    }

    /**
     * Clears only the count; local, progress and visible keep their values.
     */
    public void reset() {
        count = 0;
    }

    public boolean isProgress() {
        return progress;
    }

    public SearchResultCountItem setProgress(boolean progress) {
        this.progress = progress;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public SearchResultCountItem setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
