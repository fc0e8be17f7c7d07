/*
 * Sends analytics events to Mixpanel through one MixpanelAPI instance. The constructor ties event
 * tracking and the people profile to the device's distinct id and sets a fixed first-name
 * property; events are then tracked with their props gathered into one JSON object.
 */
package com.bravenix.mail.analytics;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.bravenix.mail.analytics.model.AnalyticProp;
import com.bravenix.mail.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

class MixPanelAnalytics implements AnalyticsGateway {
    private static final String FIRST_NAME_VALUE = "John Galt";
    private static final String FIRST_NAME = "$first_name";
    private MixpanelAPI mixpanel;

    MixPanelAnalytics(Context context) {
        mixpanel =
                MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN");

        // Using the same id for identify and getPeople().identify links tracked events and people
        // properties to one profile.
        final String distinctId =
                mixpanel.getDistinctId();
        mixpanel.identify(distinctId);
        mixpanel.getPeople().identify(distinctId);

        mixpanel.getPeople().set(FIRST_NAME, FIRST_NAME_VALUE);
    }

    @Override
    public void sendEvent(String eventName) {
        mixpanel.track(eventName);
    }

    @Override
    public void sendEvent(String eventName, AnalyticProp... props) {
        final JSONObject json = new JSONObject();
        for (AnalyticProp prop : props) {
            final String propName = prop.getPropName();
            final String value = prop.getValue();
            try {
                json.put(propName, value);
            } catch (JSONException e) {
                Log.e("Error forming json: %s %s", e.getMessage(), e.toString());
                e.printStackTrace();
            }
        }
        mixpanel.track(eventName, json);
    }

    @Override
    public void flush() {
        mixpanel.flush();
    }

    /**
     * Does nothing for Mixpanel, though NCTAnalytics still calls it along with every other
     * gateway.
     */
    @Override
    public void activateAnalytics(Context context) {
    }

    @Override
    public void deactivateAnalytics(Context context) {
    }
}
