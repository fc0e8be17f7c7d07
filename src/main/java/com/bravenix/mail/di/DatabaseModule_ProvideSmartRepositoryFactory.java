/*
 * Exposes the concrete SmartRepository as an ISmartRepository: get() resolves the SmartRepository
 * provider and passes the result to DatabaseModule.provideSmartRepository, whose return value is
 * checked for null. The static create and proxy methods give the same path through a new factory
 * or a ready repository instance.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.repositories.smart.SmartRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSmartRepositoryFactory implements Factory<ISmartRepository> {
    private final DatabaseModule module;
    private final Provider<SmartRepository> smartRepositoryProvider;

    public DatabaseModule_ProvideSmartRepositoryFactory(DatabaseModule module, Provider<SmartRepository> smartRepositoryProvider) {
        this.module = module;
        this.smartRepositoryProvider = smartRepositoryProvider;
    }

    @Override
    public ISmartRepository get() {
        // The concrete repository is requested from its provider on every call; whether that
        // yields a new object or the same one depends on that provider, since this class keeps
        // nothing.
        return Preconditions.checkNotNull(module.provideSmartRepository(smartRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DatabaseModule_ProvideSmartRepositoryFactory create(DatabaseModule module, Provider<SmartRepository> smartRepositoryProvider) {
        return new DatabaseModule_ProvideSmartRepositoryFactory(module, smartRepositoryProvider);
    }

    public static ISmartRepository proxyProvideSmartRepository(DatabaseModule instance, SmartRepository smartRepository) {
        return Preconditions.checkNotNull(instance.provideSmartRepository(smartRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
