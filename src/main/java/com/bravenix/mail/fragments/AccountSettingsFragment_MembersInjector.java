/*
 * Fills the three injected fields of AccountSettingsFragment from Dagger providers. The
 * constructor or create keeps one Provider per dependency, and injectMembers asks each provider
 * for a value and hands it to a matching static setter that writes the fragment's field directly.
 * The setters use plain assignment, so those fields cannot be private and this class must share
 * the fragment's package. Until injectMembers runs on an instance, its fields stay null.
 */
package com.bravenix.mail.fragments;

import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSettingsFragment_MembersInjector implements MembersInjector<AccountSettingsFragment> {
  private final Provider<IDBAccountRepository> accountRepositoryProvider;

  private final Provider<INotificationInteractor> notificationInteractorProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  public AccountSettingsFragment_MembersInjector(
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<INotificationInteractor> notificationInteractorProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.notificationInteractorProvider = notificationInteractorProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  public static MembersInjector<AccountSettingsFragment> create(
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<INotificationInteractor> notificationInteractorProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    return new AccountSettingsFragment_MembersInjector(
        accountRepositoryProvider, notificationInteractorProvider, rx2SchedulerProvider);
  }

  @Override
  public void injectMembers(AccountSettingsFragment instance) {
    // Every call asks each provider again, so whether two fragments share a repository, interactor
    // or scheduler depends on how the provider is scoped, not on this class.
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectNotificationInteractor(instance, notificationInteractorProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
  }

  public static void injectAccountRepository(
      AccountSettingsFragment instance, IDBAccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectNotificationInteractor(
      AccountSettingsFragment instance,
      INotificationInteractor notificationInteractor) {
    instance.notificationInteractor = notificationInteractor;
  }

  public static void injectRx2Scheduler(
      AccountSettingsFragment instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }
}
