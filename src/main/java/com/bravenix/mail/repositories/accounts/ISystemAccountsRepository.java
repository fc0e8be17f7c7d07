package com.bravenix.mail.repositories.accounts;

import android.accounts.Account;

import io.reactivex.Observable;

import java.util.List;

/**
 * Every operation is keyed by account email. Only accounts of the type named in
 * R.string.account_type are considered.
 */
public interface ISystemAccountsRepository {
    /**
     * get list of system accounts, which type was defined into string.xml
     * @return RxJava2 Observable, which is updated, when accounts was changed
     */
    Observable<List<String>> getListOfAccountEmails();

    /**
     * get Account by its email
     * @param email account email
     * @return Account (Android type) or null if there is no account with such email
     */
    Account getAccountByEmail(String email);
    /**
     * set UserData to Android Account with corresponded email
     * @param email account email
     * @param dataType type of data
     * @param data data (string content)
     */
    void setUserData(String email, String dataType, String data);

    /**
     * get stored data in accounts by type
     * @param email  account email
     * @param dataType stored data type
     * @return data
     */
    String getUserData(String email, String dataType);

    /**
     * delete account from system
     * @param email account email
     * @return true if account removal was requested, false if no account was found with
     *         such email
     */
    boolean deleteAccount(String email);
}
