/*
 * Dagger factory that returns FileProviderManager. Each get() obtains a FileProviderManagerImpl
 * from managerProvider and passes it through RepositoriesModule.provideFileProviderManager.
 * create() is the static way to build the factory, and proxyProvideFileProviderManager calls the
 * module with an implementation the caller provides.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.system.FileProviderManager;
import com.bravenix.newmail.repositories.system.FileProviderManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideFileProviderManagerFactory implements Factory<FileProviderManager> {
    private final RepositoriesModule module;
    /**
     * Fetched from on every get(), because the factory itself holds no instance.
     */
    private final Provider<FileProviderManagerImpl> managerProvider;

    public RepositoriesModule_ProvideFileProviderManagerFactory(RepositoriesModule module, Provider<FileProviderManagerImpl> managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    /**
     * If provideFileProviderManager ever returns null, this throws a NullPointerException with the
     * message given, rather than handing null to a dependent.
     */
    @Override
    public FileProviderManager get() {
        return Preconditions.checkNotNull(this.module.provideFileProviderManager(this.managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProvideFileProviderManagerFactory create(RepositoriesModule module, Provider<FileProviderManagerImpl> managerProvider) {
        return new RepositoriesModule_ProvideFileProviderManagerFactory(module, managerProvider);
    }

    /**
     * Mirrors get() for an implementation already in hand, keeping the same null check.
     */
    public static FileProviderManager proxyProvideFileProviderManager(RepositoriesModule instance, FileProviderManagerImpl fileProviderManager) {
        return Preconditions.checkNotNull(instance.provideFileProviderManager(fileProviderManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
