package com.bravenix.mail.utils.rx;

import rx.g;

/**
 * Callers get schedulers through this interface rather than from static factories.
 */
@SuppressWarnings("unused")
public interface IRxScheduler {
    /**
     * CPU bound tasks
     */
    g getComputationScheduler();

    /**
     * I/O bound tasks
     */
    g getIOScheduler();

    g getNewThreadScheduler();

    g getMainThreadScheduler();

    g getTimerScheduler();

    g getCustomOperationScheduler();
}
