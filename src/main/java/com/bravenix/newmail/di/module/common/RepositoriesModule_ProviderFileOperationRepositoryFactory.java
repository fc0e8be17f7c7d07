/*
 * Binds FileOperationRepository to FileOperationRepositoryImpl through
 * RepositoriesModule.providerFileOperationRepository. get() obtains the implementation from the
 * provider, routes it through the module method and null-checks the result. create pairs a module
 * and a provider in a new factory, and proxyProviderFileOperationRepository runs the module method
 * on an implementation passed in directly.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.system.FileOperationRepository;
import com.bravenix.newmail.repositories.system.FileOperationRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProviderFileOperationRepositoryFactory implements Factory<FileOperationRepository> {
    private final RepositoriesModule module;
    /**
     * This provider is queried on each get(), so any sharing of the implementation comes from the
     * provider's scope.
     */
    private final Provider<FileOperationRepositoryImpl> repositoryProvider;

    public RepositoriesModule_ProviderFileOperationRepositoryFactory(RepositoriesModule repositoriesModule,
            Provider<FileOperationRepositoryImpl> provider) {
        this.module = repositoriesModule;
        this.repositoryProvider = provider;
    }

    @Override
    public FileOperationRepository get() {
        return Preconditions.checkNotNull(this.module.providerFileOperationRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProviderFileOperationRepositoryFactory create(RepositoriesModule repositoriesModule,
            Provider<FileOperationRepositoryImpl> provider) {
        return new RepositoriesModule_ProviderFileOperationRepositoryFactory(repositoriesModule, provider);
    }

    public static FileOperationRepository proxyProviderFileOperationRepository(RepositoriesModule repositoriesModule,
            FileOperationRepositoryImpl fileOperationRepositoryImpl) {
        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(repositoriesModule.providerFileOperationRepository(fileOperationRepositoryImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
