/*
 * Sends analytics events to Facebook App Events through one AppEventsLogger created at
 * construction, and forwards app activation and deactivation to the SDK.
 */
package com.bravenix.mail.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.bravenix.mail.analytics.model.AnalyticProp;

class FacebookAnalytics implements AnalyticsGateway {

    private AppEventsLogger facebookLogger;

    /**
     * The application id is set before sdkInitialize, and the logger is created only after the SDK
     * has been initialized with it.
     */
    FacebookAnalytics(Context context) {
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(context);
        facebookLogger = AppEventsLogger.newLogger(context);
    }

    @Override
    public void sendEvent(String eventName) {
        facebookLogger.logEvent(eventName);
    }

    @Override
    public void sendEvent(String eventName, AnalyticProp... props) {
        // Each prop becomes a string parameter; if two props share a name, the later one
        // overwrites the earlier in the Bundle.
        Bundle parameters = new Bundle();
        for (AnalyticProp prop : props) {
            parameters.putString(prop.getPropName(), prop.getValue());
        }
        facebookLogger.logEvent(eventName, parameters);
    }

    @Override
    public void flush() {
        facebookLogger.flush();
    }

    @Override
    public void activateAnalytics(Context context) {
        AppEventsLogger.activateApp(context);
    }

    @Override
    public void deactivateAnalytics(Context context) {
        AppEventsLogger.deactivateApp(context);
    }
}
