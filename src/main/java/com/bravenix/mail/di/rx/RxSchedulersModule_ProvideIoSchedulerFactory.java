/*
 * Supplies the OperSched Scheduler by calling RxSchedulersModule.provideIoScheduler, and fails
 * with a NullPointerException if the module returns null.
 */
package com.bravenix.mail.di.rx;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class RxSchedulersModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  private final RxSchedulersModule module;

  public RxSchedulersModule_ProvideIoSchedulerFactory(RxSchedulersModule module) {
    this.module = module;
  }

  /**
   * The factory keeps no cache, so each call reads ExecutorHandler.operationExec.scheduler again
   * through the module.
   */
  @Override
  public Scheduler get() {
    return Preconditions.checkNotNull(
        module.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxSchedulersModule_ProvideIoSchedulerFactory create(RxSchedulersModule module) {
    return new RxSchedulersModule_ProvideIoSchedulerFactory(module);
  }

  /**
   * Applies the same null check for callers that pass a module instance directly.
   */
  public static Scheduler proxyProvideIoScheduler(RxSchedulersModule instance) {
    return Preconditions.checkNotNull(
        instance.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
