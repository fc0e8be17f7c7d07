/*
 * Builds the SqlSched RxSchedulerManager. get takes one Scheduler from each stored provider,
 * passes both to RxSchedulersModule.provideSqlManager, and rejects a null result. Neither provider
 * is resolved until get runs. The static proxy does the same work for callers that already hold
 * both schedulers.
 */
package com.bravenix.mail.di.rx;

import com.bravenix.mail.utils.rx.RxSchedulerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Scheduler;

public final class RxSchedulersModule_ProvideSqlManagerFactory implements Factory<RxSchedulerManager> {
  private final RxSchedulersModule module;

  /**
   * This provider fills the sqlScheduler parameter of provideSqlManager, which the module binds as
   * the SqlSched scheduler.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * Fills the second parameter, which is the UiSched main-thread scheduler.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public RxSchedulersModule_ProvideSqlManagerFactory(
      RxSchedulersModule module,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RxSchedulerManager get() {
    // The first provider feeds the SQL scheduler and the second the UI one. Both have type Scheduler, so
    // swapping them would still compile.
    return Preconditions.checkNotNull(
        module.provideSqlManager(ioSchedulerProvider.get(), uiSchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxSchedulersModule_ProvideSqlManagerFactory create(
      RxSchedulersModule module,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new RxSchedulersModule_ProvideSqlManagerFactory(
        module, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * The parameter order matches provideSqlManager, with the SQL scheduler first and the UI
   * scheduler second, and the order alone decides which is which.
   */
  public static RxSchedulerManager proxyProvideSqlManager(
      RxSchedulersModule instance, Scheduler sqlScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(
        instance.provideSqlManager(sqlScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
