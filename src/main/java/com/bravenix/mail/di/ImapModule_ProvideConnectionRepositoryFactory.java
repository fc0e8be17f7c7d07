/*
 * Supplies IConnectionRepository: it takes a ConnectionRepository from its provider and returns it
 * through ImapModule.provideConnectionRepository. A null result is turned into an exception
 * instead of being injected.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.repositories.connection.ConnectionRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImapModule_ProvideConnectionRepositoryFactory
    implements Factory<IConnectionRepository> {
  private final ImapModule module;

  /**
   * Resolved each time get() runs. This factory itself holds no instance.
   */
  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  public ImapModule_ProvideConnectionRepositoryFactory(
      ImapModule module, Provider<ConnectionRepository> connectionRepositoryProvider) {
    this.module = module;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
  }

  @Override
  public IConnectionRepository get() {
    // The module method returns its argument, so the result is exactly what the provider gave. A
    // null from it makes checkNotNull throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideConnectionRepository(connectionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that pairs the module with the provider. Nothing is resolved until get() is
   * called.
   */
  public static ImapModule_ProvideConnectionRepositoryFactory create(
      ImapModule module, Provider<ConnectionRepository> connectionRepositoryProvider) {
    return new ImapModule_ProvideConnectionRepositoryFactory(module, connectionRepositoryProvider);
  }

  /**
   * Applies the same binding and null check to a repository the caller already holds, without
   * touching any provider.
   */
  public static IConnectionRepository proxyProvideConnectionRepository(
      ImapModule instance, ConnectionRepository connectionRepository) {
    return Preconditions.checkNotNull(
        instance.provideConnectionRepository(connectionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
