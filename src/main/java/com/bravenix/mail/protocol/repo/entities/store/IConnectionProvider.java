package com.bravenix.mail.protocol.repo.entities.store;

import com.bravenix.mail.model.account.Account;

import javax.mail.MessagingException;
import javax.mail.Store;

/**
 * Factory for creation connected imap store
 */
public interface IConnectionProvider {
    Store connect(Account account) throws MessagingException;
}
