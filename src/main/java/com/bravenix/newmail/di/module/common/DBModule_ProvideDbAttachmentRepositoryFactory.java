/*
 * Dagger factory that yields DBAttachmentRepository: it takes an implementation from
 * repositoryProvider and passes it through DBModule.provideDbAttachmentRepository. get() is the
 * runtime path, create() builds a factory from the same two arguments as the constructor, and the
 * static proxy method calls the module directly with an instance already in hand.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.mail.repositories.attachment.DBAttachmentRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DBModule_ProvideDbAttachmentRepositoryFactory implements Factory<DBAttachmentRepository> {
    private final DBModule module;
    private final Provider<DBAttachmentRepositoryImpl> repositoryProvider;

    public DBModule_ProvideDbAttachmentRepositoryFactory(DBModule module, Provider<DBAttachmentRepositoryImpl> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * The factory keeps no instance, so each call asks the provider and the module again. If the
     * module returns null, checkNotNull throws a NullPointerException carrying this message.
     */
    @Override
    public DBAttachmentRepository get() {
        return Preconditions.checkNotNull(this.module.provideDbAttachmentRepository(this.repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DBModule_ProvideDbAttachmentRepositoryFactory create(DBModule module, Provider<DBAttachmentRepositoryImpl> repositoryProvider) {
        return new DBModule_ProvideDbAttachmentRepositoryFactory(module, repositoryProvider);
    }

    /**
     * Applies the same null check as get(), but takes a repository that is already built instead
     * of a provider.
     */
    public static DBAttachmentRepository proxyProvideDbAttachmentRepository(DBModule instance, DBAttachmentRepositoryImpl repository) {
        return Preconditions.checkNotNull(instance.provideDbAttachmentRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
