/*
 * Factory that gives the component the AccountManager from AccountModule. get() takes a Context
 * from its provider on each call and passes it to the module method. The static proxy does the
 * same for a caller that already holds a Context. Both paths run the result through
 * Preconditions.checkNotNull, so a null becomes a NullPointerException with the quoted message.
 */
package com.bravenix.mail.di;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_AccountManagerFactory implements Factory<AccountManager> {
  private final AccountModule module;

  private final Provider<Context> contextProvider;

  public AccountModule_AccountManagerFactory(
      AccountModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    return Preconditions.checkNotNull(
        module.AccountManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountModule_AccountManagerFactory create(
      AccountModule module, Provider<Context> contextProvider) {
    // Only wraps its arguments; no Context is requested until get() runs.
    return new AccountModule_AccountManagerFactory(module, contextProvider);
  }

  /** Proxies {@link AccountModule#AccountManager(Context)}. */
  public static AccountManager proxyAccountManager(AccountModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.AccountManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
