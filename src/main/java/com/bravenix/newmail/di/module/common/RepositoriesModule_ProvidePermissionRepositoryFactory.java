/*
 * Supplies PermissionRepository by passing a Context from the injected provider to
 * RepositoriesModule.providePermissionRepository. create builds the factory, and
 * proxyProvidePermissionRepository calls the same module method with a Context given directly.
 */
package com.bravenix.newmail.di.module.common;

import android.content.Context;

import com.bravenix.newmail.repositories.system.PermissionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvidePermissionRepositoryFactory
        implements Factory<PermissionRepository> {
    private final RepositoriesModule module;
    private final Provider<Context> contextProvider;

    public RepositoriesModule_ProvidePermissionRepositoryFactory(RepositoriesModule repositoriesModule,
            Provider<Context> provider) {
        this.module = repositoriesModule;
        this.contextProvider = provider;
    }

    @Override
    public PermissionRepository get() {
        // Each call asks the provider for a Context and the module for a repository. Whether
        // callers share one PermissionRepository is therefore settled by the module and by any
        // scoping around this factory, not here. A null result throws NullPointerException.
        return Preconditions.checkNotNull(this.module.providePermissionRepository(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProvidePermissionRepositoryFactory create(RepositoriesModule repositoriesModule,
            Provider<Context> provider) {
        return new RepositoriesModule_ProvidePermissionRepositoryFactory(repositoriesModule, provider);
    }

    public static PermissionRepository proxyProvidePermissionRepository(RepositoriesModule repositoriesModule,
            Context context) {
        return Preconditions.checkNotNull(repositoriesModule.providePermissionRepository(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
