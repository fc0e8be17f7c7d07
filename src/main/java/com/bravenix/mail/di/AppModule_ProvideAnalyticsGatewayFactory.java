/*
 * Lets Dagger obtain the AnalyticsGateway from AppModule; get() and the static proxy both call
 * provideAnalyticsGateway and reject a null result with a NullPointerException. The module method
 * takes no arguments, so the factory holds no providers and create needs only the module.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.analytics.AnalyticsGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAnalyticsGatewayFactory implements Factory<AnalyticsGateway> {
  private final AppModule module;

  public AppModule_ProvideAnalyticsGatewayFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsGateway get() {
    return Preconditions.checkNotNull(
        module.provideAnalyticsGateway(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAnalyticsGatewayFactory create(AppModule module) {
    return new AppModule_ProvideAnalyticsGatewayFactory(module);
  }

  public static AnalyticsGateway proxyProvideAnalyticsGateway(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAnalyticsGateway(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
