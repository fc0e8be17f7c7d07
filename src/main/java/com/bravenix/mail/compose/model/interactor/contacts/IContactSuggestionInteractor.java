package com.bravenix.mail.compose.model.interactor.contacts;

import com.bravenix.mail.contacts.model.entity.ContactSuggestion;

import io.reactivex.Observable;

import java.util.List;

/**
 * Fetches information about contacts, using it for merging input data.
 */

public interface IContactSuggestionInteractor {

    /**
     * The query may yield several lists, one per underlying source.
     */
    Observable<List<ContactSuggestion>> getContactSuggestionList(String query);

}
