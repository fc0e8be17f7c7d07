/*
 * Loads a message, or its content, by id from two message repositories. When the store has no such
 * message, the shared NULL_MSG placeholder stands in. A search-result message with the same id
 * takes precedence over the stored one.
 */
package com.bravenix.mail.compose.model.interactor;

import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContent;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import io.reactivex.Maybe;

public class LoadMessageComposeInteractor
        implements IComposeContractor.ILoadMessageComposeInteractor {
    /**
     * A single public instance substituted for missing messages, so it can be recognised by
     * reference.
     */
    public final static Message NULL_MSG = new Message();

    private final IComposeContractor.IMessageDBRepository messageDBRepository;
    private final IDBMessageRepository dbMessageRepository;

    public LoadMessageComposeInteractor(IComposeContractor.IMessageDBRepository messageDBRepository,
                                        IDBMessageRepository dbMessageRepository) {
        this.messageDBRepository = messageDBRepository;
        this.dbMessageRepository = dbMessageRepository;
    }

    @Override
    public Maybe<Message> getMessageById(long id) {
        // Because of defaultIfEmpty the map runs even when the store lacks the id. A search-result
        // message can therefore still be returned for an id that exists only there.
        return messageDBRepository.getMessageById(id).defaultIfEmpty(NULL_MSG).map(
                msg -> {
                    Message ms = messageDBRepository.getSearchResultMessageById(id);
                    return ms != null ? ms : msg;
                }
        );
    }

    @Override
    public MessageContent getMessageContent(long id) {
        // Blocks until the repository answers. For an unknown id the content comes from NULL_MSG,
        // so it is whatever a new Message holds.
        return dbMessageRepository.getMessageById(id).defaultIfEmpty(NULL_MSG).blockingGet().getMessageContent();
    }
}
