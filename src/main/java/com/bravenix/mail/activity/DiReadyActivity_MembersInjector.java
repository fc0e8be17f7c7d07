/*
 * Injects only the analytics gateway field inherited from NcActivity, by reusing
 * NcActivity_MembersInjector's static helper.
 */
package com.bravenix.mail.activity;

import com.bravenix.mail.analytics.AnalyticsGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiReadyActivity_MembersInjector implements MembersInjector<DiReadyActivity> {
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  /**
   * Only keeps the provider; its get is deferred until injectMembers.
   */
  public DiReadyActivity_MembersInjector(Provider<AnalyticsGateway> analyticsGatewayProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
  }

  public static MembersInjector<DiReadyActivity> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider) {
    return new DiReadyActivity_MembersInjector(analyticsGatewayProvider);
  }

  @Override
  public void injectMembers(DiReadyActivity instance) {
    // One provider value per call, assigned through the shared base-class helper.
    NcActivity_MembersInjector.injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
  }
}
