/*
 * Lookup of a single search-result letter by message id.
 */
package com.bravenix.mail.search.fragment.model.repo.messages;

import com.bravenix.mail.model.message.Letter;

public interface ISearchResultRepository {
    Letter getSearchResultMessage(long id);
}
