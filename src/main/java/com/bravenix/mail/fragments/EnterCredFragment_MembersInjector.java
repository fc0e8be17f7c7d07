/*
 * Assigns the five @Inject fields of EnterCredFragment from javax.inject Providers. The
 * constructor or the create factory keeps one provider per dependency; injectMembers asks each one
 * for a value with get() and writes it into the fragment through the matching static method, in a
 * fixed order. The static methods also let a single field be set on its own. Whether repeated
 * injections share instances depends on each provider, since get() is called again every time.
 */
package com.bravenix.mail.fragments;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterCredFragment_MembersInjector implements MembersInjector<EnterCredFragment> {
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  private final Provider<IDBAccountRepository> accountRepositoryProvider;

  private final Provider<IPrivateDataStore> privateDataStoreProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  private final Provider<AuthManager> authManagerProvider;

  public EnterCredFragment_MembersInjector(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<AuthManager> authManagerProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.privateDataStoreProvider = privateDataStoreProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * Does the same as the constructor, but returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<EnterCredFragment> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<AuthManager> authManagerProvider) {
    return new EnterCredFragment_MembersInjector(
        analyticsGatewayProvider,
        accountRepositoryProvider,
        privateDataStoreProvider,
        rx2SchedulerProvider,
        authManagerProvider);
  }

  @Override
  public void injectMembers(EnterCredFragment instance) {
    // Each provider's get() runs once per call, so injecting the same fragment twice overwrites
    // the fields with the newly provided values.
    injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectPrivateDataStore(instance, privateDataStoreProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because the injector is in the
   * fragment's package.
   */
  public static void injectAnalyticsGateway(
      EnterCredFragment instance, AnalyticsGateway analyticsGateway) {
    instance.analyticsGateway = analyticsGateway;
  }

  public static void injectAccountRepository(
      EnterCredFragment instance, IDBAccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectPrivateDataStore(
      EnterCredFragment instance, IPrivateDataStore privateDataStore) {
    instance.privateDataStore = privateDataStore;
  }

  public static void injectRx2Scheduler(EnterCredFragment instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }

  public static void injectAuthManager(EnterCredFragment instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
