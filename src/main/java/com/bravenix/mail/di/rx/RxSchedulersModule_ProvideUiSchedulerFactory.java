/*
 * Supplies the UiSched Scheduler from RxSchedulersModule.provideUiScheduler, which returns
 * AndroidSchedulers.mainThread(), and fails with a NullPointerException if that is null.
 */
package com.bravenix.mail.di.rx;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class RxSchedulersModule_ProvideUiSchedulerFactory implements Factory<Scheduler> {
  private final RxSchedulersModule module;

  public RxSchedulersModule_ProvideUiSchedulerFactory(RxSchedulersModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return Preconditions.checkNotNull(
        module.provideUiScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxSchedulersModule_ProvideUiSchedulerFactory create(RxSchedulersModule module) {
    return new RxSchedulersModule_ProvideUiSchedulerFactory(module);
  }

  /**
   * Static path for callers that hold the module directly, with the same null check.
   */
  public static Scheduler proxyProvideUiScheduler(RxSchedulersModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUiScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
