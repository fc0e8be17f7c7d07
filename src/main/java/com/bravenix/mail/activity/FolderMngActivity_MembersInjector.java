/*
 * Dagger members injector for FolderMngActivity. It keeps one provider per injected dependency,
 * and in injectMembers it takes a value from each and assigns it to the activity. The analytics
 * gateway goes through NcActivity_MembersInjector's setter because that field is declared on the
 * superclass. The three @Inject fields of FolderMngActivity are set by the static helpers here,
 * which write those package-private fields directly and so require this class to be in the same
 * package. create is a static factory that does the same as the constructor.
 */
package com.bravenix.mail.activity;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolderMngActivity_MembersInjector implements MembersInjector<FolderMngActivity> {
  /**
   * Feeds the analyticsGateway field that FolderMngActivity inherits from NcActivity, not one it
   * declares.
   */
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  private final Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public FolderMngActivity_MembersInjector(Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
    this.currentMailboxInfoRepositoryProvider = currentMailboxInfoRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  public static MembersInjector<FolderMngActivity> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    return new FolderMngActivity_MembersInjector(analyticsGatewayProvider,
        currentMailboxInfoRepositoryProvider, dbFolderRepositoryProvider, rx2SchedulerProvider);
  }

  /**
   * The superclass field is set first, then this class's fields in declaration order, asking each
   * provider once per call.
   */
  @Override
  public void injectMembers(FolderMngActivity instance) {
    NcActivity_MembersInjector.injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
    injectCurrentMailboxInfoRepository(instance, currentMailboxInfoRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
  }

  /**
   * These static setters store whatever they are given, null included, and can set a single field
   * without building an injector.
   */
  public static void injectCurrentMailboxInfoRepository(FolderMngActivity instance,
      ICurrentMailboxInfoRepository currentMailboxInfoRepository) {
    instance.currentMailboxInfoRepository = currentMailboxInfoRepository;
  }

  public static void injectDbFolderRepository(FolderMngActivity instance,
      IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  public static void injectRx2Scheduler(FolderMngActivity instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }
}
