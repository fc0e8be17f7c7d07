/*
 * Dagger module that binds account-related interfaces to their implementations in the app-wide
 * singleton scope. Most providers take an injected concrete class and return it as its interface,
 * so Dagger builds the implementation and consumers see only the interface. The mailbox-info
 * repository is different: it is built by hand from five dependencies, and init() is called on it
 * before it is returned. The platform AccountManager is looked up from the injected Context.
 */
package com.bravenix.mail.di;

import android.accounts.AccountManager;
import android.content.Context;

import com.bravenix.mail.domain.accounts.IRemoveAccountInteractor;
import com.bravenix.mail.domain.accounts.ISystemAccountChangeInteractor;
import com.bravenix.mail.domain.accounts.RemoveAccountInteractor;
import com.bravenix.mail.domain.accounts.SystemAccountChangeInteractor;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.SystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.CurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AccountModule {

    @Provides
    @Singleton
    @Deprecated
    public AccountManager AccountManager(Context context) {
        return AccountManager.get(context);
    }

    /**
     * Returning the parameter unchanged binds the interface: Dagger builds
     * SystemAccountChangeInteractor through its own injection and hands it out under
     * ISystemAccountChangeInteractor.
     */
    @Provides
    @Singleton
    ISystemAccountChangeInteractor provideSystemAccountChangeInteractor(SystemAccountChangeInteractor systemAccountChangeInteractor) {
        return systemAccountChangeInteractor;
    }

    @Provides
    @Singleton
    ICurrentMailboxInfoRepository currentMailboxInfoRepository(ISmartRepository smartRepository, IDBAccountRepository dbAccountRepository,
                                                               IDBFolderRepository dbFolderRepository, IResourceInteractor resourceInteractor,
                                                               IRx2Scheduler rx2Scheduler) {
        CurrentMailboxInfoRepository currentMailboxInfoRepository =
                new CurrentMailboxInfoRepository(
                        smartRepository,
                        dbAccountRepository,
                        dbFolderRepository,
                        resourceInteractor,
                        rx2Scheduler
                );
        // init() runs before the instance is returned, so every consumer of this singleton
        // receives a repository that is already initialised. Without this call, each caller would
        // have to initialise the repository itself.
        currentMailboxInfoRepository.init();
        return currentMailboxInfoRepository;
    }

    @Provides
    @Singleton
    ISystemAccountsRepository provideSystemAccountsRepository(SystemAccountsRepository systemAccountsRepository) {
        return systemAccountsRepository;
    }

    @Provides
    @Singleton
    IRemoveAccountInteractor provideRemoveAccountInteractor(RemoveAccountInteractor removeAccountInteractor) {
        return removeAccountInteractor;
    }

}
