/*
 * Connects AppModule.provideAnalyticsSendUtils to Dagger. get() first resolves an AnalyticsGateway
 * from its provider, then passes it to the module method and null-checks the result. create and
 * the constructor only store the module and provider, so nothing is resolved until get() runs. The
 * static proxy skips the provider for callers that already hold a gateway.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAnalyticsSendUtilsFactory
    implements Factory<AnalyticsSendUtils> {
  private final AppModule module;

  /**
   * Resolved only inside get(), so the gateway is not built until the send helper is requested.
   */
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  public AppModule_ProvideAnalyticsSendUtilsFactory(
      AppModule module, Provider<AnalyticsGateway> analyticsGatewayProvider) {
    this.module = module;
    this.analyticsGatewayProvider = analyticsGatewayProvider;
  }

  @Override
  public AnalyticsSendUtils get() {
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideAnalyticsSendUtils(analyticsGatewayProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAnalyticsSendUtilsFactory create(
      AppModule module, Provider<AnalyticsGateway> analyticsGatewayProvider) {
    return new AppModule_ProvideAnalyticsSendUtilsFactory(module, analyticsGatewayProvider);
  }

  public static AnalyticsSendUtils proxyProvideAnalyticsSendUtils(
      AppModule instance, AnalyticsGateway analyticsGateway) {
    return Preconditions.checkNotNull(
        instance.provideAnalyticsSendUtils(analyticsGateway),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
