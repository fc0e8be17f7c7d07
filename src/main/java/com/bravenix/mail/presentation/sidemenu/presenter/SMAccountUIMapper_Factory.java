/*
 * Dagger factory that builds a new SMAccountUIMapper on each get(), pulling the resource
 * interactor from its provider at that moment rather than when the factory is constructed.
 */
package com.bravenix.mail.presentation.sidemenu.presenter;

import com.bravenix.mail.utils.IResourceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SMAccountUIMapper_Factory implements Factory<SMAccountUIMapper> {
    private final Provider<IResourceInteractor> resourceInteractorProvider;

    public SMAccountUIMapper_Factory(Provider<IResourceInteractor> provider) {
        this.resourceInteractorProvider = provider;
    }

    @Override
    public SMAccountUIMapper get() {
        return new SMAccountUIMapper(this.resourceInteractorProvider.get());
    }

    /**
     * Static creator that only wraps the given provider; no mapper exists until get() is called.
     */
    public static SMAccountUIMapper_Factory create(Provider<IResourceInteractor> provider) {
        return new SMAccountUIMapper_Factory(provider);
    }
}
