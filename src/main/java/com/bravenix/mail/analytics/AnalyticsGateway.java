/*
 * Contract for one analytics backend: send named events with or without properties, flush queued
 * events, and follow app activation.
 */
package com.bravenix.mail.analytics;

import android.content.Context;

import com.bravenix.mail.analytics.model.AnalyticProp;

public interface AnalyticsGateway {

    void sendEvent(String eventName);

    void sendEvent(String eventName, AnalyticProp... props);

    void flush();

    void activateAnalytics(Context context);

    void deactivateAnalytics(Context context);

}
