/*
 * Supplies IDataCryptographer by calling CryptographerModule.provideDataCryptographer with a
 * Context taken from contextProvider, so the API-level choice of cryptographer runs on each get().
 * The constructor and create only store the module and provider, and the static proxy accepts a
 * Context directly. Both paths throw NullPointerException with the shown message if the module
 * returns null.
 */
package com.bravenix.mail.di;

import android.content.Context;

import com.bravenix.mail.database.crypt.cryptographer.IDataCryptographer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CryptographerModule_ProvideDataCryptographerFactory
    implements Factory<IDataCryptographer> {
  private final CryptographerModule module;

  /**
   * Read on every get(). The module passes the Context to the M and JBM2 cryptographers but not to
   * the legacy one.
   */
  private final Provider<Context> contextProvider;

  public CryptographerModule_ProvideDataCryptographerFactory(
      CryptographerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IDataCryptographer get() {
    return Preconditions.checkNotNull(
        module.provideDataCryptographer(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CryptographerModule_ProvideDataCryptographerFactory create(
      CryptographerModule module, Provider<Context> contextProvider) {
    return new CryptographerModule_ProvideDataCryptographerFactory(module, contextProvider);
  }

  public static IDataCryptographer proxyProvideDataCryptographer(
      CryptographerModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideDataCryptographer(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
