/*
 * Event payload that pairs an Account with the isIngoing boolean flag, both fixed at construction
 * and read back through getters.
 */
package com.bravenix.mail.bus.events.accounts;

import com.bravenix.mail.model.account.Account;

public class OnOpenAccountSettingsEvent {

    private Account account;
    private boolean isIngoing;

    public OnOpenAccountSettingsEvent(Account account, boolean isIngoing) {
        this.account = account;
        this.isIngoing = isIngoing;
    }

    public boolean isIngoing() {
        return isIngoing;
    }

    public Account getAccount() {
        return account;
    }
}
