/*
 * Handler for a task that a MyThreadPoolExecutor refused, given both the task and that executor.
 */
package com.bravenix.mail.controller;

public interface MyRejectedExecutionHandler {

    void rejectedExecution(Runnable runnable, MyThreadPoolExecutor poolExecutor);
}
