/*
 * Wraps an injected pair of RxJava 1 schedulers into reusable transformers that move subscription
 * work to the background scheduler.
 */
package com.bravenix.mail.utils.rx;

import rx.Observable;
import rx.Scheduler;
import rx.Single;

@SuppressWarnings("unused")
public class RxSchedulerManager {
    private final Scheduler ioScheduler;
    private final Scheduler uiScheduler;

    public RxSchedulerManager(Scheduler ioScheduler, Scheduler uiScheduler) {
        this.ioScheduler = ioScheduler;
        this.uiScheduler = uiScheduler;
    }

    public <T> Observable.Transformer<T, T> applySchedulers() {
        // subscribeOn sets where upstream work starts; observeOn switches only the emissions
        // delivered downstream.
        return observable -> observable.subscribeOn(ioScheduler)
                .observeOn(uiScheduler);
    }

    public <T> Single.Transformer<T, T> applySchedulersFoSingle() {
        return single -> single.subscribeOn(ioScheduler)
                .observeOn(uiScheduler);
    }
}
