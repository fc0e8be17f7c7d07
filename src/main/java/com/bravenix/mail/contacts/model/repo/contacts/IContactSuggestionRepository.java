/*
 * Declares a source of contact suggestions: it takes a request string and returns an Observable of
 * matching suggestion lists.
 */
package com.bravenix.mail.contacts.model.repo.contacts;

import com.bravenix.mail.contacts.model.entity.ContactSuggestion;

import io.reactivex.Observable;

import java.util.List;

public interface IContactSuggestionRepository {
    Observable<List<ContactSuggestion>> getContactSuggestionsObservable(String request);
}
