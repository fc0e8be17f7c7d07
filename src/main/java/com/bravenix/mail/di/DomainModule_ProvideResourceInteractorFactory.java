/*
 * Supplies an IResourceInteractor: get() resolves the Context provider and calls
 * DomainModule.provideResourceInteractor, which wraps that Context in a new ResourceInteractor,
 * then checks the result for null. The static create and proxy methods reach the same call through
 * a new factory or with a Context in hand.
 */
package com.bravenix.mail.di;

import android.content.Context;

import com.bravenix.mail.utils.IResourceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideResourceInteractorFactory implements Factory<IResourceInteractor> {
    private final DomainModule module;
    private final Provider<Context> contextProvider;

    public DomainModule_ProvideResourceInteractorFactory(DomainModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public IResourceInteractor get() {
        // This class caches nothing, so each call here builds another ResourceInteractor unless
        // the factory is wrapped.
        return Preconditions.checkNotNull(module.provideResourceInteractor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DomainModule_ProvideResourceInteractorFactory create(DomainModule module, Provider<Context> contextProvider) {
        return new DomainModule_ProvideResourceInteractorFactory(module, contextProvider);
    }

    public static IResourceInteractor proxyProvideResourceInteractor(DomainModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideResourceInteractor(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
