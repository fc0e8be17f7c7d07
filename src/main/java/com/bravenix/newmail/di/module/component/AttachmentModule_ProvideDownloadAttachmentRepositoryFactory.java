/*
 * Binds DownloadAttachmentRepository by passing a DownloadAttachmentRepositoryImpl, taken from a
 * provider, through AttachmentModule.provideDownloadAttachmentRepository. Each get call fetches
 * the implementation and hands it to the static proxy, which calls the module and throws a
 * NullPointerException with a fixed message if the module returns null.
 */
package com.bravenix.newmail.di.module.component;

import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachmentModule_ProvideDownloadAttachmentRepositoryFactory implements Factory<DownloadAttachmentRepository> {
    private final AttachmentModule module;
    private final Provider<DownloadAttachmentRepositoryImpl> repositoryProvider;

    public AttachmentModule_ProvideDownloadAttachmentRepositoryFactory(AttachmentModule module, Provider<DownloadAttachmentRepositoryImpl> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Keeps no result between calls; every call asks the provider and the module again.
     */
    @Override
    public DownloadAttachmentRepository get() {
        return proxyProvideDownloadAttachmentRepository(this.module, this.repositoryProvider.get());
    }

    public static AttachmentModule_ProvideDownloadAttachmentRepositoryFactory create(AttachmentModule module, Provider<DownloadAttachmentRepositoryImpl> repositoryProvider) {
        return new AttachmentModule_ProvideDownloadAttachmentRepositoryFactory(module, repositoryProvider);
    }

    public static DownloadAttachmentRepository proxyProvideDownloadAttachmentRepository(AttachmentModule instance, DownloadAttachmentRepositoryImpl repository) {
        return Preconditions.checkNotNull(instance.provideDownloadAttachmentRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
