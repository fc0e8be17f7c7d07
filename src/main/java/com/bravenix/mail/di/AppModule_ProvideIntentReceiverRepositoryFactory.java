/*
 * Exposes the concrete IntentReceiverRepository under its IIntentReceiverRepository interface.
 * get() resolves the concrete object from repositoryProvider and hands it through
 * AppModule.provideIntentReceiverRepository, which returns it unchanged. The null check after the
 * call turns a null repository into a NullPointerException. The static proxy does the same for a
 * caller that already has a repository instance, and create only pairs the module with the
 * provider.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.repositories.receiver.IIntentReceiverRepository;
import com.bravenix.mail.repositories.receiver.IntentReceiverRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideIntentReceiverRepositoryFactory implements Factory<IIntentReceiverRepository> {
  private final AppModule module;

  /**
   * Whether this returns a shared or a new instance on each call depends on how the provider
   * passed in is built.
   */
  private final Provider<IntentReceiverRepository> repositoryProvider;

  public AppModule_ProvideIntentReceiverRepositoryFactory(
      AppModule module, Provider<IntentReceiverRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IIntentReceiverRepository get() {
    // The module returns its argument as is, so the interface value is the very object this
    // provider produced.
    return Preconditions.checkNotNull(
        module.provideIntentReceiverRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideIntentReceiverRepositoryFactory create(
      AppModule module, Provider<IntentReceiverRepository> repositoryProvider) {
    return new AppModule_ProvideIntentReceiverRepositoryFactory(module, repositoryProvider);
  }

  public static IIntentReceiverRepository proxyProvideIntentReceiverRepository(
      AppModule instance, IntentReceiverRepository intentReceiverRepository) {
    return Preconditions.checkNotNull(
        instance.provideIntentReceiverRepository(intentReceiverRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
