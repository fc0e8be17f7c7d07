/*
 * Supplies the SqlSched Scheduler by calling RxSchedulersModule.provideSqlScheduler, and fails
 * with a NullPointerException if it returns null.
 */
package com.bravenix.mail.di.rx;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class RxSchedulersModule_ProvideSqlSchedulerFactory implements Factory<Scheduler> {
  private final RxSchedulersModule module;

  public RxSchedulersModule_ProvideSqlSchedulerFactory(RxSchedulersModule module) {
    this.module = module;
  }

  /**
   * The factory keeps no cache, so each call reads ExecutorHandler.sqlExec.scheduler again through
   * the module.
   */
  @Override
  public Scheduler get() {
    return Preconditions.checkNotNull(
        module.provideSqlScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxSchedulersModule_ProvideSqlSchedulerFactory create(RxSchedulersModule module) {
    return new RxSchedulersModule_ProvideSqlSchedulerFactory(module);
  }

  /**
   * Applies the same null check for callers that pass a module instance directly.
   */
  public static Scheduler proxyProvideSqlScheduler(RxSchedulersModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSqlScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
