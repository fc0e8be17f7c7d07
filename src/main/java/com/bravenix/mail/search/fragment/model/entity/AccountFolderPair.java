/*
 * Immutable pairing of an account with the full name of one of its folders.
 */
package com.bravenix.mail.search.fragment.model.entity;

import com.bravenix.mail.model.account.Account;

public class AccountFolderPair {
    /**
     * Both fields are final and set once in the constructor.
     */
    final private Account account;
    final private String folderFullName;

    public AccountFolderPair(Account account, String folderFullName) {
        this.account = account;
        this.folderFullName = folderFullName;
    }

    public Account getAccount() {
        return account;
    }

    public String getFolderFullName() {
        return folderFullName;
    }
}
