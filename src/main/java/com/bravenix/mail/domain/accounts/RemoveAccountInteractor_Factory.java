/*
 * Builds RemoveAccountInteractor instances for dependency injection from three providers, one for
 * each of its repositories. The constructor and create only store the providers. Each get call
 * asks every provider for a value at that moment and passes the values in the constructor's order:
 * database, system accounts, connection. Whether repeated get calls share repositories depends on
 * how those providers are scoped.
 */
package com.bravenix.mail.domain.accounts;

import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveAccountInteractor_Factory implements Factory<RemoveAccountInteractor> {
  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider;

  private final Provider<IConnectionRepository> connectionRepositoryProvider;

  public RemoveAccountInteractor_Factory(
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider,
      Provider<IConnectionRepository> connectionRepositoryProvider) {
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.systemAccountsRepositoryProvider = systemAccountsRepositoryProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
  }

  @Override
  public RemoveAccountInteractor get() {
    // Argument order must match the RemoveAccountInteractor constructor, which takes the database
    // repository first, unlike the order of that class's fields.
    return new RemoveAccountInteractor(
        dbAccountRepositoryProvider.get(),
        systemAccountsRepositoryProvider.get(),
        connectionRepositoryProvider.get());
  }

  public static RemoveAccountInteractor_Factory create(
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider,
      Provider<IConnectionRepository> connectionRepositoryProvider) {
    return new RemoveAccountInteractor_Factory(
        dbAccountRepositoryProvider,
        systemAccountsRepositoryProvider,
        connectionRepositoryProvider);
  }
}
