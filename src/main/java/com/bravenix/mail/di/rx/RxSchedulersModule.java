/*
 * Dagger module that binds the Rx 1 schedulers: a shared IRxScheduler, the operation and SQL
 * schedulers taken from ExecutorHandler's static executors, and the Android main-thread scheduler.
 * The OperSched, SqlSched and UiSched qualifiers keep the three Scheduler bindings apart. Each of
 * the two RxSchedulerManager bindings pairs one background scheduler with the UI scheduler.
 */
package com.bravenix.mail.di.rx;

import com.bravenix.mail.controller.ExecutorHandler;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx.RxScheduler;
import com.bravenix.mail.utils.rx.RxSchedulerManager;

import dagger.Provides;

import javax.inject.Singleton;

import rx.android.schedulers.AndroidSchedulers;
import rx.Scheduler;

@dagger.Module
public class RxSchedulersModule {

    @Singleton
    @Provides
    public IRxScheduler provideRxScheduler() {
        return new RxScheduler();
    }

    @Singleton
    @Provides
    @OperSched
    public Scheduler provideIoScheduler() {
        // Returns the scheduler field of the static operation executor, so every consumer shares
        // that executor's threads.
        return ExecutorHandler.operationExec.scheduler;
    }

    @Singleton
    @Provides
    @SqlSched
    public Scheduler provideSqlScheduler() {
        return ExecutorHandler.sqlExec.scheduler;
    }

    @Singleton
    @Provides
    @UiSched
    public Scheduler provideUiScheduler() { return AndroidSchedulers.mainThread(); }

    /**
     * The manager's first argument is the background scheduler and its second is the main-thread
     * one.
     */
    @Singleton
    @Provides
    @OperSched
    public RxSchedulerManager provideOperManager(@OperSched Scheduler ioScheduler,
                                                 @UiSched Scheduler uiScheduler) {
        return new RxSchedulerManager(ioScheduler, uiScheduler);
    }

    @Singleton
    @Provides
    @SqlSched
    public RxSchedulerManager provideSqlManager(@SqlSched Scheduler sqlScheduler,
                                                @UiSched Scheduler uiScheduler) {
        return new RxSchedulerManager(sqlScheduler, uiScheduler);
    }
}
