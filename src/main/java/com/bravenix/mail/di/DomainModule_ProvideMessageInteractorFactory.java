/*
 * Binds the domain MessageInteractor to IMessageInteractor: get() takes a MessageInteractor from
 * its provider and passes it through DomainModule.provideMessageInteractor, which returns it
 * unchanged, then checks it for null. The create and proxy methods give the same path, from a new
 * factory or from a ready interactor.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.domain.message.MessageInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideMessageInteractorFactory implements Factory<IMessageInteractor> {
    private final DomainModule module;
    private final Provider<MessageInteractor> interactorProvider;

    public DomainModule_ProvideMessageInteractorFactory(DomainModule module, Provider<MessageInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public IMessageInteractor get() {
        // Because the module returns its argument, the object returned here is whatever the
        // provider yields; a null would throw a NullPointerException with the message.
        return Preconditions.checkNotNull(module.provideMessageInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DomainModule_ProvideMessageInteractorFactory create(DomainModule module, Provider<MessageInteractor> interactorProvider) {
        return new DomainModule_ProvideMessageInteractorFactory(module, interactorProvider);
    }

    public static IMessageInteractor proxyProvideMessageInteractor(DomainModule instance, MessageInteractor messageInteractor) {
        return Preconditions.checkNotNull(instance.provideMessageInteractor(messageInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
