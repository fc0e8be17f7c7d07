/*
 * Dagger factory that produces CopyFileRepository by fetching a CopyFileRepositoryImpl from
 * repositoryProvider and passing it through RepositoriesModule.provideCopyFileRepository. get()
 * serves the graph, create() is a static form of the constructor, and the static proxy method runs
 * the module call on an instance supplied directly.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.system.CopyFileRepository;
import com.bravenix.newmail.repositories.system.CopyFileRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideCopyFileRepositoryFactory implements Factory<CopyFileRepository> {
    private final RepositoriesModule module;
    /**
     * Supplies a fresh lookup on each get(); the factory keeps no result of its own.
     */
    private final Provider<CopyFileRepositoryImpl> repositoryProvider;

    public RepositoriesModule_ProvideCopyFileRepositoryFactory(RepositoriesModule module, Provider<CopyFileRepositoryImpl> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * The order is provider first, then the module method, then the null check. A null return
     * throws a NullPointerException carrying this message.
     */
    @Override
    public CopyFileRepository get() {
        return Preconditions.checkNotNull(this.module.provideCopyFileRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProvideCopyFileRepositoryFactory create(RepositoriesModule module, Provider<CopyFileRepositoryImpl> repositoryProvider) {
        return new RepositoriesModule_ProvideCopyFileRepositoryFactory(module, repositoryProvider);
    }

    /**
     * The same module call and null check as get(), without a provider.
     */
    public static CopyFileRepository proxyProvideCopyFileRepository(RepositoriesModule instance, CopyFileRepositoryImpl copyFileRepository) {
        return Preconditions.checkNotNull(instance.provideCopyFileRepository(copyFileRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
