package com.bravenix.mail.presenters;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.ImapResponseType;

/**
 * Receives the results of IMainPresenter's requests.
 */
public interface PresenterCallback {

    /**
     * Called when an account has no folders stored yet, before they are fetched from the server.
     */
    void showCenterProgressBar();

    /**
     * Called when a folder request for the account has finished.
     */
    void onPresenterFolderReceive(Account account, ImapResponseType resultType);
}
