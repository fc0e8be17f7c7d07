/*
 * Supplies IRx2Scheduler instances by calling Rx2JavaModule.provideRx2Scheduler. A null result
 * raises a NullPointerException that carries the given message.
 */
package com.bravenix.mail.di.rx;

import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Rx2JavaModule_ProvideRx2SchedulerFactory implements Factory<IRx2Scheduler> {
  private final Rx2JavaModule module;

  public Rx2JavaModule_ProvideRx2SchedulerFactory(Rx2JavaModule module) {
    this.module = module;
  }

  /**
   * The factory keeps no cache, and each call asks the module again, so the singleton scope
   * depends on whatever wraps this factory.
   */
  @Override
  public IRx2Scheduler get() {
    return Preconditions.checkNotNull(
        module.provideRx2Scheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Rx2JavaModule_ProvideRx2SchedulerFactory create(Rx2JavaModule module) {
    return new Rx2JavaModule_ProvideRx2SchedulerFactory(module);
  }

  /**
   * Static path for callers that already hold a module instance; it applies the same null check
   * without building a factory.
   */
  public static IRx2Scheduler proxyProvideRx2Scheduler(Rx2JavaModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRx2Scheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
