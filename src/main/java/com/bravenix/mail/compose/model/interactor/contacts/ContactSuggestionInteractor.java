/*
 * Gathers contact suggestions for a query from every repository given to the constructor and
 * merges their results into one stream, so suggestions from each source arrive as that source
 * emits them.
 */
package com.bravenix.mail.compose.model.interactor.contacts;

import com.bravenix.mail.contacts.model.entity.ContactSuggestion;
import com.bravenix.mail.contacts.model.repo.contacts.IContactSuggestionRepository;

import io.reactivex.Observable;

import java.util.List;

public class ContactSuggestionInteractor implements IContactSuggestionInteractor {

    private IContactSuggestionRepository[] contactSuggestionRepositories;

    public ContactSuggestionInteractor(IContactSuggestionRepository... repository) {
        this.contactSuggestionRepositories = repository;
    }

    @Override
    public Observable<List<ContactSuggestion>> getContactSuggestionList(String query) {
        // Each repository's list is emitted on its own, not combined; mergeDelayError holds back
        // any source's error until the others finish, and with no repositories the stream
        // completes empty.
        return Observable.fromArray(contactSuggestionRepositories)
                .map(repository -> repository.getContactSuggestionsObservable(query))
                .toList()
                .toObservable()
                .flatMap(observableList -> Observable.mergeDelayError(observableList));
    }

}
