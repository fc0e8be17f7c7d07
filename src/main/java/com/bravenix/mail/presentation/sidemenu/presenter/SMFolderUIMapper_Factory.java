/*
 * Dagger factory that creates a fresh SMFolderUIMapper on every get(), resolving the resource
 * interactor from its provider at each call.
 */
package com.bravenix.mail.presentation.sidemenu.presenter;

import com.bravenix.mail.utils.IResourceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SMFolderUIMapper_Factory implements Factory<SMFolderUIMapper> {
    private final Provider<IResourceInteractor> resourceInteractorProvider;

    public SMFolderUIMapper_Factory(Provider<IResourceInteractor> provider) {
        this.resourceInteractorProvider = provider;
    }

    @Override
    public SMFolderUIMapper get() {
        return new SMFolderUIMapper(this.resourceInteractorProvider.get());
    }

    /**
     * Static creator that only stores the provider; the mapper is not built until get() is called.
     */
    public static SMFolderUIMapper_Factory create(Provider<IResourceInteractor> provider) {
        return new SMFolderUIMapper_Factory(provider);
    }
}
