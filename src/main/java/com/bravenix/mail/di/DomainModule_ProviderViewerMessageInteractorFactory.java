/*
 * Supplies the mail viewer's message interactor. get() resolves the database message repository,
 * IMAP gateway and both scheduler providers, then calls
 * DomainModule.providerViewerMessageInteractor, which combines them with a new remote repository
 * and the shared search repository. A null result is rejected. The static create and proxy methods
 * give the same construction, through a factory instance or with values already resolved.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Stores four providers but builds nothing until get(), and keeps no result afterwards.
 */
public final class DomainModule_ProviderViewerMessageInteractorFactory implements Factory<IMailViewerContract.IMessageInteractor> {
    private final DomainModule module;
    private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;
    private final Provider<IImapGateway> imapGatewayProvider;
    private final Provider<IRxScheduler> rxSchedulerProvider;
    private final Provider<IRx2Scheduler> rx2SchedulerProvider;

    public DomainModule_ProviderViewerMessageInteractorFactory(DomainModule module, Provider<IDBMessageRepository> dbMessageRepositoryProvider, Provider<IImapGateway> imapGatewayProvider, Provider<IRxScheduler> rxSchedulerProvider, Provider<IRx2Scheduler> rx2SchedulerProvider) {
        this.module = module;
        this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
        this.imapGatewayProvider = imapGatewayProvider;
        this.rxSchedulerProvider = rxSchedulerProvider;
        this.rx2SchedulerProvider = rx2SchedulerProvider;
    }

    @Override
    public IMailViewerContract.IMessageInteractor get() {
        // Providers are asked left to right, the database repository first and the IRx2Scheduler
        // provider last. Each call makes a new RemoteMessagesRepository inside the module, and a
        // null result throws a NullPointerException with the message.
        return Preconditions.checkNotNull(module.providerViewerMessageInteractor(dbMessageRepositoryProvider.get(), imapGatewayProvider.get(), rxSchedulerProvider.get(), rx2SchedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DomainModule_ProviderViewerMessageInteractorFactory create(DomainModule module, Provider<IDBMessageRepository> dbMessageRepositoryProvider, Provider<IImapGateway> imapGatewayProvider, Provider<IRxScheduler> rxSchedulerProvider, Provider<IRx2Scheduler> rx2SchedulerProvider) {
        return new DomainModule_ProviderViewerMessageInteractorFactory(module, dbMessageRepositoryProvider, imapGatewayProvider, rxSchedulerProvider, rx2SchedulerProvider);
    }

    public static IMailViewerContract.IMessageInteractor proxyProviderViewerMessageInteractor(DomainModule instance, IDBMessageRepository dbMessageRepository, IImapGateway imapGateway, IRxScheduler rxScheduler, IRx2Scheduler rx2Scheduler) {
        // Takes already resolved values, so no provider is consulted, but the null check is the
        // same.
        return Preconditions.checkNotNull(instance.providerViewerMessageInteractor(dbMessageRepository, imapGateway, rxScheduler, rx2Scheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
