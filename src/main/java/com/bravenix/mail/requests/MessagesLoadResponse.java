/*
 * Carries one batch of loaded messages with the account and folder they belong to, plus a limit
 * flag. The limit flag starts false and is set through setLimit, which returns this so the call
 * can be chained after the constructor.
 */
package com.bravenix.mail.requests;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;

import java.util.List;

public class MessagesLoadResponse {
    private final Account account;
    private final Folder folder;
    private List<Message> messages;
    private boolean limit;

    public MessagesLoadResponse(Account account, Folder folder, List<Message> messages) {
        this.account = account;
        this.folder = folder;
        this.messages = messages;
    }

    public Account getAccount() {
        return account;
    }

    public Folder getFolder() {
        return folder;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public MessagesLoadResponse setLimit(boolean limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String toString() {
        // Prints the whole message list through its own toString, so the output grows with the
        // batch size.
        return "MessagesLoadResponse{"
                + "account=" + account
                + ", folder=" + folder
                + ", messages=" + messages
                + ", limit=" + limit
                + '}';
    }
}
