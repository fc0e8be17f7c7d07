/*
 * Fluent builder for SMAccount: each setter stores one value and returns the builder, and
 * createSMAccount copies the current values into a new entry.
 */
package com.bravenix.mail.model.sidemenu;

import com.bravenix.mail.model.AccountType;

public class SMAccountBuilder {
    /**
     * Unset fields default to id 0, an empty name and email, type NONE, zero unread and no
     * problems.
     */
    private long id;
    private String name = "";
    private String email = "";
    private AccountType type = AccountType.NONE;
    private int unreadCount;
    private boolean hasAuthProblem;
    private boolean hasOutgoingProblem;

    public SMAccountBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public SMAccountBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public SMAccountBuilder setEmail(String email) {
        this.email = email;
        return this;
    }

    public SMAccountBuilder setType(AccountType type) {
        this.type = type;
        return this;
    }

    public SMAccountBuilder setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public SMAccountBuilder setHasAuthProblem(boolean hasAuthProblem) {
        this.hasAuthProblem = hasAuthProblem;
        return this;
    }

    public SMAccountBuilder setHasOutgoingProblem(boolean hasOutgoingProblem) {
        this.hasOutgoingProblem = hasOutgoingProblem;
        return this;
    }

    /**
     * Can be called repeatedly; each call yields a separate entry with selected false, built from
     * whatever values the builder holds at that moment.
     */
    public SMAccount createSMAccount() {
        return new SMAccount(id, name, email, type, unreadCount, hasAuthProblem, hasOutgoingProblem);
    }

}
