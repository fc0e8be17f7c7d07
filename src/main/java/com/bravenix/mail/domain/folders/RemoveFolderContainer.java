/*
 * Pairs a folder with the account found for it. One is built per folder during removal, so the
 * later database and server delete steps can use both.
 */
package com.bravenix.mail.domain.folders;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;

final class RemoveFolderContainer {

    private final Folder folder;
    private final Account account;

    public RemoveFolderContainer(Folder folder, Account account) {
        this.folder = folder;
        this.account = account;
    }

    public Folder getFolder() {
        return folder;
    }

    public Account getAccount() {
        return account;
    }
}
