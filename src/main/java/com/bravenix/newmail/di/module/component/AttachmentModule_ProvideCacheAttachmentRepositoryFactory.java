/*
 * Supplies CacheAttachmentRepository by passing a CacheAttachmentRepositoryImpl from the injected
 * provider to AttachmentModule.provideCacheAttachmentRepository, which returns it unchanged, and
 * then null-checking the result. create builds the factory, and
 * proxyProvideCacheAttachmentRepository calls the module method on an implementation given
 * directly.
 */
package com.bravenix.newmail.di.module.component;

import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachmentModule_ProvideCacheAttachmentRepositoryFactory
        implements Factory<CacheAttachmentRepository> {
    private final AttachmentModule module;
    /**
     * This provider is queried on each get(). Sharing one repository relies on the scope applied
     * around this factory, because nothing here keeps the result.
     */
    private final Provider<CacheAttachmentRepositoryImpl> repositoryProvider;

    public AttachmentModule_ProvideCacheAttachmentRepositoryFactory(AttachmentModule attachmentModule,
            Provider<CacheAttachmentRepositoryImpl> provider) {
        this.module = attachmentModule;
        this.repositoryProvider = provider;
    }

    @Override
    public CacheAttachmentRepository get() {
        return Preconditions.checkNotNull(this.module.provideCacheAttachmentRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AttachmentModule_ProvideCacheAttachmentRepositoryFactory create(AttachmentModule attachmentModule,
            Provider<CacheAttachmentRepositoryImpl> provider) {
        return new AttachmentModule_ProvideCacheAttachmentRepositoryFactory(attachmentModule, provider);
    }

    public static CacheAttachmentRepository proxyProvideCacheAttachmentRepository(AttachmentModule attachmentModule,
            CacheAttachmentRepositoryImpl cacheAttachmentRepositoryImpl) {
        // Uses the same check as get(): a null result throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(attachmentModule.provideCacheAttachmentRepository(cacheAttachmentRepositoryImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
