package com.bravenix.mail.controller;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool in the manner of ThreadPoolExecutor, with its workers open to this package:
 * ExecutorhandlerTimer removes a worker that stays blocked and interrupts its thread. A removed
 * worker no longer counts toward the pool size, so new work gets a fresh thread, and it ends as
 * soon as its current task returns.
 * <p>
 * Up to corePoolSize threads are started for new tasks; beyond that tasks wait in the queue, and
 * when the queue is full more threads are started up to maximumPoolSize. Threads above the core
 * size end after keepAliveTime without work. A task that finds the pool and the queue full is
 * refused through the rejection handler, which by default throws RejectedExecutionException.
 */
public class MyThreadPoolExecutor implements Executor {

    /**
     * The live workers. Safe to iterate, and to remove from through the iterator, while the pool
     * runs.
     */
    final Set<Worker> workers = Collections.newSetFromMap(new ConcurrentHashMap<Worker, Boolean>());

    private final int corePoolSize;
    private final int maximumPoolSize;
    private final long keepAliveNanos;
    private final BlockingQueue<Runnable> workQueue;
    private final ThreadFactory threadFactory;
    private final MyRejectedExecutionHandler rejectedExecutionHandler = (runnable, poolExecutor) -> {
        throw new RejectedExecutionException("Task " + runnable + " rejected from " + poolExecutor);
    };

    public MyThreadPoolExecutor(int corePoolSize,
                                int maximumPoolSize,
                                long keepAliveTime,
                                TimeUnit unit,
                                BlockingQueue<Runnable> workQueue,
                                ThreadFactory threadFactory) {
        if (corePoolSize < 0 || maximumPoolSize <= 0 || maximumPoolSize < corePoolSize || keepAliveTime < 0) {
            throw new IllegalArgumentException();
        }
        if (workQueue == null || threadFactory == null) {
            throw new NullPointerException();
        }
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveNanos = unit.toNanos(keepAliveTime);
        this.workQueue = workQueue;
        this.threadFactory = threadFactory;
    }

    @Override
    public void execute(Runnable command) {
        if (command == null) {
            throw new NullPointerException();
        }
        synchronized (this) {
            if (workers.size() < corePoolSize && addWorker(command)) {
                return;
            }
            if (workQueue.offer(command)) {
                // Every worker may have been removed meanwhile; the queue needs one to run.
                if (workers.isEmpty()) {
                    addWorker(null);
                }
                return;
            }
            if (workers.size() < maximumPoolSize && addWorker(command)) {
                return;
            }
        }
        rejectedExecutionHandler.rejectedExecution(command, this);
    }

    @Override
    public String toString() {
        return super.toString() + "[pool size = " + workers.size() + ", queued tasks = " + workQueue.size() + "]";
    }

    private boolean addWorker(Runnable firstTask) {
        Worker worker = new Worker(firstTask);
        Thread thread = threadFactory.newThread(worker);
        if (thread == null) {
            return false;
        }
        worker.thread = thread;
        workers.add(worker);
        thread.start();
        return true;
    }

    /**
     * The next queued task, or null when this worker should end: it was removed from the pool, or
     * it is above the core size and no task came within the keep-alive time.
     */
    private Runnable getTask(Worker worker) {
        while (workers.contains(worker)) {
            try {
                Runnable task;
                if (workers.size() > corePoolSize) {
                    task = workQueue.poll(keepAliveNanos, TimeUnit.NANOSECONDS);
                    if (task == null) {
                        synchronized (this) {
                            // Only an idle thread above the core size leaves.
                            if (workers.size() > corePoolSize || !workers.contains(worker)) {
                                workers.remove(worker);
                                return null;
                            }
                        }
                        continue;
                    }
                } else {
                    task = workQueue.take();
                }
                return task;
            } catch (InterruptedException e) {
                // Interrupted by the timer after removal, or spuriously: the loop condition decides.
            }
        }
        return null;
    }

    private void workerDone(Worker worker) {
        synchronized (this) {
            workers.remove(worker);
            // Keep a thread for queued work when the last one leaves.
            if (workers.isEmpty() && !workQueue.isEmpty()) {
                addWorker(null);
            }
        }
    }

    public final class Worker implements Runnable {
        /**
         * The thread running this worker; set before the thread starts.
         */
        volatile Thread thread;
        private Runnable firstTask;

        Worker(Runnable firstTask) {
            this.firstTask = firstTask;
        }

        @Override
        public void run() {
            try {
                Runnable task = firstTask;
                firstTask = null;
                while (task != null || (task = getTask(this)) != null) {
                    // Clear an interrupt left over from an earlier task.
                    Thread.interrupted();
                    // As in ThreadPoolExecutor, an exception from the task ends this thread; the
                    // pool starts another for later work.
                    task.run();
                    task = null;
                }
            } finally {
                workerDone(this);
            }
        }
    }
}
