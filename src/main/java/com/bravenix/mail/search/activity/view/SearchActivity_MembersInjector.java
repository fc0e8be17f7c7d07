/*
 * Injects SearchActivity's dependencies through Dagger. One Provider is held per injected field,
 * and injectMembers takes a value from each and assigns it to the activity. The analytics gateway
 * goes through the superclass's injector, while the three SearchActivity fields are written by the
 * static helpers here. create is a factory that takes the four providers in the same order as the
 * constructor.
 */
package com.bravenix.mail.search.activity.view;

import com.bravenix.mail.activity.NcActivity_MembersInjector;
import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * The four providers are kept in the order injectMembers consumes them.
   */
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;
  private final Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider;
  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;
  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  public SearchActivity_MembersInjector(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
    this.accountInfoRepositoryProvider = accountInfoRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    return new SearchActivity_MembersInjector(
        analyticsGatewayProvider,
        accountInfoRepositoryProvider,
        dbFolderRepositoryProvider,
        rx2SchedulerProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // The superclass field is injected first, then this class's own fields.
    NcActivity_MembersInjector.injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
    injectAccountInfoRepository(instance, accountInfoRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
  }

  /**
   * Writes the field from outside the class, which works only because the field is not private and
   * both classes share a package.
   */
  public static void injectAccountInfoRepository(
      SearchActivity instance, ICurrentMailboxInfoRepository accountInfoRepository) {
    instance.accountInfoRepository = accountInfoRepository;
  }

  public static void injectDbFolderRepository(
      SearchActivity instance, IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  /**
   * Like the other helpers, this is static so it can be called without an injector instance.
   */
  public static void injectRx2Scheduler(SearchActivity instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }
}
