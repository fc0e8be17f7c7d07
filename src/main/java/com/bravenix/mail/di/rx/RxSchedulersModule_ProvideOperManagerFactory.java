/*
 * Builds the OperSched RxSchedulerManager. get takes one Scheduler from each stored provider,
 * passes both to RxSchedulersModule.provideOperManager, and rejects a null result. The constructor
 * stores the providers without resolving them, so their schedulers are obtained only when get
 * runs. The static proxy does the same for callers that already hold both schedulers.
 */
package com.bravenix.mail.di.rx;

import com.bravenix.mail.utils.rx.RxSchedulerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Scheduler;

public final class RxSchedulersModule_ProvideOperManagerFactory implements Factory<RxSchedulerManager> {
  private final RxSchedulersModule module;

  /**
   * Supplies the first argument of provideOperManager, which the module binds as the OperSched
   * scheduler.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * Supplies the second argument, which is the UiSched main-thread scheduler.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public RxSchedulersModule_ProvideOperManagerFactory(
      RxSchedulersModule module,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RxSchedulerManager get() {
    // The first provider feeds the operation scheduler and the second the UI one. Both have type
    // Scheduler, so swapping them would still compile.
    return Preconditions.checkNotNull(
        module.provideOperManager(ioSchedulerProvider.get(), uiSchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the provider order of the constructor, with the operation scheduler first and the UI
   * scheduler second.
   */
  public static RxSchedulersModule_ProvideOperManagerFactory create(
      RxSchedulersModule module,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new RxSchedulersModule_ProvideOperManagerFactory(
        module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RxSchedulerManager proxyProvideOperManager(
      RxSchedulersModule instance, Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(
        instance.provideOperManager(ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
