/*
 * Builds and fills the dependency fields of a ComposeActivity for Dagger. The five providers are
 * only stored at construction, and no dependency is created until injectMembers runs.
 * injectMembers then calls get() on each provider exactly once per activity instance. It sets the
 * base class's gateway before the four ComposeActivity fields. The static inject methods do the
 * plain field writes, so code that already holds a value can set one field without a provider.
 */
package com.bravenix.mail.compose.activity.view;

import com.bravenix.mail.activity.NcActivity_MembersInjector;
import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.domain.accounts.IRemoveAccountInteractor;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies each provided dependency into the matching field of ComposeActivity. The analytics
 * gateway of its base class is set by NcActivity_MembersInjector.
 */
public final class ComposeActivity_MembersInjector implements MembersInjector<ComposeActivity> {
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  /**
   * Feeds this class's injectAnalyticsGateway, while analyticsGatewayProvider goes to
   * NcActivity_MembersInjector. The two get() calls are separate, so the two writes receive
   * whatever each provider returns, which need not be the same object.
   */
  private final Provider<AnalyticsGateway> analyticsGatewayProvider2;

  private final Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider;

  private final Provider<IDBAccountRepository> accountRepositoryProvider;

  private final Provider<IRemoveAccountInteractor> removeAccountInteractorProvider;

  /**
   * Providers are kept as given, with no null check; a null provider fails only later, when
   * injectMembers calls get() on it.
   */
  public ComposeActivity_MembersInjector(Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<AnalyticsGateway> analyticsGatewayProvider2,
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IRemoveAccountInteractor> removeAccountInteractorProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
    this.analyticsGatewayProvider2 = analyticsGatewayProvider2;
    this.accountInfoRepositoryProvider = accountInfoRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.removeAccountInteractorProvider = removeAccountInteractorProvider;
  }

  /**
   * Same as the constructor. The argument order must match it.
   */
  public static MembersInjector<ComposeActivity> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<AnalyticsGateway> analyticsGatewayProvider2,
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IRemoveAccountInteractor> removeAccountInteractorProvider) {
    return new ComposeActivity_MembersInjector(analyticsGatewayProvider, analyticsGatewayProvider2, accountInfoRepositoryProvider, accountRepositoryProvider, removeAccountInteractorProvider);
  }

  @Override
  public void injectMembers(ComposeActivity instance) {
    // The base class member first, as in the other activity injectors.
    NcActivity_MembersInjector.injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
    // Each of these four calls only stores the value it is given and reads nothing from the
    // activity, so their order among themselves does not matter.
    injectAnalyticsGateway(instance, analyticsGatewayProvider2.get());
    injectAccountInfoRepository(instance, accountInfoRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectRemoveAccountInteractor(instance, removeAccountInteractorProvider.get());
  }

  /**
   * There is no null check here, so a provider that returns null leaves the field null.
   */
  public static void injectAnalyticsGateway(ComposeActivity instance,
      AnalyticsGateway analyticsGateway) {
    instance.analyticsGateway = analyticsGateway;
  }

  public static void injectAccountInfoRepository(ComposeActivity instance,
      ICurrentMailboxInfoRepository accountInfoRepository) {
    instance.accountInfoRepository = accountInfoRepository;
  }

  public static void injectAccountRepository(ComposeActivity instance,
      IDBAccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectRemoveAccountInteractor(ComposeActivity instance,
      IRemoveAccountInteractor removeAccountInteractor) {
    instance.removeAccountInteractor = removeAccountInteractor;
  }
}
