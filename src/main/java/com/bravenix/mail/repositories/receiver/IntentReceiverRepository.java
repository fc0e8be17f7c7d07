/*
 * Wraps Android broadcast registration in a Flowable. Each subscriber gets its own receiver for
 * the action, every delivered intent is emitted, and disposing the subscription unregisters that
 * receiver.
 */
package com.bravenix.mail.repositories.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import javax.inject.Inject;

public class IntentReceiverRepository implements IIntentReceiverRepository {

    private final Context context;

    @Inject
    public IntentReceiverRepository(Context context) {
        this.context = context;
    }

    @Override
    public Flowable<Intent> registerBroadcastFlowable(String action) {
        // BUFFER keeps every intent queued while downstream is slow; the stream never completes on
        // its own.
        return Flowable.create(emitter -> registerBroadcast(action, emitter), BackpressureStrategy.BUFFER);
    }

    private void registerBroadcast(String action, FlowableEmitter<Intent> emitter) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                emitter.onNext(intent);
            }
        };

        context.registerReceiver(receiver, new IntentFilter(action));
        // Without this the receiver would stay registered after the subscription is disposed.
        emitter.setCancellable(() -> context.unregisterReceiver(receiver));
    }
}
