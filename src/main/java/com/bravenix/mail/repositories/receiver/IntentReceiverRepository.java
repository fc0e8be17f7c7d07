package com.bravenix.mail.repositories.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.g;
import io.reactivex.h;

import javax.inject.Inject;

public class IntentReceiverRepository implements IIntentReceiverRepository {

    private final Context context;

    @Inject
    public IntentReceiverRepository(Context context) {
        this.context = context;
    }

    @Override
    public g<Intent> registerBroadcastFlowable(String action) {
        return g.a(emitter -> registerBroadcast(action, emitter), BackpressureStrategy.BUFFER);
    }

    private void registerBroadcast(String action, h<Intent> emitter) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                emitter.a(intent);
            }
        };

        context.registerReceiver(receiver, new IntentFilter(action));
        emitter.a(() -> context.unregisterReceiver(receiver));
    }
}
