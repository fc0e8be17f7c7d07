package com.bravenix.mail.presentation.sidemenu.presenter;

import com.bravenix.mail.domain.sidemenu.ISideMenuInteractor;
import com.bravenix.mail.presentation.sidemenu.uimodel.CurrentAccountInfoUI;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMAccountUI;
import com.bravenix.mail.presentation.sidemenu.view.ISideMenuView;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.disposables.a_2;
import io.reactivex.disposables.b_2;
import io.reactivex.g;

import java.util.List;

import javax.inject.Inject;

public class SideMenuPresenter {
    private final ISideMenuInteractor interactor;
    private final IRx2Scheduler rx2Scheduler;
    private final a_2 compositeDisposable = new a_2();
    private final SMAccountUIMapper accountUIMapper;
    private final SMFolderUIMapper folderUIMapper;
    /**
     * Starts as the stub, so callbacks before onAttach reach no-ops rather than null.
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
        // The current account is mapped before the scheduler calls, whereas accounts and folders
        // below are mapped after them.
        g<CurrentAccountInfoUI> currentAccountInfo = interactor.getCurrentAccount()
                .e(accountUIMapper::map)
                .b(rx2Scheduler.getIOScheduler())
                .a(rx2Scheduler.getMainThreadScheduler());

        // The method reference binds the view argument now. Unlike folders, resetting the field
        // later does not redirect these results.
        b_2 disposableCurrentAccountInfo = currentAccountInfo.a(
                view::updateCurrentAccountUI, throwable -> Log.e(throwable)
        );

        g<List<SMAccountUI>> accountsUI = interactor.getAccounts()
                .b(rx2Scheduler.getNewThreadScheduler())
                .a(rx2Scheduler.getMainThreadScheduler())
                .e(accountUIMapper::map);
        // Also bound to the view argument, so it keeps targeting that view after onDetach swaps
        // the field.
        b_2 disposableAccountUI = accountsUI.a(
                view::updateAccounts, throwable -> Log.e(throwable)
        );

        // Folders go to the current view field, which is reset to the stub on detach
        b_2 disposableFolders = interactor.getFolders()
                .b(rx2Scheduler.getNewThreadScheduler())
                .a(rx2Scheduler.getMainThreadScheduler())
                .e(folderUIMapper::map)
                .a(folderUIS -> this.view.updateFolders(folderUIS), throwable -> Log.e(throwable));

        compositeDisposable.a(disposableCurrentAccountInfo);
        compositeDisposable.a(disposableAccountUI);
        compositeDisposable.a(disposableFolders);
    }

    public void onDetach() {
        // The stub is set first, so from here on folder results read the stub through the field.
        view = ISideMenuView.STUB;
        compositeDisposable.a();
    }

}
