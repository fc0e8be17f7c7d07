package com.bravenix.mail.di.rx;

import dagger.a.c;
import dagger.a.e;

import rx.g;

/**
 * This class keeps no instance, so each get calls the module again.
 */
public final class RxSchedulersModule_ProvideUiSchedulerFactory implements c<g> {
  private final RxSchedulersModule module;

  public RxSchedulersModule_ProvideUiSchedulerFactory(RxSchedulersModule module) {
    this.module = module;
  }

  @Override
  public g get() {
    return e.a(
        module.provideUiScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxSchedulersModule_ProvideUiSchedulerFactory create(RxSchedulersModule module) {
    return new RxSchedulersModule_ProvideUiSchedulerFactory(module);
  }

  /**
   * Static path for callers that already hold the module instance.
   */
  public static g proxyProvideUiScheduler(RxSchedulersModule instance) {
    return e.a(
        instance.provideUiScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
