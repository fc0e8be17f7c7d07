/*
 * Supplies the shared IRxScheduler by calling RxSchedulersModule.provideRxScheduler, and raises a
 * NullPointerException with the given message if that returns null.
 */
package com.bravenix.mail.di.rx;

import com.bravenix.mail.utils.rx.IRxScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RxSchedulersModule_ProvideRxSchedulerFactory implements Factory<IRxScheduler> {
  private final RxSchedulersModule module;

  public RxSchedulersModule_ProvideRxSchedulerFactory(RxSchedulersModule module) {
    this.module = module;
  }

  /**
   * Each call creates a new RxScheduler through the module, so only a scoping wrapper makes the
   * binding a singleton.
   */
  @Override
  public IRxScheduler get() {
    return Preconditions.checkNotNull(
        module.provideRxScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxSchedulersModule_ProvideRxSchedulerFactory create(RxSchedulersModule module) {
    return new RxSchedulersModule_ProvideRxSchedulerFactory(module);
  }

  /**
   * Static path for callers that hold the module directly; it applies the same null check.
   */
  public static IRxScheduler proxyProvideRxScheduler(RxSchedulersModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
