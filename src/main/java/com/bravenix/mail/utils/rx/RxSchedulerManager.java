package com.bravenix.mail.utils.rx;

import rx.d_2;
import rx.g;
import rx.h;

@SuppressWarnings("unused")
public class RxSchedulerManager {
    private final g ioScheduler;
    private final g uiScheduler;

    /**
     * Both schedulers are fixed at construction. The same pair is applied to every stream passed
     * through these transformers.
     */
    public RxSchedulerManager(g ioScheduler, g uiScheduler) {
        this.ioScheduler = ioScheduler;
        this.uiScheduler = uiScheduler;
    }

    public <T> d_2.c<T, T> applySchedulers() {
        return observable -> observable.b(ioScheduler)
                .a(uiScheduler);
    }

    /**
     * This is the Single counterpart of applySchedulers, with the same two schedulers.
     */
    public <T> h.b_2<T, T> applySchedulersFoSingle() {
        return single -> single.b(ioScheduler)
                .a(uiScheduler);
    }
}
