/*
 * Factory behind the ISystemAccountChangeInteractor binding. On each get() it takes a
 * SystemAccountChangeInteractor from its provider and routes it through the matching AccountModule
 * method, which returns the same object typed as the interface. The static proxy takes the
 * interactor directly. On both paths, Preconditions.checkNotNull raises a NullPointerException
 * with the quoted message if the module returns null.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.domain.accounts.ISystemAccountChangeInteractor;
import com.bravenix.mail.domain.accounts.SystemAccountChangeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideSystemAccountChangeInteractorFactory implements Factory<ISystemAccountChangeInteractor> {
  private final AccountModule module;

  /**
   * The concrete interactor comes from this provider; the module method only changes its static
   * type.
   */
  private final Provider<SystemAccountChangeInteractor> interactorProvider;

  public AccountModule_ProvideSystemAccountChangeInteractorFactory(
      AccountModule module, Provider<SystemAccountChangeInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ISystemAccountChangeInteractor get() {
    // The factory keeps no result, so repeated get() calls return whatever the provider returns
    // each time.
    return Preconditions.checkNotNull(
        module.provideSystemAccountChangeInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountModule_ProvideSystemAccountChangeInteractorFactory create(
      AccountModule module, Provider<SystemAccountChangeInteractor> interactorProvider) {
    return new AccountModule_ProvideSystemAccountChangeInteractorFactory(module, interactorProvider);
  }

  /** Proxies {@link AccountModule#provideSystemAccountChangeInteractor(SystemAccountChangeInteractor)}. */
  public static ISystemAccountChangeInteractor proxyProvideSystemAccountChangeInteractor(
      AccountModule instance, SystemAccountChangeInteractor systemAccountChangeInteractor) {
    return Preconditions.checkNotNull(
        instance.provideSystemAccountChangeInteractor(systemAccountChangeInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
