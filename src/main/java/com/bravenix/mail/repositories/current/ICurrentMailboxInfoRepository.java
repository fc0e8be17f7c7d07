/*
 * Contract for tracking the currently selected account and folder, settable directly and readable
 * through deprecated synchronous getters or as Flowable streams.
 */
package com.bravenix.mail.repositories.current;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;

import io.reactivex.Flowable;

public interface ICurrentMailboxInfoRepository {

    /**
     * Shared empty instances; interface fields are implicitly public, static and final.
     */
    Account STUB_ACCOUNT = new Account();
    Folder STUB_FOLDER = new Folder();

    void setCurrentAccount(Account account);

    @Deprecated
    Account getCurrentAccount();

    void setCurrentFolder(Folder folder);

    @Deprecated
    Folder getCurrentFolder();

    Flowable<Account> getCurrentAccountFlowable();

    Flowable<Folder> getCurrentFolderFlowable();

    void init();

}
