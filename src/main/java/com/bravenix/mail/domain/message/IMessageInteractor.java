package com.bravenix.mail.domain.message;

import com.bravenix.mail.model.message.Message;

import io.reactivex.a_2;

import java.util.List;

import javax.mail.Flags;

public interface IMessageInteractor {
    a_2 delete(long id);

    a_2 markAsRead(long id);

    /**
     * The single-message form returns a Message directly, and the list form returns a_2.
     */
    Message toggleFlag(Message message, Flags.a_2 flag);

    a_2 toggleFlag(List<Message> messages, Flags.a_2 flag);
}
