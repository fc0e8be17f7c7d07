/*
 * Fans each analytics call out to Mixpanel and Facebook, so callers use one AnalyticsGateway for
 * both. Constructing it initializes both SDKs, and every call is passed to each backend in list
 * order, Mixpanel first.
 */
package com.bravenix.mail.analytics;

import android.content.Context;

import com.bravenix.mail.analytics.model.AnalyticProp;

import java.util.ArrayList;
import java.util.List;

public class NCTAnalytics implements AnalyticsGateway {

    /**
     * Filled only in the constructor; nothing adds or removes gateways afterwards.
     */
    private final List<AnalyticsGateway> analyticsGateways = new ArrayList<>();

    public NCTAnalytics(Context context) {
        analyticsGateways.add(new MixPanelAnalytics(context));
        analyticsGateways.add(new FacebookAnalytics(context));
    }

    /**
     * Отправляет обычное событие
     *
     * @param eventName
     */
    @Override
    public void sendEvent(String eventName) {
        for (AnalyticsGateway analyticsGateway : analyticsGateways) {
            analyticsGateway.sendEvent(eventName);
        }
    }

    /**
     * Отправляет событие с аттрибутами
     *
     * @param eventName
     * @param props
     */
    @Override
    public void sendEvent(String eventName, AnalyticProp... props) {
        // The same props array is passed unchanged to each backend. No exception is caught here,
        // so a throw from Mixpanel keeps Facebook from receiving that event.
        for (AnalyticsGateway analyticsGateway : analyticsGateways) {
            analyticsGateway.sendEvent(eventName, props);
        }
    }

    @Override
    public void flush() {
        for (AnalyticsGateway analyticsGateway : analyticsGateways) {
            analyticsGateway.flush();
        }
    }

    @Override
    public void activateAnalytics(Context context) {
        for (AnalyticsGateway analyticsGateway : analyticsGateways) {
            analyticsGateway.activateAnalytics(context);
        }
    }

    @Override
    public void deactivateAnalytics(Context context) {
        for (AnalyticsGateway analyticsGateway : analyticsGateways) {
            analyticsGateway.deactivateAnalytics(context);
        }
    }
}
