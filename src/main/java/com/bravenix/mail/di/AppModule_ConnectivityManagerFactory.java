/*
 * Wraps AppModule.ConnectivityManager as a Dagger Factory. get() pulls a Context from its provider
 * and passes it to the module method, while the static proxy calls the module directly with a
 * Context the caller already holds. Both paths turn a null result into a NullPointerException
 * carrying the shown message.
 */
package com.bravenix.mail.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ConnectivityManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return Preconditions.checkNotNull(
        module.ConnectivityManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ConnectivityManagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ConnectivityManagerFactory(module, contextProvider);
  }

  public static ConnectivityManager proxyConnectivityManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.ConnectivityManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
