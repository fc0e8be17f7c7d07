/*
 * Dagger factory for FileScreenRepository. get() reads a FileScreenRepositoryImpl from
 * repositoryProvider, runs it through RepositoriesModule.provideFileScreenRepository and returns
 * the outcome. create() builds the factory from a module and provider, and
 * proxyProvideFileScreenRepository makes the module call directly when an instance already exists.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.system.FileScreenRepository;
import com.bravenix.newmail.repositories.system.FileScreenRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideFileScreenRepositoryFactory implements Factory<FileScreenRepository> {
    private final RepositoriesModule module;
    /**
     * Consulted on each get(); this factory stores no result between calls.
     */
    private final Provider<FileScreenRepositoryImpl> repositoryProvider;

    public RepositoriesModule_ProvideFileScreenRepositoryFactory(RepositoriesModule module, Provider<FileScreenRepositoryImpl> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public FileScreenRepository get() {
        return Preconditions.checkNotNull(this.module.provideFileScreenRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProvideFileScreenRepositoryFactory create(RepositoriesModule module, Provider<FileScreenRepositoryImpl> repositoryProvider) {
        return new RepositoriesModule_ProvideFileScreenRepositoryFactory(module, repositoryProvider);
    }

    /**
     * Same module call and null rule as get(), minus the provider lookup.
     */
    public static FileScreenRepository proxyProvideFileScreenRepository(RepositoriesModule instance, FileScreenRepositoryImpl repository) {
        return Preconditions.checkNotNull(instance.provideFileScreenRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
