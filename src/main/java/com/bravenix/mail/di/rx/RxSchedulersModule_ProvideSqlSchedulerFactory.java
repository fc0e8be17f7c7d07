package com.bravenix.mail.di.rx;

import dagger.a.c;
import dagger.a.e;

import rx.g;

/**
 * This class keeps no instance, so each get calls the module again.
 */
public final class RxSchedulersModule_ProvideSqlSchedulerFactory implements c<g> {
  private final RxSchedulersModule module;

  public RxSchedulersModule_ProvideSqlSchedulerFactory(RxSchedulersModule module) {
    this.module = module;
  }

  @Override
  public g get() {
    return e.a(
        module.provideSqlScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxSchedulersModule_ProvideSqlSchedulerFactory create(RxSchedulersModule module) {
    return new RxSchedulersModule_ProvideSqlSchedulerFactory(module);
  }

  /**
   * Static path for callers that already hold the module instance.
   */
  public static g proxyProvideSqlScheduler(RxSchedulersModule instance) {
    return e.a(
        instance.provideSqlScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
