/*
 * Supplies application-wide objects for a Dagger graph: the App instance as the Context, the
 * connectivity system service, the analytics gateway and the helper that wraps it, the
 * network-state gateway and the intent-receiver repository. Every method is marked @Singleton, so
 * a component scoped to that annotation builds each object once and shares it. The analytics
 * helper is built from the gateway this module provides, and the connectivity and network-state
 * objects are built from the Context it provides.
 */
package com.bravenix.mail.di;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bravenix.mail.App;
import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.NCTAnalytics;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.gateways.network.NetworkStateGateway;
import com.bravenix.mail.repositories.receiver.IIntentReceiverRepository;
import com.bravenix.mail.repositories.receiver.IntentReceiverRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {
    /**
     * Held so that context() and provideAnalyticsGateway hand out the same App object.
     */
    App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    @Singleton
    public Context context() {
        return app;
    }

    @Provides
    @Singleton
    ConnectivityManager ConnectivityManager(Context context) {
        // The cast is needed because getSystemService returns Object; for CONNECTIVITY_SERVICE the
        // platform returns a ConnectivityManager.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    AnalyticsGateway provideAnalyticsGateway() {
        return new NCTAnalytics(app);
    }

    @Provides
    @Singleton
    AnalyticsSendUtils provideAnalyticsSendUtils(AnalyticsGateway analyticsGateway) {
        return new AnalyticsSendUtils(analyticsGateway);
    }

    @Provides
    @Singleton
    INetworkStateGateway provideNetworkStateReceiver(Context context) {
        NetworkStateGateway networkStateGateway = new NetworkStateGateway(context);
        // init() runs before the gateway is returned, so consumers receive a gateway that has
        // already been initialised.
        networkStateGateway.init();
        return networkStateGateway;
    }

    @Provides
    @Singleton
    IIntentReceiverRepository provideIntentReceiverRepository(
            IntentReceiverRepository intentReceiverRepository) {
        // Binds the interface to the concrete class, which Dagger must be able to construct itself
        // through its own binding.
        return intentReceiverRepository;
    }

}
