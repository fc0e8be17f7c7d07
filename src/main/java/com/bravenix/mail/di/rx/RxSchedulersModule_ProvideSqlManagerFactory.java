package com.bravenix.mail.di.rx;

import com.bravenix.mail.utils.rx.RxSchedulerManager;

import dagger.a.c;
import dagger.a.e;

import javax.inject.Provider;

import rx.g;

public final class RxSchedulersModule_ProvideSqlManagerFactory implements c<RxSchedulerManager> {
  private final RxSchedulersModule module;

  /**
   * Despite its name, this provider supplies the sqlScheduler argument of provideSqlManager.
   */
  private final Provider<g> ioSchedulerProvider;

  private final Provider<g> uiSchedulerProvider;

  public RxSchedulersModule_ProvideSqlManagerFactory(
      RxSchedulersModule module,
      Provider<g> ioSchedulerProvider,
      Provider<g> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RxSchedulerManager get() {
    // The first provider feeds the SQL scheduler and the second the UI one. Both have type g, so
    // swapping them would still compile.
    return e.a(
        module.provideSqlManager(ioSchedulerProvider.get(), uiSchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxSchedulersModule_ProvideSqlManagerFactory create(
      RxSchedulersModule module,
      Provider<g> ioSchedulerProvider,
      Provider<g> uiSchedulerProvider) {
    return new RxSchedulersModule_ProvideSqlManagerFactory(
        module, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Static path that takes already-resolved schedulers in the same order as provideSqlManager.
   */
  public static RxSchedulerManager proxyProvideSqlManager(
      RxSchedulersModule instance, g sqlScheduler, g uiScheduler) {
    return e.a(
        instance.provideSqlManager(sqlScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
