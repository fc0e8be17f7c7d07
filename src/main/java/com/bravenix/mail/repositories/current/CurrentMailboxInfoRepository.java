/*
 * Tracks the current mail account and folder, saves the account id as a preference and publishes
 * both through BehaviorSubjects whose Flowables hide the stub placeholders. init restores the
 * saved account, then follows the account list from the database and picks the next account each
 * time the list changes. Every account or folder switch goes through setCurrentAccountFolder,
 * which on an account change also subscribes to that account's folder list and picks the folder
 * again on each change. State changes run under the object's lock, and database work runs on a
 * new-thread scheduler.
 */
package com.bravenix.mail.repositories.current;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CurrentMailboxInfoRepository implements ICurrentMailboxInfoRepository {

    private static final String ACCOUNT_ID = "accountId";
    private static final int NO_ID = -1;
    private static final int MIN_ACCOUNTS_FOR_SMART = 1;
    private final BehaviorSubject<Account> accountSubject;
    private final BehaviorSubject<Folder> folderSubject;
    private final IResourceInteractor resourceInteractor;
    private final Scheduler currentAccountScheduler;
    /**
     * Holds the folder-list subscription of the current account; it is cleared on each account
     * switch so that only the latest account's folders drive the folder choice.
     */
    private io.reactivex.disposables.CompositeDisposable folderUpdateDisposable = new io.reactivex.disposables.CompositeDisposable();
    private Account currentAccount = STUB_ACCOUNT;
    private Folder currentFolder = STUB_FOLDER;
    /**
     * Account ids from the last account list, used by getNewAccount to spot added accounts; it
     * stays empty until the first list arrives.
     */
    private final List<Long> cachedAccountIds = new ArrayList<>();
    private final ISmartRepository smartRepository;
    private final IDBAccountRepository dbAccountRepository;
    private final IDBFolderRepository dbFolderRepository;

    public CurrentMailboxInfoRepository(ISmartRepository smartRepository,
                                        IDBAccountRepository dbAccountRepository,
                                        IDBFolderRepository dbFolderRepository,
                                        IResourceInteractor resourceInteractor,
                                        IRx2Scheduler rx2Scheduler) {
        this.smartRepository = smartRepository;
        this.dbAccountRepository = dbAccountRepository;
        this.dbFolderRepository = dbFolderRepository;
        this.resourceInteractor = resourceInteractor;
        this.currentAccountScheduler = rx2Scheduler.getNewThreadScheduler();
        this.accountSubject = BehaviorSubject.create();
        this.folderSubject = BehaviorSubject.create();
        // Seeding the subjects with the stubs gives them a value from the start; the public
        // Flowables filter the stubs out, so subscribers see nothing until a real account or
        // folder is set.
        accountSubject.onNext(currentAccount);
        folderSubject.onNext(currentFolder);
    }

    @Override
    public void init() {
        // When no account id was saved, NO_ID (-1) is what gets looked up.
        long accountId = resourceInteractor.getLongPreference(ACCOUNT_ID, NO_ID);
        dbAccountRepository.getAccountByIdMaybe(accountId)
                .flatMapCompletable(this::setCurrentAccountInternal)
                .doAfterTerminate(this::subscribeToAccountDBChanges)
                .subscribeOn(currentAccountScheduler)
                .subscribe(() -> {
                }, Log::e);
    }

    final void subscribeToAccountDBChanges() {
        dbAccountRepository.getAllAccountsListFlowable()
                .map(this::whichAccountShouldBeNext)
                .flatMapCompletable(this::setCurrentAccountInternal)
                .subscribeOn(currentAccountScheduler)
                .subscribe(() -> {
                }, Log::e);
    }


    @Override
    @Deprecated
    public Account getCurrentAccount() {
        return currentAccount;
    }

    @Override
    @Deprecated
    public Folder getCurrentFolder() {
        return currentFolder;
    }

    @Override
    public Flowable<Account> getCurrentAccountFlowable() {
        return accountSubject.toFlowable(BackpressureStrategy.LATEST)
                .filter(account -> account != STUB_ACCOUNT);
    }

    @Override
    public Flowable<Folder> getCurrentFolderFlowable() {
        return folderSubject.toFlowable(BackpressureStrategy.LATEST)
                .filter(folder -> folder != STUB_FOLDER);
    }

    @Override
    public void setCurrentAccount(Account account) {
        setCurrentAccountInternal(account)
                .subscribe(() -> {
                },
                        Log::e);
    }

    final io.reactivex.Completable setCurrentAccountInternal(Account account) {
        // A matching id means there is nothing to switch. Otherwise a folder is fetched for the
        // account with argument 4, falling back to STUB_FOLDER when none is found, and the account
        // and folder are applied together.
        return account.getId() == currentAccount.getId() ? io.reactivex.Completable.complete()
                : dbFolderRepository.getFolder(account.getId(), 4)
                .defaultIfEmpty(STUB_FOLDER)
                .subscribeOn(currentAccountScheduler)
                .doOnSuccess(folder -> setCurrentAccountFolder(account, folder))
                .ignoreElement();
    }

    @Override
    public void setCurrentFolder(Folder folder) {
        // Picking the folder that is already current does nothing. Otherwise the folder's owning
        // account is loaded so the account and folder change together, which switches accounts if
        // the folder belongs to another one.
        if (folder.getId() == currentFolder.getId()) {
            return;
        }
        dbAccountRepository.getAccountByIdMaybe(folder.getAccountId())
                .subscribeOn(currentAccountScheduler)
                .subscribe(account -> setCurrentAccountFolder(account, folder),
                        Log::e);
    }

    private synchronized void setCurrentAccountFolder(Account currentAccount, Folder currentFolder) {
        boolean isAccountChanged = false;
        // On an account switch the old account's folder subscription is dropped first, then the
        // new account is published and its id saved so init can restore it.
        if (currentAccount.getId() != this.currentAccount.getId()) {
            folderUpdateDisposable.clear();
            this.currentAccount = currentAccount;
            accountSubject.onNext(currentAccount);
            resourceInteractor.saveLongPreference(ACCOUNT_ID, currentAccount.getId());
            isAccountChanged = true;
            Log.v("Set account: %s", currentAccount);
        }
        if (currentFolder.getId() != this.currentFolder.getId()) {
            this.currentFolder = currentFolder;
            folderSubject.onNext(currentFolder);
            Log.v("Set folder: %s", currentFolder);
        }
        if (isAccountChanged) {
            // Follow folder changes of the new account
            io.reactivex.disposables.Disposable folderDisposable = dbFolderRepository.getFoldersByAccountIdFlowable(this.currentAccount.getId())
                    .map(this::whichFolderShouldBeNext)
                    .subscribeOn(currentAccountScheduler)
                    .subscribe(folder -> {
                        // A list that comes after another account became current is not acted on.
                        synchronized (this) {
                            // Calling back in with the same account only updates the folder: the
                            // ids match, so no new subscription is made.
                            if (this.currentAccount.getId() == currentAccount.getId()) setCurrentAccountFolder(currentAccount, folder);
                        }
                    }, Log::e);
            folderUpdateDisposable.add(folderDisposable);
        }
    }

    final Account whichAccountShouldBeNext(List<Account> accounts) {
        Account newAccount;
        if (accounts.isEmpty()) {
            return STUB_ACCOUNT;
        } else {
            // The smart account is only chosen when more than one account exists.
            boolean includeSmart = accounts.size() > MIN_ACCOUNTS_FOR_SMART;
            newAccount = getNewAccount(accounts);
            // With no added account, the current account is kept if it is still listed. Otherwise
            // the smart account is chosen, or, with exactly one account, that account. For
            // example, if current id 5 has gone from the list [1,2], the smart account is chosen.
            if (newAccount == null) {
                for (Account account : accounts) {
                    if (account.getId() == currentAccount.getId()) {
                        newAccount = currentAccount;
                        break;
                    }
                }
                if (newAccount == null) {
                    if (includeSmart) newAccount = smartRepository.getSmartAccount();
                    else newAccount = accounts.get(accounts.size() - 1);
                }
            } else {
                // An added account becomes current only when it is the sole account. With several,
                // as with cache {1,2} and list [1,2,3], the smart account is chosen instead.
                if (includeSmart) newAccount = smartRepository.getSmartAccount();
            }
        }
        return newAccount;
    }

    final Folder whichFolderShouldBeNext(List<Folder> folders) {
        Folder newFolder;
        if (folders.isEmpty()) {
            newFolder = STUB_FOLDER;
        } else {
            // The current folder is kept while it is still listed; otherwise the first folder of
            // type 4 is chosen, else the first folder in the list.
            for (Folder folder : folders) {
                if (folder.getId() == currentFolder.getId()) {
                    newFolder = currentFolder;
                    return newFolder;
                }
            }
            for (Folder folder : folders) {
                if (folder.getFolderType() == 4) {
                    newFolder = folder;
                    return newFolder;
                }
            }
            newFolder = folders.get(0);
        }
        return newFolder;
    }

    // Returns an account missing from the previously cached ids, if any, and refreshes the cache
    private synchronized Account getNewAccount(List<Account> accounts) {
        List<Long> newAccountIds = new ArrayList<>(accounts.size());
        Account newAccount = null;
        for (Account account : accounts) {
            // On the first list, when the cache is empty, no account counts as new; if several ids
            // are missing, the last one in list order is returned.
            if (!cachedAccountIds.isEmpty()) {
                if (!cachedAccountIds.contains(account.getId())) {
                    newAccount = account;
                }
            }
            newAccountIds.add(account.getId());
        }
        // The cache is replaced with this list's ids, so the next call compares against the latest
        // list.
        cachedAccountIds.clear();
        cachedAccountIds.addAll(newAccountIds);
        return newAccount;
    }
}
