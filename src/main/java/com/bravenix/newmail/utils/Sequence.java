/*
 * Process-wide counter that hands out increasing ids from one lazily created shared instance.
 */
package com.bravenix.newmail.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    /**
     * Starts at 1000 and is incremented before it is returned, so the first call yields 1001.
     */
    private final AtomicLong mCurrentVal = new AtomicLong(1000);

    //Avoid synchronized
    private static class Holder {
        private static final Sequence INSTANCE = new Sequence();
    }

    public static Sequence get() {
        return Holder.INSTANCE;
    }

    public int nextInt() {
        // The cast keeps only the low 32 bits of the long value.
        return (int) nextLong();
    }

    public synchronized long nextLong() {
        return mCurrentVal.incrementAndGet();
    }
}
