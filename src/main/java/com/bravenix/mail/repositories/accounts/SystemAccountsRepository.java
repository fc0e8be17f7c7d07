/*
 * Wraps the Android AccountManager for accounts of the type named in the account_type string
 * resource. It exposes their lowercased names as a live list, and finds an account by email,
 * ignoring case, to read or write user data or to remove it. The constructor registers
 * onAccountUpdated on the shared handler thread; each callback pushes a filtered list into
 * emailSubject, and getListOfAccountEmails puts a fresh query of the current accounts ahead of
 * those pushes. Because false is passed for updating immediately, registration itself triggers no
 * callback.
 */
package com.bravenix.mail.repositories.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.bravenix.mail.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SystemAccountsRepository implements ISystemAccountsRepository {

    /**
     * One thread is shared by all instances, started once when the class loads.
     */
    private static final HandlerThread SYSTEM_ACCOUNT_THREAD =
            new HandlerThread("systemAccount");

    static {
        SYSTEM_ACCOUNT_THREAD.start();
    }

    /**
     * A publish subject replays nothing, so getListOfAccountEmails starts each subscription with
     * the current list.
     */
    private final PublishSubject<List<String>> emailSubject = PublishSubject.create();
    private final Context context;
    private final AccountManager accountManager;

    @Inject
    SystemAccountsRepository(Context context, AccountManager accountManager) {
        this.context = context;
        this.accountManager = accountManager;
        // Callbacks run on the shared thread's looper, so emailSubject emits on that thread, and
        // subscribers receive updates there unless they switch schedulers.
        this.accountManager.addOnAccountsUpdatedListener(this::onAccountUpdated,
                new Handler(SYSTEM_ACCOUNT_THREAD.getLooper()), false);
    }

    @Override
    public Observable<List<String>> getListOfAccountEmails() {
        // The callable runs anew for each subscriber at subscription time on the subscribing
        // thread, so every subscriber first gets the current list and then each later push from
        // the subject.
        return emailSubject.startWith(Observable.fromCallable(this::currentAccountEmails));
    }

    private List<String> currentAccountEmails() {
        String type = context.getString(R.string.account_type);
        List<String> accountEmails = new ArrayList<>();
        for (Account account : accountManager.getAccountsByType(type)) {
            accountEmails.add(account.name.toLowerCase());
        }
        return accountEmails;
    }

    @Override
    public Account getAccountByEmail(String email) {
        String type = context.getString(R.string.account_type);
        Account[] accountsByType = accountManager.getAccountsByType(type);
        for (Account account : accountsByType) {
            // The name comparison ignores case, since onAccountUpdated emits lowercased names.
            if (account.name.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    @Override
    public void setUserData(String emailFrom, String dataType, String newUserData) {
        // When no account matches, nothing is stored and no error is raised.
        Account a = getAccountByEmail(emailFrom);
        if (a != null) {
            accountManager.setUserData(
                    a,
                    dataType,
                    newUserData);
        }
    }

    @Override
    public String getUserData(String toEmail, String dataType) {
        Account account = getAccountByEmail(toEmail);
        if (account != null) {
            return accountManager.getUserData(account, dataType);
        } else {
            // A missing account yields an empty string, whereas a matching account without this
            // key yields whatever AccountManager returns, which is null.
            return "";
        }
    }

    @Override
    public boolean deleteAccount(String email) {
        Account account = getAccountByEmail(email);
        if (account != null) {
            // The request is asynchronous: with no callback or handler, and the returned future
            // discarded, removal may not be finished when this returns.
            accountManager.removeAccount(account, null, null);
            return true;
        } else {
            return false;
        }
    }

    final void onAccountUpdated(Account[] accounts) {
        if (accounts == null || accounts.length == 0) {
            this.emailSubject.onNext(Collections.emptyList());
            return;
        }
        String type = context.getString(R.string.account_type);
        // The array length is only an upper bound on the capacity, since filtered-out accounts are
        // not added.
        List<String> accountEmails = new ArrayList<>(accounts.length);
        for (Account account : accounts) {
            if (account != null && type.equalsIgnoreCase(account.type)) {
                accountEmails.add(account.name.toLowerCase());
            }
        }
        emailSubject.onNext(accountEmails);
    }
}
