/*
 * Implements the RxJava 2 scheduler interface with the library's standard I/O and new-thread pools
 * and RxAndroid's main-looper scheduler.
 */
package com.bravenix.mail.utils.rx2;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

public class Rx2Scheduler implements IRx2Scheduler {

    @Override
    public Scheduler getIOScheduler() {
        return Schedulers.io();
    }

    @Override
    public Scheduler getMainThreadScheduler() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getNewThreadScheduler() {
        return Schedulers.newThread();
    }

}
