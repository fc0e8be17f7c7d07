package com.bravenix.mail.compose;

import rx.Scheduler;

/**
 * Supplies the rx.Scheduler schedulers, so callers choose threads without creating them.
 */
public interface IRxScheduler {

    Scheduler getMainThreadScheduler();

    Scheduler getIOScheduler();

    Scheduler getNewThreadScheduler();

    Scheduler getComputationScheduler();

    Scheduler getTimerScheduler();
}
