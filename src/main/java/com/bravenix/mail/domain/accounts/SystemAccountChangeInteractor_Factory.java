/*
 * Builds SystemAccountChangeInteractor instances for dependency injection from providers of the
 * system accounts repository, the database repository and the removal interactor. The constructor
 * and create only store the providers. Each get call fetches a value from every provider and
 * passes the values to the interactor's constructor. Whether those values are shared between calls
 * is decided by the providers' scoping, not here.
 */
package com.bravenix.mail.domain.accounts;

import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemAccountChangeInteractor_Factory implements Factory<SystemAccountChangeInteractor> {
  private final Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IRemoveAccountInteractor> removeAccountInteractorProvider;

  public SystemAccountChangeInteractor_Factory(
      Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IRemoveAccountInteractor> removeAccountInteractorProvider) {
    this.systemAccountsRepositoryProvider = systemAccountsRepositoryProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.removeAccountInteractorProvider = removeAccountInteractorProvider;
  }

  @Override
  public SystemAccountChangeInteractor get() {
    // Arguments follow the constructor's order: system repository, database repository, then
    // removal interactor.
    return new SystemAccountChangeInteractor(
        systemAccountsRepositoryProvider.get(),
        dbAccountRepositoryProvider.get(),
        removeAccountInteractorProvider.get());
  }

  /**
   * Static entry point with the same effect as calling the constructor with these three providers.
   */
  public static SystemAccountChangeInteractor_Factory create(
      Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IRemoveAccountInteractor> removeAccountInteractorProvider) {
    return new SystemAccountChangeInteractor_Factory(
        systemAccountsRepositoryProvider,
        dbAccountRepositoryProvider,
        removeAccountInteractorProvider);
  }
}
