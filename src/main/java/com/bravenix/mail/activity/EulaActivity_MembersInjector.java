/*
 * Dagger members injector for EulaActivity. It holds one AnalyticsGateway provider, and in
 * injectMembers it takes a value from that provider. It writes the value into the field
 * EulaActivity inherits, through NcActivity_MembersInjector's static setter, because EulaActivity
 * declares no injected fields of its own.
 */
package com.bravenix.mail.activity;

import com.bravenix.mail.analytics.AnalyticsGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EulaActivity_MembersInjector implements MembersInjector<EulaActivity> {
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  public EulaActivity_MembersInjector(Provider<AnalyticsGateway> analyticsGatewayProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
  }

  public static MembersInjector<EulaActivity> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider) {
    return new EulaActivity_MembersInjector(analyticsGatewayProvider);
  }

  @Override
  public void injectMembers(EulaActivity instance) {
    NcActivity_MembersInjector.injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
  }
}
