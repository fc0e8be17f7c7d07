/*
 * Supplies the IOStreamRepository binding as a Dagger Factory. get() takes an
 * IOStreamRepositoryImpl from the injected provider, hands it to
 * RepositoriesModule.provideIoStreamRepository and rejects a null result. create builds the
 * factory from a module and a provider, while proxyProvideIoStreamRepository runs the same module
 * call on an instance the caller already holds.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.system.IOStreamRepository;
import com.bravenix.newmail.repositories.system.IOStreamRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideIoStreamRepositoryFactory implements Factory<IOStreamRepository> {
    private final RepositoriesModule module;
    private final Provider<IOStreamRepositoryImpl> repositoryProvider;

    public RepositoriesModule_ProvideIoStreamRepositoryFactory(RepositoriesModule repositoriesModule,
            Provider<IOStreamRepositoryImpl> provider) {
        this.module = repositoriesModule;
        this.repositoryProvider = provider;
    }

    @Override
    public IOStreamRepository get() {
        // The provider is asked again on every call, so whether callers share one instance depends
        // on that provider's scope. A null from the module throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(this.module.provideIoStreamRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProvideIoStreamRepositoryFactory create(RepositoriesModule repositoriesModule,
            Provider<IOStreamRepositoryImpl> provider) {
        return new RepositoriesModule_ProvideIoStreamRepositoryFactory(repositoriesModule, provider);
    }

    public static IOStreamRepository proxyProvideIoStreamRepository(RepositoriesModule repositoriesModule,
            IOStreamRepositoryImpl iOStreamRepositoryImpl) {
        return Preconditions.checkNotNull(repositoriesModule.provideIoStreamRepository(iOStreamRepositoryImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
