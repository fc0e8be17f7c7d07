/*
 * Wraps a single Account as an event payload; the reference is set once in the constructor and
 * only read afterward.
 */
package com.bravenix.mail.bus.events.accounts;

import com.bravenix.mail.model.account.Account;

public class OnAccountSelectEvent {

    private Account account;

    public OnAccountSelectEvent(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
