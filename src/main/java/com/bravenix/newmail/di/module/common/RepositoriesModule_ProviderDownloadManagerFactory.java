/*
 * Supplies DownloadManager by taking a DownloadManagerImpl from the injected provider, passing it
 * to RepositoriesModule.providerDownloadManager and null-checking the result. create builds the
 * factory from a module and a provider, and proxyProviderDownloadManager makes the same module
 * call for an implementation the caller supplies.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.system.DownloadManager;
import com.bravenix.newmail.repositories.system.DownloadManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProviderDownloadManagerFactory implements Factory<DownloadManager> {
    private final RepositoriesModule module;
    private final Provider<DownloadManagerImpl> downloadManagerProvider;

    public RepositoriesModule_ProviderDownloadManagerFactory(RepositoriesModule repositoriesModule,
            Provider<DownloadManagerImpl> provider) {
        this.module = repositoriesModule;
        this.downloadManagerProvider = provider;
    }

    @Override
    public DownloadManager get() {
        // Every call goes to the provider and then to the module. If the module yields null,
        // NullPointerException is thrown with this message instead of null being returned.
        return Preconditions.checkNotNull(this.module.providerDownloadManager(this.downloadManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProviderDownloadManagerFactory create(RepositoriesModule repositoriesModule,
            Provider<DownloadManagerImpl> provider) {
        return new RepositoriesModule_ProviderDownloadManagerFactory(repositoriesModule, provider);
    }

    public static DownloadManager proxyProviderDownloadManager(RepositoriesModule repositoriesModule,
            DownloadManagerImpl downloadManagerImpl) {
        return Preconditions.checkNotNull(repositoriesModule.providerDownloadManager(downloadManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
