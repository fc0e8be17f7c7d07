package com.bravenix.mail.repositories.receiver;

import android.content.Intent;

import io.reactivex.g;

public interface IIntentReceiverRepository {
    g<Intent> registerBroadcastFlowable(String action);
}
