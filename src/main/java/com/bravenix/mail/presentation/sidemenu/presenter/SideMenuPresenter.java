/*
 * Feeds the side menu view from three interactor streams: the current account, the account list
 * and the folder list. onAttach stores the view, maps each stream to UI models, delivers the
 * results on the main thread and keeps the subscriptions in one CompositeDisposable; errors are
 * only logged. onDetach swaps in the no-op stub view and clears those subscriptions. Each onAttach
 * should be matched by an onDetach, since a second onAttach adds three more subscriptions.
 */
package com.bravenix.mail.presentation.sidemenu.presenter;

import com.bravenix.mail.domain.sidemenu.ISideMenuInteractor;
import com.bravenix.mail.presentation.sidemenu.uimodel.CurrentAccountInfoUI;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMAccountUI;
import com.bravenix.mail.presentation.sidemenu.view.ISideMenuView;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

public class SideMenuPresenter {
    private final ISideMenuInteractor interactor;
    private final IRx2Scheduler rx2Scheduler;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final SMAccountUIMapper accountUIMapper;
    private final SMFolderUIMapper folderUIMapper;
    /**
     * Starts as the stub, so any call before onAttach reaches only no-op methods.
     */
    private ISideMenuView view = ISideMenuView.STUB;

    @Inject
    public SideMenuPresenter(ISideMenuInteractor interactor, IRx2Scheduler rx2Scheduler,
                             SMAccountUIMapper accountUIMapper, SMFolderUIMapper folderUIMapper) {
        this.interactor = interactor;
        this.rx2Scheduler = rx2Scheduler;
        this.accountUIMapper = accountUIMapper;
        this.folderUIMapper = folderUIMapper;
    }

    public void onAttach(ISideMenuView view) {
        this.view = view;
        // Mapping sits before observeOn, so the current account is mapped on the IO scheduler, off
        // the main thread.
        Flowable<CurrentAccountInfoUI> currentAccountInfo = interactor.getCurrentAccount()
                .map(accountUIMapper::map)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler());

        // The method reference binds the view parameter, not the field, so emissions go to that
        // view object until the subscription is disposed.
        Disposable disposableCurrentAccountInfo = currentAccountInfo.subscribe(
                view::updateCurrentAccountUI, throwable -> Log.e(throwable)
        );

        // Here mapping comes after observeOn, so the account list is mapped on the main thread.
        Flowable<List<SMAccountUI>> accountsUI = interactor.getAccounts()
                .subscribeOn(rx2Scheduler.getNewThreadScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .map(accountUIMapper::map);
        Disposable disposableAccountUI = accountsUI.subscribe(
                view::updateAccounts, throwable -> Log.e(throwable)
        );

        // Folders go to the current view field, which is reset to the stub on detach
        Disposable disposableFolders = interactor.getFolders()
                .subscribeOn(rx2Scheduler.getNewThreadScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .map(folderUIMapper::map)
                .subscribe(folderUIS -> this.view.updateFolders(folderUIS), throwable -> Log.e(throwable));

        compositeDisposable.add(disposableCurrentAccountInfo);
        compositeDisposable.add(disposableAccountUI);
        compositeDisposable.add(disposableFolders);
    }

    public void onDetach() {
        view = ISideMenuView.STUB;
        // clear() disposes the held subscriptions but leaves the composite usable, so a later
        // onAttach can add new ones.
        compositeDisposable.clear();
    }

}
