package com.bravenix.mail;

import com.bravenix.mail.analytics.AnalyticsGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppLifecycleCallbacks_MembersInjector
    implements MembersInjector<AppLifecycleCallbacks> {
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  public AppLifecycleCallbacks_MembersInjector(
      Provider<AnalyticsGateway> analyticsGatewayProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
  }

  public static MembersInjector<AppLifecycleCallbacks> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider) {
    return new AppLifecycleCallbacks_MembersInjector(analyticsGatewayProvider);
  }

  @Override
  public void injectMembers(AppLifecycleCallbacks instance) {
    injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
  }

  public static void injectAnalyticsGateway(AppLifecycleCallbacks instance,
      AnalyticsGateway analyticsGateway) {
    instance.analyticsGateway = analyticsGateway;
  }
}
