package com.bravenix.mail.compose;

import rx.g;

/**
 * Supplies the rx.g schedulers, so callers choose threads without creating them.
 */
public interface IRxScheduler {

    g getMainThreadScheduler();

    g getIOScheduler();

    g getNewThreadScheduler();

    g getComputationScheduler();

    g getTimerScheduler();
}
