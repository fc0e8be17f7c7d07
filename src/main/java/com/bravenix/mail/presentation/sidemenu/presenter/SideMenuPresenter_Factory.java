/*
 * Dagger factory for SideMenuPresenter that holds four providers: the interactor, the scheduler
 * wrapper and the two mappers. On each get() it asks every provider for a value and constructs a
 * new presenter. Whether the mappers are shared between presenters depends on what those providers
 * return.
 */
package com.bravenix.mail.presentation.sidemenu.presenter;

import com.bravenix.mail.domain.sidemenu.ISideMenuInteractor;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SideMenuPresenter_Factory implements Factory<SideMenuPresenter> {
    private final Provider<ISideMenuInteractor> interactorProvider;
    private final Provider<IRx2Scheduler> rx2SchedulerProvider;
    private final Provider<SMAccountUIMapper> accountUIMapperProvider;
    private final Provider<SMFolderUIMapper> folderUIMapperProvider;

    public SideMenuPresenter_Factory(Provider<ISideMenuInteractor> provider, Provider<IRx2Scheduler> provider2, Provider<SMAccountUIMapper> provider3, Provider<SMFolderUIMapper> provider4) {
        this.interactorProvider = provider;
        this.rx2SchedulerProvider = provider2;
        this.accountUIMapperProvider = provider3;
        this.folderUIMapperProvider = provider4;
    }

    @Override
    public SideMenuPresenter get() {
        // Argument order must match the presenter constructor; all four types differ, so a swap
        // fails to compile.
        return new SideMenuPresenter(this.interactorProvider.get(), this.rx2SchedulerProvider.get(), this.accountUIMapperProvider.get(), this.folderUIMapperProvider.get());
    }

    /**
     * Static creator taking the providers in the same order as the constructor.
     */
    public static SideMenuPresenter_Factory create(Provider<ISideMenuInteractor> provider, Provider<IRx2Scheduler> provider2, Provider<SMAccountUIMapper> provider3, Provider<SMFolderUIMapper> provider4) {
        return new SideMenuPresenter_Factory(provider, provider2, provider3, provider4);
    }
}
