/*
 * Factory behind the ISystemAccountsRepository binding. get() fetches the concrete
 * SystemAccountsRepository from its provider and passes it through
 * AccountModule.provideSystemAccountsRepository, which returns it unchanged under the interface
 * type. The static proxy does the same with a repository the caller supplies. Both paths stop a
 * null result with a NullPointerException carrying the quoted message.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.SystemAccountsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideSystemAccountsRepositoryFactory implements Factory<ISystemAccountsRepository> {
  private final AccountModule module;

  private final Provider<SystemAccountsRepository> repositoryProvider;

  public AccountModule_ProvideSystemAccountsRepositoryFactory(
      AccountModule module, Provider<SystemAccountsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ISystemAccountsRepository get() {
    // No instance is cached here; each get() asks the provider again.
    return Preconditions.checkNotNull(
        module.provideSystemAccountsRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountModule_ProvideSystemAccountsRepositoryFactory create(
      AccountModule module, Provider<SystemAccountsRepository> repositoryProvider) {
    // Building the factory does not touch the provider; the repository is requested only when
    // get() runs.
    return new AccountModule_ProvideSystemAccountsRepositoryFactory(module, repositoryProvider);
  }

  /** Proxies {@link AccountModule#provideSystemAccountsRepository(SystemAccountsRepository)}. */
  public static ISystemAccountsRepository proxyProvideSystemAccountsRepository(
      AccountModule instance, SystemAccountsRepository systemAccountsRepository) {
    return Preconditions.checkNotNull(
        instance.provideSystemAccountsRepository(systemAccountsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
