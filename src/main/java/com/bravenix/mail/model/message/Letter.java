package com.bravenix.mail.model.message;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;

/**
 * One row of a message list: the message together with the account and folder it belongs to,
 * and whether the row is selected. Two letters are equal when they hold the same message id, so
 * a letter can be found again in a list that was reloaded from the database.
 */
public class Letter {

    private final Message message;
    private Account account;
    private final Folder folder;
    private boolean selected;

    public Letter(Message message, Account account, Folder folder) {
        this.message = message;
        this.account = account;
        this.folder = folder;
    }

    public Message getMessage() {
        return message;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Folder getFolder() {
        return folder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void switchSelection() {
        selected = !selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Letter letter = (Letter) o;

        return message.getId() == letter.message.getId();
    }

    @Override
    public int hashCode() {
        long id = message.getId();
        return (int) (id ^ (id >>> 32));
    }
}
