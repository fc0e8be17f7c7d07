package com.bravenix.mail;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bravenix.mail.analytics.AnalyticsGateway;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * Tracks whether any activity of the app is on screen. Background work (sync job, IDLE handler)
 * reads it to decide whether a new-mail notification is needed.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Started and not yet stopped activities. Read from worker threads, written on the main
     * thread.
     */
    private static final AtomicInteger startedActivities = new AtomicInteger();

    @Inject
    AnalyticsGateway analyticsGateway;

    /**
     * One instance is registered per application start; it begins with no activity on screen.
     */
    public AppLifecycleCallbacks() {
        startedActivities.set(0);
    }

    public static boolean isAppForeground() {
        return startedActivities.get() > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        analyticsGateway.activateAnalytics(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        analyticsGateway.deactivateAnalytics(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the last visible activity stops the app goes to the background; queued analytics
        // events are sent then.
        if (startedActivities.decrementAndGet() <= 0) {
            startedActivities.set(0);
            analyticsGateway.flush();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
