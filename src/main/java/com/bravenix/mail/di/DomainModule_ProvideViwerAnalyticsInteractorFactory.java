/*
 * Supplies the mail viewer's analytics interactor: get() resolves the AnalyticsGateway provider
 * and passes it to DomainModule.provideViwerAnalyticsInteractor, which wraps it in a new
 * AnalyticsInteractor, and then rejects a null result. The static create and proxy methods give
 * the same path, through a new factory or from a gateway already resolved.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.viewer.IMailViewerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideViwerAnalyticsInteractorFactory implements Factory<IMailViewerContract.IAnalyticsInteractor> {
    private final DomainModule module;
    private final Provider<AnalyticsGateway> analyticsGatewayProvider;

    public DomainModule_ProvideViwerAnalyticsInteractorFactory(DomainModule module, Provider<AnalyticsGateway> analyticsGatewayProvider) {
        this.module = module;
        this.analyticsGatewayProvider = analyticsGatewayProvider;
    }

    @Override
    public IMailViewerContract.IAnalyticsInteractor get() {
        // No instance is kept here, so each call yields a new AnalyticsInteractor around the
        // gateway the provider returns; a null result throws a NullPointerException.
        return Preconditions.checkNotNull(module.provideViwerAnalyticsInteractor(analyticsGatewayProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DomainModule_ProvideViwerAnalyticsInteractorFactory create(DomainModule module, Provider<AnalyticsGateway> analyticsGatewayProvider) {
        return new DomainModule_ProvideViwerAnalyticsInteractorFactory(module, analyticsGatewayProvider);
    }

    public static IMailViewerContract.IAnalyticsInteractor proxyProvideViwerAnalyticsInteractor(DomainModule instance, AnalyticsGateway analyticsGateway) {
        return Preconditions.checkNotNull(instance.provideViwerAnalyticsInteractor(analyticsGateway), "Cannot return null from a non-@Nullable @Provides method");
    }
}
