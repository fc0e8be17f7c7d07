/*
 * Fills the five injected fields of AccountsListFragment. The constructor or create keeps one
 * Provider per dependency, and injectMembers pulls a value from each and passes it to a static
 * setter that assigns the fragment's field directly. The setters use plain assignment, so those
 * fields must be visible within this package.
 */
package com.bravenix.mail.fragments;

import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.domain.accounts.IRemoveAccountInteractor;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountsListFragment_MembersInjector implements MembersInjector<AccountsListFragment> {
  /**
   * No provider's get is called until injectMembers runs, so building this injector creates none
   * of the dependencies.
   */
  private final Provider<AnalyticsSendUtils> analyticsSendUtilsProvider;

  private final Provider<IConnectionRepository> connectionRepositoryProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IRemoveAccountInteractor> removeAccountInteractorProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  public AccountsListFragment_MembersInjector(
      Provider<AnalyticsSendUtils> analyticsSendUtilsProvider,
      Provider<IConnectionRepository> connectionRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IRemoveAccountInteractor> removeAccountInteractorProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.analyticsSendUtilsProvider = analyticsSendUtilsProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.removeAccountInteractorProvider = removeAccountInteractorProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  public static MembersInjector<AccountsListFragment> create(
      Provider<AnalyticsSendUtils> analyticsSendUtilsProvider,
      Provider<IConnectionRepository> connectionRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IRemoveAccountInteractor> removeAccountInteractorProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    // Arguments go in the constructor's parameter order; each Provider has a different type
    // argument, so swapping two of them would not compile.
    return new AccountsListFragment_MembersInjector(
        analyticsSendUtilsProvider,
        connectionRepositoryProvider,
        dbAccountRepositoryProvider,
        removeAccountInteractorProvider,
        rx2SchedulerProvider);
  }

  @Override
  public void injectMembers(AccountsListFragment instance) {
    // Each call to injectMembers calls get on all five providers again, so repeated injection can
    // replace the fields with new instances, depending on how each provider is scoped. The setters
    // do not depend on one another, so their order carries no meaning.
    injectAnalyticsSendUtils(instance, analyticsSendUtilsProvider.get());
    injectConnectionRepository(instance, connectionRepositoryProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    injectRemoveAccountInteractor(instance, removeAccountInteractorProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
  }

  /**
   * Each static setter can be called on its own to set one field without touching the others.
   */
  public static void injectAnalyticsSendUtils(
      AccountsListFragment instance, AnalyticsSendUtils analyticsSendUtils) {
    instance.analyticsSendUtils = analyticsSendUtils;
  }

  public static void injectConnectionRepository(
      AccountsListFragment instance,
      IConnectionRepository connectionRepository) {
    instance.connectionRepository = connectionRepository;
  }

  public static void injectDbAccountRepository(
      AccountsListFragment instance,
      IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }

  public static void injectRemoveAccountInteractor(
      AccountsListFragment instance,
      IRemoveAccountInteractor removeAccountInteractor) {
    instance.removeAccountInteractor = removeAccountInteractor;
  }

  public static void injectRx2Scheduler(
      AccountsListFragment instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }
}
