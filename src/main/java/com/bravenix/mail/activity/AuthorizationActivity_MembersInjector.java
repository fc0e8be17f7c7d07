/*
 * Fills an AuthorizationActivity's ten injected fields from stored providers: the analytics
 * gateway goes through NcActivity's helper, and each of the others goes through its own static
 * inject method. The constructor and create only keep the providers. injectMembers pulls one value
 * from each provider per call and assigns it, in a fixed order. Whether two activities receive the
 * same instance depends on how each provider is bound.
 */
package com.bravenix.mail.activity;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.repositories.receiver.IDefaultAuthParamsReceiverRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizationActivity_MembersInjector
    implements MembersInjector<AuthorizationActivity> {
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DataBaseHelper> dbHelperProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IDefaultAuthParamsReceiverRepository> authParamsReceiverRepositoryProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  private final Provider<IPrivateDataStore> privateDataStoreProvider;

  private final Provider<IImapMessagesSyncGateway> imapMessagesSyncGatewayProvider;

  private final Provider<INetworkStateGateway> networkStateGatewayProvider;

  /**
   * Only stores the ten providers; no dependency is created until injectMembers calls get.
   */
  public AuthorizationActivity_MembersInjector(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DataBaseHelper> dbHelperProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDefaultAuthParamsReceiverRepository> authParamsReceiverRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<IImapMessagesSyncGateway> imapMessagesSyncGatewayProvider,
      Provider<INetworkStateGateway> networkStateGatewayProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
    this.authManagerProvider = authManagerProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.authParamsReceiverRepositoryProvider = authParamsReceiverRepositoryProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
    this.privateDataStoreProvider = privateDataStoreProvider;
    this.imapMessagesSyncGatewayProvider = imapMessagesSyncGatewayProvider;
    this.networkStateGatewayProvider = networkStateGatewayProvider;
  }

  /**
   * Static factory that passes the ten providers to the constructor in the same order.
   */
  public static MembersInjector<AuthorizationActivity> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DataBaseHelper> dbHelperProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDefaultAuthParamsReceiverRepository> authParamsReceiverRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<IImapMessagesSyncGateway> imapMessagesSyncGatewayProvider,
      Provider<INetworkStateGateway> networkStateGatewayProvider) {
    return new AuthorizationActivity_MembersInjector(
        analyticsGatewayProvider,
        authManagerProvider,
        dbHelperProvider,
        dbAccountRepositoryProvider,
        dbFolderRepositoryProvider,
        authParamsReceiverRepositoryProvider,
        rx2SchedulerProvider,
        privateDataStoreProvider,
        imapMessagesSyncGatewayProvider,
        networkStateGatewayProvider);
  }

  @Override
  public void injectMembers(AuthorizationActivity instance) {
    // The base-class field is filled first, then the activity's own fields in the order the
    // providers are declared.
    NcActivity_MembersInjector.injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
    // Each get call happens here, at injection time, so a provider that fails to produce its value
    // makes injection fail partway, with the fields before it already set.
    injectAuthManager(instance, authManagerProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectAuthParamsReceiverRepository(instance, authParamsReceiverRepositoryProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
    injectPrivateDataStore(instance, privateDataStoreProvider.get());
    injectImapMessagesSyncGateway(instance, imapMessagesSyncGatewayProvider.get());
    injectNetworkStateGateway(instance, networkStateGatewayProvider.get());
  }

  /**
   * Each static method assigns one field directly, so that field must be visible from this
   * package.
   */
  public static void injectAuthManager(
      AuthorizationActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  /**
   * Sets the database helper; the activity's use of it is not shown here.
   */
  public static void injectDbHelper(
      AuthorizationActivity instance, DataBaseHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * Assigns the account repository; the same interface type is injected into AccountsActivity by
   * its own injector.
   */
  public static void injectDbAccountRepository(
      AuthorizationActivity instance,
      IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }

  /**
   * Folder repository, assigned as given.
   */
  public static void injectDbFolderRepository(
      AuthorizationActivity instance,
      IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  /**
   * Assigns the default auth-parameter receiver repository.
   */
  public static void injectAuthParamsReceiverRepository(
      AuthorizationActivity instance,
      IDefaultAuthParamsReceiverRepository authParamsReceiverRepository) {
    instance.authParamsReceiverRepository = authParamsReceiverRepository;
  }

  /**
   * Assigns the Rx2 scheduler; it is a separate interface from the RxScheduler built directly by
   * the about fragment.
   */
  public static void injectRx2Scheduler(
      AuthorizationActivity instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }

  public static void injectPrivateDataStore(
      AuthorizationActivity instance, IPrivateDataStore privateDataStore) {
    instance.privateDataStore = privateDataStore;
  }

  /**
   * Assigns the IMAP sync gateway.
   */
  public static void injectImapMessagesSyncGateway(
      AuthorizationActivity instance,
      IImapMessagesSyncGateway imapMessagesSyncGateway) {
    instance.imapMessagesSyncGateway = imapMessagesSyncGateway;
  }

  /**
   * This network-state assignment is the last step of injectMembers.
   */
  public static void injectNetworkStateGateway(
      AuthorizationActivity instance, INetworkStateGateway networkStateGateway) {
    instance.networkStateGateway = networkStateGateway;
  }
}
