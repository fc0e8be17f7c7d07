/*
 * Answers the compose screen's message lookups, fetching by id either from the injected database
 * repository or from the search results held by the SearchMessagesRepository singleton.
 */
package com.bravenix.mail.compose.model.repo;

import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.search.fragment.model.repo.messages.SearchMessagesRepository;

import io.reactivex.Maybe;

import rx.Observable;

public class MessageDBRepository implements IComposeContractor.IMessageDBRepository {
    private IDBMessageRepository dbMessageRepository;

    public MessageDBRepository(IDBMessageRepository dbMessageRepository) {
        this.dbMessageRepository = dbMessageRepository;
    }

    @Override
    public Maybe<Message> getMessageById(long id) {
        return dbMessageRepository.getMessageById(id);
    }

    @Override
    public Message getSearchResultMessageById(long id) {
        // Unlike getMessageById this returns synchronously rather than as a Maybe, so it runs on
        // the caller's thread and looks only at the search results, not the database.
        return SearchMessagesRepository.getInstance().getMessage(id);
    }

    @Override
    public Observable<Void> deleteMessage(Message message) {
        return Observable.empty();
    }
}
