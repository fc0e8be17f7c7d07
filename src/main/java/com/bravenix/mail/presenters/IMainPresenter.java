package com.bravenix.mail.presenters;

import com.bravenix.mail.model.account.Account;

public interface IMainPresenter {

    /**
     * A null callback stops results from being delivered.
     */
    void registerCallback(PresenterCallback callback);

    /**
     * Fetches the account's folder list from the server into the database, then reports to the
     * callback.
     */
    void requestFolders(Account account);

    /**
     * Cancels the requests still running.
     */
    void onViewDetached();
}
