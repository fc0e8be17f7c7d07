package com.bravenix.myofficeauth.common;

import io.reactivex.e.a_2;
import io.reactivex.y;

/**
 * Default implementation; each call delegates to a static factory and keeps no state.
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
