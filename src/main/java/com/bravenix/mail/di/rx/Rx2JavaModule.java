/*
 * Dagger module that installs a global RxJava 2 error handler when it is constructed, and binds
 * one shared IRx2Scheduler.
 */
package com.bravenix.mail.di.rx;

import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.utils.rx2.Rx2Scheduler;

import dagger.Provides;

import io.reactivex.plugins.RxJavaPlugins;

import javax.inject.Singleton;

@dagger.Module
public class Rx2JavaModule {

    /**
     * The handler is set as a side effect of the constructor, so it takes effect only once the
     * module is instantiated.
     */
    public Rx2JavaModule() {
        // Global handler for otherwise undeliverable RxJava 2 errors
        RxJavaPlugins.setErrorHandler(e -> Log.e(e.getMessage()));
    }

    /**
     * Singleton scope makes the component reuse one Rx2Scheduler.
     */
    @Singleton
    @Provides
    IRx2Scheduler provideRx2Scheduler() {
        return new Rx2Scheduler();
    }

}
