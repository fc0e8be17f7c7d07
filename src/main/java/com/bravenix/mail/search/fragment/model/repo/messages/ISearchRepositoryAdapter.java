/*
 * Read-only view of the search results for a list adapter, addressed by row position. Each
 * position maps to a letter row, a group header row or the result-count row.
 */
package com.bravenix.mail.search.fragment.model.repo.messages;

import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.search.fragment.model.entity.SearchResponse;
import com.bravenix.mail.search.fragment.model.entity.SearchResultCountItem;

public interface ISearchRepositoryAdapter {
    Letter getMessage(int position);

    /**
     * Gives the group for a header position; for other positions no group matches the key.
     */
    SearchResponse getGroup(int position);

    SearchResultCountItem getResultCountItem();

    /**
     * Tells which kind of row sits at a position so the caller knows whether getMessage or
     * getGroup applies.
     */
    int getItemViewType(int position);

    int getItemCount();
}
