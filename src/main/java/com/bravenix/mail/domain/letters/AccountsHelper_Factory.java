/*
 * Dagger factory that builds an AccountsHelper from the repository its Provider supplies.
 */
package com.bravenix.mail.domain.letters;

import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsHelper_Factory implements Factory<AccountsHelper> {
  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  public AccountsHelper_Factory(Provider<IDBAccountRepository> dbAccountRepositoryProvider) {
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
  }

  @Override
  public AccountsHelper get() {
    // Every get() asks the provider again and constructs a new helper, so this factory caches
    // nothing itself.
    return new AccountsHelper(dbAccountRepositoryProvider.get());
  }

  public static AccountsHelper_Factory create(Provider<IDBAccountRepository> dbAccountRepositoryProvider) {
    return new AccountsHelper_Factory(dbAccountRepositoryProvider);
  }
}
