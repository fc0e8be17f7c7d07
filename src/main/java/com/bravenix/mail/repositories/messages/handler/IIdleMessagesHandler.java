package com.bravenix.mail.repositories.messages.handler;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;

import io.reactivex.a_2;

public interface IIdleMessagesHandler {
    /**
     * Handles one message reported for the account and returns an a_2.
     */
    a_2 handleNewMessage(Account account, ImapMessage message);
}
