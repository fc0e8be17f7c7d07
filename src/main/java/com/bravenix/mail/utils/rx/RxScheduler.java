package com.bravenix.mail.utils.rx;

import com.bravenix.mail.controller.ExecutorHandler;

import rx.a.b.a_2;
import rx.g;
import rx.schedulers.Schedulers;

public class RxScheduler implements IRxScheduler {

    @Override
    public g getComputationScheduler() {
        return Schedulers.computation();
    }

    @Override
    public g getIOScheduler() {
        return Schedulers.io();
    }

    @Override
    public g getNewThreadScheduler() {
        return Schedulers.newThread();
    }

    @Override
    public g getMainThreadScheduler() {
        return a_2.a();
    }

    @Override
    public g getTimerScheduler() {
        // The timer scheduler uses the same computation pool as getComputationScheduler.
        return Schedulers.computation();
    }

    @Override
    public g getCustomOperationScheduler() {
        // Operations running here share the scheduler held by ExecutorHandler's operation
        // executor.
        return ExecutorHandler.operationExec.scheduler;
    }
}
