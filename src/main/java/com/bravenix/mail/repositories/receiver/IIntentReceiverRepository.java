/*
 * Exposes broadcasts for a given action as a stream of intents.
 */
package com.bravenix.mail.repositories.receiver;

import android.content.Intent;

import io.reactivex.Flowable;

public interface IIntentReceiverRepository {
    Flowable<Intent> registerBroadcastFlowable(String action);
}
