package com.bravenix.mail.di.rx;

import dagger.a.c;
import dagger.a.e;

import rx.g;

/**
 * This class keeps no instance, so each get calls the module again.
 */
public final class RxSchedulersModule_ProvideIoSchedulerFactory implements c<g> {
  private final RxSchedulersModule module;

  public RxSchedulersModule_ProvideIoSchedulerFactory(RxSchedulersModule module) {
    this.module = module;
  }

  @Override
  public g get() {
    return e.a(
        module.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxSchedulersModule_ProvideIoSchedulerFactory create(RxSchedulersModule module) {
    return new RxSchedulersModule_ProvideIoSchedulerFactory(module);
  }

  /**
   * Static path for callers that already hold the module instance.
   */
  public static g proxyProvideIoScheduler(RxSchedulersModule instance) {
    return e.a(
        instance.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
