/*
 * Dagger members injector for NcActivity's single field, the analytics gateway. Its static
 * injectAnalyticsGateway is the setter that the EulaActivity, FolderMngActivity and MainActivity
 * injectors call. The inherited field is therefore assigned in one place, while each subclass
 * injector supplies its own provider.
 */
package com.bravenix.mail.activity;

import com.bravenix.mail.analytics.AnalyticsGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NcActivity_MembersInjector implements MembersInjector<NcActivity> {
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  public NcActivity_MembersInjector(Provider<AnalyticsGateway> analyticsGatewayProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
  }

  public static MembersInjector<NcActivity> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider) {
    return new NcActivity_MembersInjector(analyticsGatewayProvider);
  }

  @Override
  public void injectMembers(NcActivity instance) {
    injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
  }

  public static void injectAnalyticsGateway(NcActivity instance,
      AnalyticsGateway analyticsGateway) {
    instance.analyticsGateway = analyticsGateway;
  }
}
