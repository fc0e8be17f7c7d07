/*
 * Sets the five @Inject fields of NewMailBoxFragment from Dagger Provider instances. create and
 * the constructor only store the providers. injectMembers calls get() on each provider at
 * injection time and passes the value to a static setter that writes the fragment's
 * package-visible field directly. Each static setter can also be called alone to set or replace a
 * single field.
 */
package com.bravenix.mail.fragments;

import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewMailBoxFragment_MembersInjector implements MembersInjector<NewMailBoxFragment> {
  /**
   * Each provider is queried only in injectMembers, so whether every call gets a new or a shared
   * object depends on the binding's scope in the Dagger graph.
   */
  private final Provider<AnalyticsSendUtils> analyticsSendUtilsProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IPrivateDataStore> privateDataStoreProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  public NewMailBoxFragment_MembersInjector(
      Provider<AnalyticsSendUtils> analyticsSendUtilsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.analyticsSendUtilsProvider = analyticsSendUtilsProvider;
    this.authManagerProvider = authManagerProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.privateDataStoreProvider = privateDataStoreProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  /**
   * Factory with the same parameter order as the constructor; it only wraps the providers and
   * resolves nothing yet.
   */
  public static MembersInjector<NewMailBoxFragment> create(
      Provider<AnalyticsSendUtils> analyticsSendUtilsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    return new NewMailBoxFragment_MembersInjector(
        analyticsSendUtilsProvider,
        authManagerProvider,
        dbAccountRepositoryProvider,
        privateDataStoreProvider,
        rx2SchedulerProvider);
  }

  /**
   * Fields are set in alphabetical order of their names. The fragment reads none of them during
   * injection, so the order does not affect its behaviour.
   */
  @Override
  public void injectMembers(NewMailBoxFragment instance) {
    injectAnalyticsSendUtils(instance, analyticsSendUtilsProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    injectPrivateDataStore(instance, privateDataStoreProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
  }

  /**
   * Writes the field directly with no null check, so whatever value the caller passes is what the
   * fragment uses.
   */
  public static void injectAnalyticsSendUtils(
      NewMailBoxFragment instance, AnalyticsSendUtils analyticsSendUtils) {
    instance.analyticsSendUtils = analyticsSendUtils;
  }

  public static void injectAuthManager(NewMailBoxFragment instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectDbAccountRepository(
      NewMailBoxFragment instance, IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }

  public static void injectPrivateDataStore(
      NewMailBoxFragment instance, IPrivateDataStore privateDataStore) {
    instance.privateDataStore = privateDataStore;
  }

  public static void injectRx2Scheduler(NewMailBoxFragment instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }
}
