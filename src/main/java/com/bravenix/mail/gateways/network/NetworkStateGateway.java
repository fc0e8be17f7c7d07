/*
 * Turns Android connectivity-change broadcasts into a stream of true/false network states. Once
 * init registers this receiver for CONNECTIVITY_ACTION, each broadcast runs onReceive, which asks
 * ConnectivityManager whether the active network is connected and pushes the answer into a shared
 * BehaviorSubject. getNetworkStateFlowable exposes that subject as a Flowable that keeps only the
 * newest value and drops repeats. The subject starts empty, so subscribers get nothing until a
 * broadcast has arrived.
 */
package com.bravenix.mail.gateways.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Realization of {@link INetworkStateGateway}
 * Supposed to be initialized before work with network starts
 *
 */
public class NetworkStateGateway extends BroadcastReceiver implements INetworkStateGateway {
    private final Context context;
    private final Subject<Boolean> networkStateSubject;

    public NetworkStateGateway(Context context) {
        this.context = context;
        // BehaviorSubject replays the last pushed state to each new subscriber.
        this.networkStateSubject = BehaviorSubject.create();
    }

    /**
     * @return {@code true} if there is internet access
     */
    private boolean isNetworkStateActive() {
        boolean isNetworkStateActive = false;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // With no active network, getActiveNetworkInfo gives null and the result stays false.
            isNetworkStateActive = activeNetwork != null &&
                    activeNetwork.getState() == NetworkInfo.State.CONNECTED;
        }

        return isNetworkStateActive;
    }

    /**
     * Starts network observer
     */
    public void init(){
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        networkStateSubject.onNext(isNetworkStateActive());
    }

    @Override
    public Flowable<Boolean> getNetworkStateFlowable() {
        // LATEST keeps only the newest state for a slow consumer, and distinctUntilChanged turns
        // true, true, false into true, false.
        return networkStateSubject.toFlowable(BackpressureStrategy.LATEST)
                .distinctUntilChanged();
    }
}
