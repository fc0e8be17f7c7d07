/*
 * Supplies RxJava 1 schedulers from the library's shared pools and RxAndroid's main looper, and
 * serves both this package's and the compose package's scheduler interface with one object.
 */
package com.bravenix.mail.utils.rx;

import com.bravenix.mail.controller.ExecutorHandler;

import rx.android.schedulers.AndroidSchedulers;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class RxScheduler implements IRxScheduler, com.bravenix.mail.compose.IRxScheduler {

    @Override
    public Scheduler getComputationScheduler() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler getIOScheduler() {
        return Schedulers.io();
    }

    @Override
    public Scheduler getNewThreadScheduler() {
        return Schedulers.newThread();
    }

    @Override
    public Scheduler getMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getTimerScheduler() {
        // Timer work shares the computation pool; no separate timer scheduler is created.
        return Schedulers.computation();
    }

    @Override
    public Scheduler getCustomOperationScheduler() {
        // Read on every call from ExecutorHandler.operationExec, so work goes to whatever
        // scheduler that holds at the time.
        return ExecutorHandler.operationExec.scheduler;
    }
}
