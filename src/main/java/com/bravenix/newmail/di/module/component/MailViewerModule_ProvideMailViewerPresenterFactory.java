/*
 * Supplies MailViewerPresenter to the dependency graph by forwarding six dependencies to
 * MailViewerModule.provideMailViewerPresenter. The factory is built through create with the module
 * and one Provider per dependency. Every get call pulls one value from each provider and passes
 * them to the static proxy, which runs the module method and rejects a null result. This class
 * keeps no presenter of its own; each get produces a new one from the module.
 */
package com.bravenix.newmail.di.module.component;

import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerContract;
import com.bravenix.mail.viewer.domain.presenter.MailViewerPresenter;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MailViewerModule_ProvideMailViewerPresenterFactory implements Factory<MailViewerPresenter> {
    /**
     * Module whose provide method constructs the presenter; the factory adds only the null check.
     */
    private final MailViewerModule module;
    private final Provider<IMailViewerContract.IMessageInteractor> messageInteractorProvider;
    private final Provider<DownloadAttachmentInteractor> downloadAttachmentInteractorProvider;
    private final Provider<IMailViewerContract.IAnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;
    /**
     * Despite its name, this provider supplies the newer IRx2Scheduler interface, not
     * IRxScheduler.
     */
    private final Provider<IRx2Scheduler> rxSchedulerProvider;
    /**
     * Supplies the older IRxScheduler interface; the presenter receives both this and the
     * IRx2Scheduler.
     */
    private final Provider<IRxScheduler> rxSchedulerOldProvider;

    /**
     * Saves the module and the six providers unchanged; nothing is resolved until get runs, so
     * building the factory does not create any dependency.
     */
    public MailViewerModule_ProvideMailViewerPresenterFactory(MailViewerModule module, Provider<IMailViewerContract.IMessageInteractor> messageInteractorProvider, Provider<DownloadAttachmentInteractor> downloadAttachmentInteractorProvider, Provider<IMailViewerContract.IAnalyticsInteractor> analyticsInteractorProvider, Provider<IDBMessageRepository> dbMessageRepositoryProvider, Provider<IRx2Scheduler> rxSchedulerProvider, Provider<IRxScheduler> rxSchedulerOldProvider) {
        this.module = module;
        this.messageInteractorProvider = messageInteractorProvider;
        this.downloadAttachmentInteractorProvider = downloadAttachmentInteractorProvider;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
        this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
        this.rxSchedulerProvider = rxSchedulerProvider;
        this.rxSchedulerOldProvider = rxSchedulerOldProvider;
    }

    /**
     * Resolves the dependencies in the module method's parameter order: message interactor,
     * download interactor, analytics interactor, database repository, then the two schedulers.
     * Because every type differs, swapping two arguments would not compile. A provider that throws
     * stops the call before the presenter is built.
     */
    @Override
    public MailViewerPresenter get() {
        return proxyProvideMailViewerPresenter(this.module, this.messageInteractorProvider.get(), this.downloadAttachmentInteractorProvider.get(), this.analyticsInteractorProvider.get(), this.dbMessageRepositoryProvider.get(), this.rxSchedulerProvider.get(), this.rxSchedulerOldProvider.get());
    }

    /**
     * Static way to build the factory; it only calls the constructor.
     */
    public static MailViewerModule_ProvideMailViewerPresenterFactory create(MailViewerModule module, Provider<IMailViewerContract.IMessageInteractor> messageInteractorProvider, Provider<DownloadAttachmentInteractor> downloadAttachmentInteractorProvider, Provider<IMailViewerContract.IAnalyticsInteractor> analyticsInteractorProvider, Provider<IDBMessageRepository> dbMessageRepositoryProvider, Provider<IRx2Scheduler> rxSchedulerProvider, Provider<IRxScheduler> rxSchedulerOldProvider) {
        return new MailViewerModule_ProvideMailViewerPresenterFactory(module, messageInteractorProvider, downloadAttachmentInteractorProvider, analyticsInteractorProvider, dbMessageRepositoryProvider, rxSchedulerProvider, rxSchedulerOldProvider);
    }

    /**
     * Passes the values straight to the module and wraps the result in Preconditions.checkNotNull.
     * A null presenter from the module therefore becomes a NullPointerException with the fixed
     * message, rather than a null value handed to the viewer.
     */
    public static MailViewerPresenter proxyProvideMailViewerPresenter(MailViewerModule instance, IMailViewerContract.IMessageInteractor messageInteractor, DownloadAttachmentInteractor downloadInteractor, IMailViewerContract.IAnalyticsInteractor analyticsInteractor, IDBMessageRepository dbMessageRepository, IRx2Scheduler rx2Scheduler, IRxScheduler rxScheduler) {
        return Preconditions.checkNotNull(instance.provideMailViewerPresenter(messageInteractor, downloadInteractor, analyticsInteractor, dbMessageRepository, rx2Scheduler, rxScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
