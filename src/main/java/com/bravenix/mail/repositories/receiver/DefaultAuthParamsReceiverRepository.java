/*
 * Turns broadcasts with the ACTION_FILL_AUTH action into a stream of login parameters. The intent
 * receiver registers for that action, and each received intent has its email, password and url
 * extras copied into a DefaultAuthParams.
 */
package com.bravenix.mail.repositories.receiver;

import android.content.Intent;

import com.bravenix.myofficeauth.model.DefaultAuthParams;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class DefaultAuthParamsReceiverRepository implements IDefaultAuthParamsReceiverRepository {
    private static final String ACTION_FILL_AUTH = "ACTION_FILL_AUTH";

    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_URL = "url";

    private final IIntentReceiverRepository intentReceiverRepository;

    @Inject
    public DefaultAuthParamsReceiverRepository(IIntentReceiverRepository intentReceiverRepository) {
        this.intentReceiverRepository = intentReceiverRepository;
    }

    @Override
    public Flowable<DefaultAuthParams> getAuthParameters() {
        // Registration happens per subscription, not when this method is called.
        return intentReceiverRepository.registerBroadcastFlowable(ACTION_FILL_AUTH)
                .map(intent -> convertIntentToAuthParams(intent));
    }

    final DefaultAuthParams convertIntentToAuthParams(Intent intent) {
        // An absent extra makes getStringExtra return null, so the matching field is set to null
        // rather than skipped.
        return new DefaultAuthParams()
                .setLogin(intent.getStringExtra(EXTRA_EMAIL))
                .setPassword(intent.getStringExtra(EXTRA_PASSWORD))
                .setServerUrl(intent.getStringExtra(EXTRA_URL));
    }
}
