package com.bravenix.mail;

import android.app.Service;
import android.support.v4.app.Fragment;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.domain.accounts.ISystemAccountChangeInteractor;
import com.bravenix.mail.domain.migration.IMigrationInteractor;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Copies each provided dependency into the matching field of App.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingSupportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider;

  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  private final Provider<DataBaseHelper> dbHelperProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ISystemAccountChangeInteractor> systemAccountChangeInteractorProvider;

  private final Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider;

  private final Provider<IImapMessagesSyncGateway> imapMessagesSyncGatewayProvider;

  private final Provider<IRxScheduler> rxSchedulerProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IPrivateDataStore> privateDataStoreProvider;

  private final Provider<IMigrationInteractor> migrationProvider;

  public App_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingSupportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<DataBaseHelper> dbHelperProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ISystemAccountChangeInteractor> systemAccountChangeInteractorProvider,
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider,
      Provider<IImapMessagesSyncGateway> imapMessagesSyncGatewayProvider,
      Provider<IRxScheduler> rxSchedulerProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<IMigrationInteractor> migrationProvider) {
    this.dispatchingSupportFragmentInjectorProvider = dispatchingSupportFragmentInjectorProvider;
    this.dispatchingServiceInjectorProvider = dispatchingServiceInjectorProvider;
    this.analyticsGatewayProvider = analyticsGatewayProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.authManagerProvider = authManagerProvider;
    this.systemAccountChangeInteractorProvider = systemAccountChangeInteractorProvider;
    this.accountInfoRepositoryProvider = accountInfoRepositoryProvider;
    this.imapMessagesSyncGatewayProvider = imapMessagesSyncGatewayProvider;
    this.rxSchedulerProvider = rxSchedulerProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.privateDataStoreProvider = privateDataStoreProvider;
    this.migrationProvider = migrationProvider;
  }

  /**
   * Same as the constructor. The argument order must match it.
   */
  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingSupportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<DataBaseHelper> dbHelperProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ISystemAccountChangeInteractor> systemAccountChangeInteractorProvider,
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider,
      Provider<IImapMessagesSyncGateway> imapMessagesSyncGatewayProvider,
      Provider<IRxScheduler> rxSchedulerProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<IMigrationInteractor> migrationProvider) {
    return new App_MembersInjector(
        dispatchingSupportFragmentInjectorProvider,
        dispatchingServiceInjectorProvider,
        analyticsGatewayProvider,
        dbHelperProvider,
        authManagerProvider,
        systemAccountChangeInteractorProvider,
        accountInfoRepositoryProvider,
        imapMessagesSyncGatewayProvider,
        rxSchedulerProvider,
        rx2SchedulerProvider,
        dbAccountRepositoryProvider,
        dbFolderRepositoryProvider,
        privateDataStoreProvider,
        migrationProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectDispatchingSupportFragmentInjector(instance, dispatchingSupportFragmentInjectorProvider.get());
    injectDispatchingServiceInjector(instance, dispatchingServiceInjectorProvider.get());
    injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectSystemAccountChangeInteractor(instance, systemAccountChangeInteractorProvider.get());
    injectAccountInfoRepository(instance, accountInfoRepositoryProvider.get());
    injectImapMessagesSyncGateway(instance, imapMessagesSyncGatewayProvider.get());
    injectRxScheduler(instance, rxSchedulerProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectPrivateDataStore(instance, privateDataStoreProvider.get());
    injectMigration(instance, migrationProvider.get());
  }

  public static void injectDispatchingSupportFragmentInjector(App instance,
      DispatchingAndroidInjector<Fragment> dispatchingSupportFragmentInjector) {
    instance.dispatchingSupportFragmentInjector = dispatchingSupportFragmentInjector;
  }

  public static void injectDispatchingServiceInjector(App instance,
      DispatchingAndroidInjector<Service> dispatchingServiceInjector) {
    instance.dispatchingServiceInjector = dispatchingServiceInjector;
  }

  public static void injectAnalyticsGateway(App instance,
      AnalyticsGateway analyticsGateway) {
    instance.analyticsGateway = analyticsGateway;
  }

  public static void injectDbHelper(App instance,
      DataBaseHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectAuthManager(App instance,
      AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectSystemAccountChangeInteractor(App instance,
      ISystemAccountChangeInteractor systemAccountChangeInteractor) {
    instance.systemAccountChangeInteractor = systemAccountChangeInteractor;
  }

  public static void injectAccountInfoRepository(App instance,
      ICurrentMailboxInfoRepository accountInfoRepository) {
    instance.accountInfoRepository = accountInfoRepository;
  }

  public static void injectImapMessagesSyncGateway(App instance,
      IImapMessagesSyncGateway imapMessagesSyncGateway) {
    instance.imapMessagesSyncGateway = imapMessagesSyncGateway;
  }

  public static void injectRxScheduler(App instance,
      IRxScheduler rxScheduler) {
    instance.rxScheduler = rxScheduler;
  }

  public static void injectRx2Scheduler(App instance,
      IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }

  public static void injectDbAccountRepository(App instance,
      IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }

  public static void injectDbFolderRepository(App instance,
      IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  public static void injectPrivateDataStore(App instance,
      IPrivateDataStore privateDataStore) {
    instance.privateDataStore = privateDataStore;
  }

  public static void injectMigration(App instance,
      IMigrationInteractor migration) {
    instance.migration = migration;
  }
}
