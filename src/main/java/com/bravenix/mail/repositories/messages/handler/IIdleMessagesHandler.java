package com.bravenix.mail.repositories.messages.handler;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;

import io.reactivex.Completable;

public interface IIdleMessagesHandler {
    /**
     * Handles one message reported for the account and returns an Completable.
     */
    Completable handleNewMessage(Account account, ImapMessage message);
}
