/*
 * Lets code obtain RxJava 1 schedulers by role, including computation, I/O, main thread and a
 * custom operation pool, through one interface.
 */
package com.bravenix.mail.utils.rx;

import rx.Scheduler;

@SuppressWarnings("unused")
public interface IRxScheduler {
    /**
     * CPU bound tasks
     */
    Scheduler getComputationScheduler();

    /**
     * I/O bound tasks
     */
    Scheduler getIOScheduler();

    Scheduler getNewThreadScheduler();

    Scheduler getMainThreadScheduler();

    Scheduler getTimerScheduler();

    Scheduler getCustomOperationScheduler();
}
