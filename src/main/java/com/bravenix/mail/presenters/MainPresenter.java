package com.bravenix.mail.presenters;

import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.ImapResponseType;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Refreshes an account's folders from the server for the main screen and the letter list.
 */
public class MainPresenter implements IMainPresenter {

    private final IDBAccountRepository dbAccountRepository;
    private final IImapGateway imapGateway;
    private final IDBFolderRepository dbFolderRepository;
    private final IRx2Scheduler rx2Scheduler;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private PresenterCallback callback;

    public MainPresenter(IDBAccountRepository dbAccountRepository, IImapGateway imapGateway,
                         IDBFolderRepository dbFolderRepository, IRx2Scheduler rx2Scheduler) {
        this.dbAccountRepository = dbAccountRepository;
        this.imapGateway = imapGateway;
        this.dbFolderRepository = dbFolderRepository;
        this.rx2Scheduler = rx2Scheduler;
    }

    @Override
    public void registerCallback(PresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void requestFolders(Account account) {
        // An account without server folders in the database (a new one) gets the center progress
        // bar while its folders load. After the fetch the account is read again, because the
        // folder sync updates its unread count.
        compositeDisposable.add(dbFolderRepository.isFoldersEmptyForAccount(account.getId())
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .doOnSuccess(isEmpty -> {
                    if (isEmpty && callback != null) {
                        callback.showCenterProgressBar();
                    }
                })
                .observeOn(rx2Scheduler.getIOScheduler())
                .flatMap(isEmpty -> fetchFolders(account).toSingleDefault(account))
                .flatMap(fetched -> dbAccountRepository.getAccountByIdMaybe(account.getId())
                        .toSingle(account))
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(
                        updatedAccount -> notifyFolderReceive(updatedAccount,
                                ImapResponseType.COMPLETE),
                        throwable -> {
                            Log.e(throwable);
                            notifyFolderReceive(account, ImapResponseType.NO_CONNECTION);
                        }));
    }

    /**
     * The unified account has no server folders of its own: its inbox, sent and drafts are made
     * of every account's folders (the same rule the side panel's refresh follows), so those are
     * fetched.
     */
    private Completable fetchFolders(Account account) {
        if (account.getAccountType() == AccountType.SMART) {
            return dbAccountRepository.getAllAccountListSingle()
                    .flatMapObservable(Observable::fromIterable)
                    .map(each -> imapGateway.getFolders(each).ignoreElement())
                    .toList()
                    .flatMapCompletable(Completable::merge);
        }
        return imapGateway.getFolders(account).ignoreElement();
    }

    private void notifyFolderReceive(Account account, ImapResponseType resultType) {
        if (callback != null) {
            callback.onPresenterFolderReceive(account, resultType);
        }
    }

    @Override
    public void onViewDetached() {
        compositeDisposable.clear();
    }
}
