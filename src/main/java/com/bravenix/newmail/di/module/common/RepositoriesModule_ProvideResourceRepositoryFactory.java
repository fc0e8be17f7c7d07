/*
 * Binds ResourceRepository to ResourceRepositoryImpl. get() takes the implementation from the
 * injected provider, routes it through RepositoriesModule.provideResourceRepository and
 * null-checks the result. create pairs a module with a provider, and
 * proxyProvideResourceRepository applies the module method to an implementation that already
 * exists.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.system.ResourceRepository;
import com.bravenix.newmail.repositories.system.ResourceRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideResourceRepositoryFactory
        implements Factory<ResourceRepository> {
    private final RepositoriesModule module;
    /**
     * This provider is the source of the implementation and is queried on every get(), so this
     * factory itself caches nothing.
     */
    private final Provider<ResourceRepositoryImpl> repositoryProvider;

    public RepositoriesModule_ProvideResourceRepositoryFactory(RepositoriesModule repositoriesModule,
            Provider<ResourceRepositoryImpl> provider) {
        this.module = repositoriesModule;
        this.repositoryProvider = provider;
    }

    @Override
    public ResourceRepository get() {
        return Preconditions.checkNotNull(this.module.provideResourceRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProvideResourceRepositoryFactory create(RepositoriesModule repositoriesModule,
            Provider<ResourceRepositoryImpl> provider) {
        return new RepositoriesModule_ProvideResourceRepositoryFactory(repositoriesModule, provider);
    }

    public static ResourceRepository proxyProvideResourceRepository(RepositoriesModule repositoriesModule,
            ResourceRepositoryImpl resourceRepositoryImpl) {
        // If the module returns null, a NullPointerException carrying this message is thrown
        // rather than null being returned.
        return Preconditions.checkNotNull(repositoriesModule.provideResourceRepository(resourceRepositoryImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
