/*
 * Exposes the I/O, main-thread and new-thread schedulers for RxJava 2.
 */
package com.bravenix.mail.utils.rx2;

import io.reactivex.Scheduler;

@SuppressWarnings("unused")
public interface IRx2Scheduler {
    Scheduler getIOScheduler();

    Scheduler getMainThreadScheduler();

    Scheduler getNewThreadScheduler();
}
