package com.bravenix.mail.domain.message;

import com.bravenix.mail.model.message.Message;

import io.reactivex.Completable;

import java.util.List;

import javax.mail.Flags;

public interface IMessageInteractor {
    Completable delete(long id);

    Completable markAsRead(long id);

    /**
     * The single-message form returns a Message directly, and the list form returns Completable.
     */
    Message toggleFlag(Message message, Flags.Flag flag);

    Completable toggleFlag(List<Message> messages, Flags.Flag flag);
}
