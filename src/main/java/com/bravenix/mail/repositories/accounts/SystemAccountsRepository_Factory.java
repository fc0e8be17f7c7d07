/*
 * Dagger factory for SystemAccountsRepository: get builds a new repository from the Context and
 * AccountManager its providers return at that moment, create wraps a pair of providers, and
 * newSystemAccountsRepository builds one directly from given instances.
 */
package com.bravenix.mail.repositories.accounts;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemAccountsRepository_Factory implements Factory<SystemAccountsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public SystemAccountsRepository_Factory(
      Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider) {
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public SystemAccountsRepository get() {
    // Each call constructs a new repository, and each one registers its own accounts-updated
    // listener with the AccountManager.
    return new SystemAccountsRepository(contextProvider.get(), accountManagerProvider.get());
  }

  public static SystemAccountsRepository_Factory create(
      Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider) {
    return new SystemAccountsRepository_Factory(contextProvider, accountManagerProvider);
  }

  public static SystemAccountsRepository newSystemAccountsRepository(
      Context context, AccountManager accountManager) {
    return new SystemAccountsRepository(context, accountManager);
  }
}
