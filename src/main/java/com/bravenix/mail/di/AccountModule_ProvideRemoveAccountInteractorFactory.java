/*
 * Factory that exposes the RemoveAccountInteractor binding. get() asks the provider for the
 * concrete interactor and passes it through AccountModule.provideRemoveAccountInteractor, which
 * returns the same object typed as IRemoveAccountInteractor. The static proxy does the same
 * pass-through for an instance the caller already holds. Both paths wrap the result in a null
 * check, so a null from the module fails at once instead of reaching a consumer.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.domain.accounts.IRemoveAccountInteractor;
import com.bravenix.mail.domain.accounts.RemoveAccountInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideRemoveAccountInteractorFactory implements Factory<IRemoveAccountInteractor> {
  private final AccountModule module;

  private final Provider<RemoveAccountInteractor> interactorProvider;

  public AccountModule_ProvideRemoveAccountInteractorFactory(
      AccountModule module, Provider<RemoveAccountInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public IRemoveAccountInteractor get() {
    // This method stores nothing, so whether each call returns a new interactor depends on the
    // provider.
    return Preconditions.checkNotNull(
        module.provideRemoveAccountInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountModule_ProvideRemoveAccountInteractorFactory create(
      AccountModule module, Provider<RemoveAccountInteractor> interactorProvider) {
    return new AccountModule_ProvideRemoveAccountInteractorFactory(module, interactorProvider);
  }

  /** Proxies {@link AccountModule#provideRemoveAccountInteractor(RemoveAccountInteractor)}. */
  public static IRemoveAccountInteractor proxyProvideRemoveAccountInteractor(
      AccountModule instance, RemoveAccountInteractor removeAccountInteractor) {
    return Preconditions.checkNotNull(
        instance.provideRemoveAccountInteractor(removeAccountInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
