/*
 * Supplies AttachmentScreenRepository. get() takes an AttachmentScreenRepositoryImpl from the
 * injected provider and passes it through AttachmentModule.provideAttachmentScreenRepository,
 * which returns it unchanged, then null-checks the result. create wires a module and a provider
 * into a factory, and proxyProvideAttachmentScreenRepository applies the module method to an
 * implementation the caller already has.
 */
package com.bravenix.newmail.di.module.component;

import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepository;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachmentModule_ProvideAttachmentScreenRepositoryFactory
        implements Factory<AttachmentScreenRepository> {
    private final AttachmentModule module;
    private final Provider<AttachmentScreenRepositoryImpl> repositoryProvider;

    public AttachmentModule_ProvideAttachmentScreenRepositoryFactory(AttachmentModule attachmentModule,
            Provider<AttachmentScreenRepositoryImpl> provider) {
        this.module = attachmentModule;
        this.repositoryProvider = provider;
    }

    @Override
    public AttachmentScreenRepository get() {
        // This factory stores nothing, so the single shared instance implied by @Singleton on the
        // module method comes from how the component wraps this factory. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.provideAttachmentScreenRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AttachmentModule_ProvideAttachmentScreenRepositoryFactory create(AttachmentModule attachmentModule,
            Provider<AttachmentScreenRepositoryImpl> provider) {
        return new AttachmentModule_ProvideAttachmentScreenRepositoryFactory(attachmentModule, provider);
    }

    public static AttachmentScreenRepository proxyProvideAttachmentScreenRepository(AttachmentModule attachmentModule,
            AttachmentScreenRepositoryImpl attachmentScreenRepositoryImpl) {
        return Preconditions.checkNotNull(attachmentModule.provideAttachmentScreenRepository(attachmentScreenRepositoryImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
