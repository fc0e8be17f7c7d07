/*
 * Builds the database message repository for the dependency graph. The factory holds the module
 * and six providers, and get() resolves each provider in parameter order, hands the results to
 * DatabaseModule.provideDBMessageRepository and rejects a null result. The static create and proxy
 * methods give the same construction, either through a factory instance or from arguments already
 * resolved.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.data.db.MailDatabase;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps no built repository, so every get() call resolves all six providers again and calls the
 * module method anew; reusing one instance depends on how this factory is wrapped.
 */
public final class DatabaseModule_ProvideDBMessageRepositoryFactory implements Factory<IDBMessageRepository> {
    private final DatabaseModule module;
    private final Provider<ISmartRepository> smartRepositoryProvider;
    private final Provider<MailDatabase> mailDatabaseProvider;
    private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;
    private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;
    private final Provider<IImapGateway> imapGatewayProvider;
    private final Provider<IRx2Scheduler> rx2SchedulerProvider;

    public DatabaseModule_ProvideDBMessageRepositoryFactory(DatabaseModule module, Provider<ISmartRepository> smartRepositoryProvider, Provider<MailDatabase> mailDatabaseProvider, Provider<IDBAccountRepository> dbAccountRepositoryProvider, Provider<IDBFolderRepository> dbFolderRepositoryProvider, Provider<IImapGateway> imapGatewayProvider, Provider<IRx2Scheduler> rx2SchedulerProvider) {
        this.module = module;
        this.smartRepositoryProvider = smartRepositoryProvider;
        this.mailDatabaseProvider = mailDatabaseProvider;
        this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
        this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
        this.imapGatewayProvider = imapGatewayProvider;
        this.rx2SchedulerProvider = rx2SchedulerProvider;
    }

    @Override
    public IDBMessageRepository get() {
        // Java evaluates the arguments left to right, so the smart repository provider is asked
        // first and the scheduler provider last; if the module returns null, checkNotNull throws a
        // NullPointerException carrying the message text.
        return Preconditions.checkNotNull(module.provideDBMessageRepository(smartRepositoryProvider.get(), mailDatabaseProvider.get(), dbAccountRepositoryProvider.get(), dbFolderRepositoryProvider.get(), imapGatewayProvider.get(), rx2SchedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry equivalent to the constructor; the providers are stored, not resolved, so
     * nothing is built until get().
     */
    public static DatabaseModule_ProvideDBMessageRepositoryFactory create(DatabaseModule module, Provider<ISmartRepository> smartRepositoryProvider, Provider<MailDatabase> mailDatabaseProvider, Provider<IDBAccountRepository> dbAccountRepositoryProvider, Provider<IDBFolderRepository> dbFolderRepositoryProvider, Provider<IImapGateway> imapGatewayProvider, Provider<IRx2Scheduler> rx2SchedulerProvider) {
        return new DatabaseModule_ProvideDBMessageRepositoryFactory(module, smartRepositoryProvider, mailDatabaseProvider, dbAccountRepositoryProvider, dbFolderRepositoryProvider, imapGatewayProvider, rx2SchedulerProvider);
    }

    /**
     * Calls the module method directly with ready values, skipping the providers but keeping the
     * same null check.
     */
    public static IDBMessageRepository proxyProvideDBMessageRepository(DatabaseModule instance, ISmartRepository smartRepository, MailDatabase mailDatabase, IDBAccountRepository dbAccountRepository, IDBFolderRepository dbFolderRepository, IImapGateway imapGateway, IRx2Scheduler rx2Scheduler) {
        return Preconditions.checkNotNull(instance.provideDBMessageRepository(smartRepository, mailDatabase, dbAccountRepository, dbFolderRepository, imapGateway, rx2Scheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
