/*
 * A Dagger members injector that fills DownloadAttachmentActionService's package-private
 * interactor and scheduler fields. It holds both providers from construction. Each injectMembers
 * call asks each provider for a value and assigns it through the static injectInteractor and
 * injectScheduler helpers, which can also be called on their own.
 */
package com.bravenix.newmail.android.service;

import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadAttachmentActionService_MembersInjector implements MembersInjector<DownloadAttachmentActionService> {
  private final Provider<DownloadAttachmentInteractor> interactorProvider;
  private final Provider<IRx2Scheduler> schedulerProvider;

  public DownloadAttachmentActionService_MembersInjector(
      Provider<DownloadAttachmentInteractor> interactorProvider, Provider<IRx2Scheduler> schedulerProvider) {
    this.interactorProvider = interactorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<DownloadAttachmentActionService> create(Provider<DownloadAttachmentInteractor> interactorProvider, Provider<IRx2Scheduler> schedulerProvider) {
    return new DownloadAttachmentActionService_MembersInjector(interactorProvider, schedulerProvider);}

  @Override
  public void injectMembers(DownloadAttachmentActionService instance) {
    // Values are fetched anew on every injectMembers call; this class caches nothing, so any
    // sharing of instances is up to the providers.
    injectInteractor(instance, interactorProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectInteractor(DownloadAttachmentActionService instance,
      DownloadAttachmentInteractor interactor) {
    instance.interactor = interactor;
  }

  public static void injectScheduler(DownloadAttachmentActionService instance, IRx2Scheduler scheduler) {
    // This is a plain field assignment, so scheduler must stay visible within the package for this
    // to compile.
    instance.scheduler = scheduler;
  }
}
