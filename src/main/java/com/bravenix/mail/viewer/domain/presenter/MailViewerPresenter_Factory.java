/*
 * Dagger Factory that builds MailViewerPresenter from six Providers, one for each constructor
 * parameter. The constructor or create only stores the providers, and each get() call asks every
 * provider for a value and passes them in constructor order. It returns a new presenter on every
 * call, so any sharing of instances comes from the providers or the component that uses this
 * factory.
 */
package com.bravenix.mail.viewer.domain.presenter;

import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerContract;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailViewerPresenter_Factory implements Factory<MailViewerPresenter> {
  /**
   * Each field holds a provider rather than a value, so dependencies are resolved only when get()
   * runs.
   */
  private final Provider<IMailViewerContract.IMessageInteractor> messageInteractorProvider;

  private final Provider<IMailViewerContract.IAnalyticsInteractor> analyticsInteractorProvider;

  private final Provider<DownloadAttachmentInteractor> downloadAttachmentInteractorProvider;

  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  private final Provider<IRx2Scheduler> rxSchedulerProvider;

  private final Provider<IRxScheduler> rxSchedulerOldProvider;

  /**
   * Only stores the providers; none is called until get().
   */
  public MailViewerPresenter_Factory(
      Provider<IMailViewerContract.IMessageInteractor> messageInteractorProvider,
      Provider<IMailViewerContract.IAnalyticsInteractor> analyticsInteractorProvider,
      Provider<DownloadAttachmentInteractor> downloadAttachmentInteractorProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IRx2Scheduler> rxSchedulerProvider,
      Provider<IRxScheduler> rxSchedulerOldProvider) {
    this.messageInteractorProvider = messageInteractorProvider;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.downloadAttachmentInteractorProvider = downloadAttachmentInteractorProvider;
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.rxSchedulerProvider = rxSchedulerProvider;
    this.rxSchedulerOldProvider = rxSchedulerOldProvider;
  }

  @Override
  public MailViewerPresenter get() {
    // Argument order must match the MailViewerPresenter constructor: message, analytics, download,
    // DB repository, RxJava 2 scheduler, RxJava 1 scheduler; any change to that constructor needs
    // the same change here.
    return new MailViewerPresenter(
        messageInteractorProvider.get(),
        analyticsInteractorProvider.get(),
        downloadAttachmentInteractorProvider.get(),
        dbMessageRepositoryProvider.get(),
        rxSchedulerProvider.get(),
        rxSchedulerOldProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static MailViewerPresenter_Factory create(
      Provider<IMailViewerContract.IMessageInteractor> messageInteractorProvider,
      Provider<IMailViewerContract.IAnalyticsInteractor> analyticsInteractorProvider,
      Provider<DownloadAttachmentInteractor> downloadAttachmentInteractorProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IRx2Scheduler> rxSchedulerProvider,
      Provider<IRxScheduler> rxSchedulerOldProvider) {
    return new MailViewerPresenter_Factory(
        messageInteractorProvider,
        analyticsInteractorProvider,
        downloadAttachmentInteractorProvider,
        dbMessageRepositoryProvider,
        rxSchedulerProvider,
        rxSchedulerOldProvider);
  }
}
