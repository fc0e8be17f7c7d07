package com.bravenix.mail.utils.rx2;

import io.reactivex.e.a_2;
import io.reactivex.y;

/**
 * This is the RxJava 2 counterpart of RxScheduler. It exposes only the IO, main-thread and
 * new-thread schedulers.
 */
public class Rx2Scheduler implements IRx2Scheduler {

    @Override
    public y getIOScheduler() {
        return a_2.b();
    }

    @Override
    public y getMainThreadScheduler() {
        return io.reactivex.a.b.a_2.a();
    }

    @Override
    public y getNewThreadScheduler() {
        return a_2.d();
    }

}
