package com.bravenix.myofficeauth.common;

import io.reactivex.y;

/**
 * Abstraction over the three schedulers the auth code asks for by purpose.
 */
public interface IRx2Scheduler {
    y getIOScheduler();
    y getMainThreadScheduler();
    y getNewThreadScheduler();
}
