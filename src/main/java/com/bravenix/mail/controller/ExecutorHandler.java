/*
 * Holds two shared, named thread pools, one for SQL work and one for operations. Each pool is
 * exposed both as an executor and as an RxJava 1 Scheduler built on that executor. Both pools are
 * created when the class is first loaded and are static for the life of the process.
 */
package com.bravenix.mail.controller;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class ExecutorHandler {

    public static Exec sqlExec = new Exec("sql");

    public static Exec operationExec = new Exec("oper");

    public static class Exec {
        final String name;

        private ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Threads are named from the pool name and a counter that starts at 1 per Exec,
                // for example "sql #1" and then "sql #2".
                return new Thread(r, name + " #" + mCount.getAndIncrement());
            }
        };


        /**
         * The work queue holds at most 128 waiting tasks.
         */
        private final BlockingQueue<Runnable> pool = new LinkedBlockingQueue<>(128);
        public MyThreadPoolExecutor executor = new MyThreadPoolExecutor(3, 6, 15L, TimeUnit.SECONDS, pool, threadFactory);

        public void drop() {
        }

        /**
         * The Scheduler hands work to executor, so Rx work scheduled here shares the same threads
         * and the same bounded queue.
         */
        public Scheduler scheduler = Schedulers.from(executor);

        Exec(String name) {
            this.name = name;
        }
    }
}
