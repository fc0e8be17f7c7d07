/*
 * Watches the operation pool's worker threads and evicts those stuck in the BLOCKED state.
 * startTimer schedules a check every 5 seconds. Each check records when a worker was first seen
 * blocked; once the worker has stayed blocked for more than 4 seconds, the check removes it from
 * the worker set, interrupts it and notifies its monitor. A worker seen in any other state has its
 * record cleared.
 */
package com.bravenix.mail.controller;

import com.bravenix.mail.utils.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class ExecutorhandlerTimer {

    private static boolean checkOperationExecuting = false;

    private static final long BLOCK_THREAD_MAX_TIME = 4000;

    private static final long CHECK_BLOCKING_STHREAD_DALAY = 5000;

    private static Timer timer = null;

    HashMap<Thread, Long> blockedThreadsNameLastTime = new HashMap<>();

    public void startTimer() {
        // The flag and timer are static, so only the first startTimer call in the process starts a
        // timer. The task stays bound to the instance that made that call and to that instance's
        // map.
        if (!checkOperationExecuting) {
            checkOperationExecuting = true;
            if (timer == null) {
                timer = new Timer();
                class CheckBlockingTreadsTask extends TimerTask {

                    @Override
                    public void run() {
                        deleteMonitorThread();
                    }
                }
                // The first check runs at once, and later checks run every
                // CHECK_BLOCKING_STHREAD_DALAY milliseconds.
                timer.schedule(new CheckBlockingTreadsTask(),
                               0,
                               CHECK_BLOCKING_STHREAD_DALAY);
            }
        }
    }

    private void deleteMonitorThread() {
        Iterator it = ExecutorHandler.operationExec.executor.workers.iterator();
        while (it.hasNext()) {
            MyThreadPoolExecutor.Worker w = (MyThreadPoolExecutor.Worker) it.next();
            if (w.thread.getState() == Thread.State.BLOCKED) {
                if (isLongTimeBlockedState(w.thread)) {
                    Log.i("Thread removed by timer %s", w.thread.getName());
                    // Removal goes through the iterator, so the worker leaves the executor's
                    // workers collection during the walk.
                    it.remove();
                    blockedThreadsNameLastTime.remove(w.thread);
                    try {
                        w.thread.interrupt();
                        synchronized (w.thread) {
                            w.thread.notify();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            } else {
                // Clearing the record means a thread is evicted only if it is seen blocked on
                // consecutive checks.
                if (blockedThreadsNameLastTime.containsKey(w.thread)) {
                    blockedThreadsNameLastTime.remove(w.thread);
                }
            }
        }
    }

    private boolean isLongTimeBlockedState(Thread thread) {
        boolean ret = false;
        long currTime = System.currentTimeMillis();
        if (blockedThreadsNameLastTime.containsKey(thread)) {
            long btime = currTime - blockedThreadsNameLastTime.get(thread);
            Log.i("Thread block time %s %d", thread.getName(), btime);
            // Example: a thread first seen blocked at t=0 is recorded and returns false. At the
            // next check, near t=5000, the elapsed time is 5000 > 4000, so it returns true. In
            // practice eviction comes on the second blocked sighting in a row.
            ret = btime > BLOCK_THREAD_MAX_TIME;
        } else {
            blockedThreadsNameLastTime.put(thread, currTime);
        }
        return ret;
    }

}
