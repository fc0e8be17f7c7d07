/*
 * Fills an AccountsActivity's injected fields from three providers: the analytics gateway through
 * NcActivity's helper, then the current-mailbox repository and the account database repository.
 * The constructor and create only store the providers. Each injectMembers call asks every provider
 * for a value and assigns it. The static inject methods each set a single field.
 */
package com.bravenix.mail.activity;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountsActivity_MembersInjector implements MembersInjector<AccountsActivity> {
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  private final Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  /**
   * Storing the providers asks none of them for a value; values are produced only when
   * injectMembers runs.
   */
  public AccountsActivity_MembersInjector(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
    this.accountInfoRepositoryProvider = accountInfoRepositoryProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
  }

  /**
   * Factory equivalent to the constructor.
   */
  public static MembersInjector<AccountsActivity> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider) {
    return new AccountsActivity_MembersInjector(
        analyticsGatewayProvider, accountInfoRepositoryProvider, dbAccountRepositoryProvider);
  }

  @Override
  public void injectMembers(AccountsActivity instance) {
    // The inherited base-class field is set first, then this activity's own fields.
    NcActivity_MembersInjector.injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
    injectAccountInfoRepository(instance, accountInfoRepositoryProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
  }

  public static void injectAccountInfoRepository(
      AccountsActivity instance, ICurrentMailboxInfoRepository accountInfoRepository) {
    // Direct assignment, so the target field must be visible from this package.
    instance.accountInfoRepository = accountInfoRepository;
  }

  public static void injectDbAccountRepository(
      AccountsActivity instance, IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }
}
