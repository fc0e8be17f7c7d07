/*
 * Supplies SystemFolderRepository by passing a SystemFolderRepositoryImpl from the injected
 * provider to RepositoriesModule.providerCacheFolderRepository and null-checking the result.
 * create wires a module and a provider into a factory, and proxyProviderCacheFolderRepository
 * applies the same module method to an implementation passed in directly.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.system.SystemFolderRepository;
import com.bravenix.newmail.repositories.system.SystemFolderRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProviderCacheFolderRepositoryFactory implements Factory<SystemFolderRepository> {
    private final RepositoriesModule module;
    private final Provider<SystemFolderRepositoryImpl> repositoryProvider;

    public RepositoriesModule_ProviderCacheFolderRepositoryFactory(RepositoriesModule repositoriesModule,
            Provider<SystemFolderRepositoryImpl> provider) {
        this.module = repositoriesModule;
        this.repositoryProvider = provider;
    }

    @Override
    public SystemFolderRepository get() {
        // The provider is read on each call, so whether the implementation is new or shared
        // depends on its scope. A null from the module raises NullPointerException with this
        // message.
        return Preconditions.checkNotNull(this.module.providerCacheFolderRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProviderCacheFolderRepositoryFactory create(RepositoriesModule repositoriesModule,
            Provider<SystemFolderRepositoryImpl> provider) {
        return new RepositoriesModule_ProviderCacheFolderRepositoryFactory(repositoriesModule, provider);
    }

    public static SystemFolderRepository proxyProviderCacheFolderRepository(RepositoriesModule repositoriesModule,
            SystemFolderRepositoryImpl cacheFolderRepositoryImpl) {
        // Uses the same check as get(). The argument's name differs from its type, but it is
        // handed to the module method as given.
        return Preconditions.checkNotNull(repositoriesModule.providerCacheFolderRepository(cacheFolderRepositoryImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
