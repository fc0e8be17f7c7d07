/*
 * Injects a WelcomeActivity's analytics gateway. The injector keeps a provider, asks it for a
 * value on every injectMembers call and passes that value to the static
 * NcActivity_MembersInjector.injectAnalyticsGateway.
 */
package com.bravenix.mail.activity;

import com.bravenix.mail.analytics.AnalyticsGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  public WelcomeActivity_MembersInjector(Provider<AnalyticsGateway> analyticsGatewayProvider) {

    this.analyticsGatewayProvider = analyticsGatewayProvider;
  }

  /**
   * Static factory that simply wraps the given provider in a new injector.
   */
  public static MembersInjector<WelcomeActivity> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider) {
    return new WelcomeActivity_MembersInjector(analyticsGatewayProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    NcActivity_MembersInjector.injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
  }
}
