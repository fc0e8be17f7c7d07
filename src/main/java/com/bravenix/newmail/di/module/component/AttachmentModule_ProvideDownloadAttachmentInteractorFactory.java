/*
 * Supplies DownloadAttachmentInteractor. get() takes a DownloadAttachmentInteractorImpl from the
 * injected provider and passes it through AttachmentModule.provideDownloadAttachmentInteractor,
 * which returns the same object, then null-checks it. create pairs a module with a provider in a
 * new factory, and proxyProvideDownloadAttachmentInteractor makes the same module call with an
 * implementation the caller supplies.
 */
package com.bravenix.newmail.di.module.component;

import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractor;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachmentModule_ProvideDownloadAttachmentInteractorFactory implements Factory<DownloadAttachmentInteractor> {
    private final AttachmentModule module;
    private final Provider<DownloadAttachmentInteractorImpl> interactorProvider;

    public AttachmentModule_ProvideDownloadAttachmentInteractorFactory(AttachmentModule attachmentModule,
            Provider<DownloadAttachmentInteractorImpl> provider) {
        this.module = attachmentModule;
        this.interactorProvider = provider;
    }

    @Override
    public DownloadAttachmentInteractor get() {
        // The provider is asked first, and any exception it throws propagates before the module
        // runs. Because the module returns its argument, a null here can only come from the
        // provider, and it throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideDownloadAttachmentInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AttachmentModule_ProvideDownloadAttachmentInteractorFactory create(AttachmentModule attachmentModule,
            Provider<DownloadAttachmentInteractorImpl> provider) {
        return new AttachmentModule_ProvideDownloadAttachmentInteractorFactory(attachmentModule, provider);
    }

    public static DownloadAttachmentInteractor proxyProvideDownloadAttachmentInteractor(AttachmentModule attachmentModule,
            DownloadAttachmentInteractorImpl downloadAttachmentInteractorImpl) {
        return Preconditions.checkNotNull(attachmentModule.provideDownloadAttachmentInteractor(downloadAttachmentInteractorImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
