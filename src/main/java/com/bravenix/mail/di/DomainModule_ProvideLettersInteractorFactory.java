/*
 * Supplies the letters interactor to the graph. The factory stores the module and five providers,
 * and get() resolves them in parameter order before calling DomainModule.provideLettersInteractor,
 * which assembles LettersInteractor with its helpers. A null result is rejected with a
 * NullPointerException. The static create and proxy methods provide the same construction, from a
 * factory instance or from already resolved arguments.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.domain.letters.ILettersInteractor;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no built interactor, so every get() resolves all five providers and calls the module
 * method again; single-instance behaviour has to come from whatever wraps this factory.
 */
public final class DomainModule_ProvideLettersInteractorFactory implements Factory<ILettersInteractor> {
    private final DomainModule module;
    private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;
    private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;
    private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;
    private final Provider<IImapGateway> imapGatewayProvider;
    private final Provider<ICurrentMailboxInfoRepository> currentRepositoryProvider;

    public DomainModule_ProvideLettersInteractorFactory(DomainModule module, Provider<IDBAccountRepository> dbAccountRepositoryProvider, Provider<IDBMessageRepository> dbMessageRepositoryProvider, Provider<IDBFolderRepository> dbFolderRepositoryProvider, Provider<IImapGateway> imapGatewayProvider, Provider<ICurrentMailboxInfoRepository> currentRepositoryProvider) {
        this.module = module;
        this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
        this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
        this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
        this.imapGatewayProvider = imapGatewayProvider;
        this.currentRepositoryProvider = currentRepositoryProvider;
    }

    @Override
    public ILettersInteractor get() {
        // Arguments are evaluated left to right, so the account repository provider is asked first
        // and the current mailbox provider last. The message and folder repository instances
        // obtained here are the ones the module shares between LettersInteractor and
        // CurrentLettersHelper.
        return Preconditions.checkNotNull(module.provideLettersInteractor(dbAccountRepositoryProvider.get(), dbMessageRepositoryProvider.get(), dbFolderRepositoryProvider.get(), imapGatewayProvider.get(), currentRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DomainModule_ProvideLettersInteractorFactory create(DomainModule module, Provider<IDBAccountRepository> dbAccountRepositoryProvider, Provider<IDBMessageRepository> dbMessageRepositoryProvider, Provider<IDBFolderRepository> dbFolderRepositoryProvider, Provider<IImapGateway> imapGatewayProvider, Provider<ICurrentMailboxInfoRepository> currentRepositoryProvider) {
        // Stores the providers without resolving them.
        return new DomainModule_ProvideLettersInteractorFactory(module, dbAccountRepositoryProvider, dbMessageRepositoryProvider, dbFolderRepositoryProvider, imapGatewayProvider, currentRepositoryProvider);
    }

    public static ILettersInteractor proxyProvideLettersInteractor(DomainModule instance, IDBAccountRepository dbAccountRepository, IDBMessageRepository dbMessageRepository, IDBFolderRepository dbFolderRepository, IImapGateway imapGateway, ICurrentMailboxInfoRepository currentRepository) {
        // Skips the providers and calls the module with ready values, keeping the null check.
        return Preconditions.checkNotNull(instance.provideLettersInteractor(dbAccountRepository, dbMessageRepository, dbFolderRepository, imapGateway, currentRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
