package com.bravenix.mail.di.rx;

import com.bravenix.mail.utils.rx.RxSchedulerManager;

import dagger.a.c;
import dagger.a.e;

import javax.inject.Provider;

import rx.g;

/**
 * Both providers are read on every get, so each manager is built from whatever values they return
 * at that moment.
 */
public final class RxSchedulersModule_ProvideOperManagerFactory implements c<RxSchedulerManager> {
  private final RxSchedulersModule module;

  private final Provider<g> ioSchedulerProvider;

  private final Provider<g> uiSchedulerProvider;

  public RxSchedulersModule_ProvideOperManagerFactory(
      RxSchedulersModule module,
      Provider<g> ioSchedulerProvider,
      Provider<g> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RxSchedulerManager get() {
    // The first provider feeds the operation scheduler and the second the UI one. Both have type
    // g, so swapping them would still compile.
    return e.a(
        module.provideOperManager(ioSchedulerProvider.get(), uiSchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxSchedulersModule_ProvideOperManagerFactory create(
      RxSchedulersModule module,
      Provider<g> ioSchedulerProvider,
      Provider<g> uiSchedulerProvider) {
    return new RxSchedulersModule_ProvideOperManagerFactory(
        module, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Static path that takes already-resolved schedulers in the same order as provideOperManager.
   */
  public static RxSchedulerManager proxyProvideOperManager(
      RxSchedulersModule instance, g ioScheduler, g uiScheduler) {
    return e.a(
        instance.provideOperManager(ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
