/*
 * Dagger factory for FileFormatRepository. get() takes a FileFormatRepositoryImpl from
 * repositoryProvider, hands it to RepositoriesModule.provideFileFormatRepository and returns the
 * result. create() wraps the constructor, and proxyProvideFileFormatRepository performs the module
 * call for a caller that already has the implementation.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.system.FileFormatRepository;
import com.bravenix.newmail.repositories.system.FileFormatRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideFileFormatRepositoryFactory implements Factory<FileFormatRepository> {
    private final RepositoriesModule module;
    /**
     * Asked once for every get() call, since nothing is cached in this factory.
     */
    private final Provider<FileFormatRepositoryImpl> repositoryProvider;

    public RepositoriesModule_ProvideFileFormatRepositoryFactory(RepositoriesModule module, Provider<FileFormatRepositoryImpl> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public FileFormatRepository get() {
        return Preconditions.checkNotNull(this.module.provideFileFormatRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProvideFileFormatRepositoryFactory create(RepositoriesModule module, Provider<FileFormatRepositoryImpl> repositoryProvider) {
        return new RepositoriesModule_ProvideFileFormatRepositoryFactory(module, repositoryProvider);
    }

    /**
     * Static path with no provider involved; the non-null rule still applies.
     */
    public static FileFormatRepository proxyProvideFileFormatRepository(RepositoriesModule instance, FileFormatRepositoryImpl repository) {
        return Preconditions.checkNotNull(instance.provideFileFormatRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
