/*
 * Supplies RxJava schedulers for I/O, main-thread and new-thread work.
 */
package com.bravenix.myofficeauth.common;

import io.reactivex.Scheduler;

public interface IRx2Scheduler {
    Scheduler getIOScheduler();
    Scheduler getMainThreadScheduler();
    Scheduler getNewThreadScheduler();
}
