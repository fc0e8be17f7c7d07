/*
 * Lets Dagger build the network-state gateway through AppModule.provideNetworkStateReceiver. get()
 * fetches a Context, and the module creates, initialises and returns a NetworkStateGateway typed
 * as INetworkStateGateway. A null result is rejected with a NullPointerException. The static proxy
 * takes a Context directly, and create just stores the module and the context provider.
 */
package com.bravenix.mail.di;

import android.content.Context;

import com.bravenix.mail.gateways.network.INetworkStateGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkStateReceiverFactory implements Factory<INetworkStateGateway> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNetworkStateReceiverFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public INetworkStateGateway get() {
    return Preconditions.checkNotNull(
        module.provideNetworkStateReceiver(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideNetworkStateReceiverFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideNetworkStateReceiverFactory(module, contextProvider);
  }

  public static INetworkStateGateway proxyProvideNetworkStateReceiver(
      AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideNetworkStateReceiver(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
