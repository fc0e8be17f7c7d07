/*
 * Implements the scheduler interface with the standard RxJava I/O and new-thread schedulers and
 * the RxAndroid main-thread scheduler.
 */
package com.bravenix.myofficeauth.common;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

public class Rx2Scheduler implements IRx2Scheduler {
    @Override
    public Scheduler getIOScheduler() {
        return Schedulers.io();
    }

    @Override
    public Scheduler getMainThreadScheduler() {
        // Work observed here runs on the Android main looper thread.
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getNewThreadScheduler() {
        return Schedulers.newThread();
    }
}
