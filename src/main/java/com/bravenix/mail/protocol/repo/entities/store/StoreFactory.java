/*
 * Picks the connection provider by account type: the two Gmail OAuth types get
 * GmailConnectionProvider, all other types get CustomAccountConnectionProvider, with a new
 * instance on each call.
 */
package com.bravenix.mail.protocol.repo.entities.store;

import com.bravenix.mail.model.AccountType;

public class StoreFactory {
    public IConnectionProvider getStore(AccountType type) {
        return type != AccountType.IMAP_GMAIL_OAUTH && type != AccountType.IMAP_GMAIL_OAUTH_FROM_WEB
                ? new CustomAccountConnectionProvider()
                : new GmailConnectionProvider();
    }
}
