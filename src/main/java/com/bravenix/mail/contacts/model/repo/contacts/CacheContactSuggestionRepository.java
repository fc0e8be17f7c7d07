/*
 * Serves contact suggestions from the local contact database. Each contact that matches the
 * request becomes a suggestion with its name, email and avatar URI, and all of them are gathered
 * into one list that is emitted as a single item.
 */
package com.bravenix.mail.contacts.model.repo.contacts;

import com.bravenix.mail.contacts.model.entity.ContactSuggestion;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;

import io.reactivex.Observable;

import java.util.List;

public class CacheContactSuggestionRepository implements IContactSuggestionRepository {

    private IDBContactRepository contactRepository;

    public CacheContactSuggestionRepository(IDBContactRepository contactRepository) {
        this.contactRepository = contactRepository;
    }

    @Override
    public Observable<List<ContactSuggestion>> getContactSuggestionsObservable(String request) {
        // toList waits for the search to complete, so one list is emitted after the last match; a
        // search with no matches emits an empty list.
        return contactRepository
                .searchContacts(request)
                .map(contact -> new ContactSuggestion(contact.getName(),
                                                      contact.getEmail(),
                                                      contact.getAvatarUri()))
                .toList()
                .toObservable();
    }
}
