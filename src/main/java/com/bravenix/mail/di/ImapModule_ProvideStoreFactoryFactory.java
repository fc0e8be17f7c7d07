/*
 * Supplies StoreFactory through ImapModule.provideStoreFactory. It needs no other provider,
 * because that method takes no arguments.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.protocol.repo.entities.store.StoreFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImapModule_ProvideStoreFactoryFactory implements Factory<StoreFactory> {
  private final ImapModule module;

  public ImapModule_ProvideStoreFactoryFactory(ImapModule module) {
    this.module = module;
  }

  @Override
  public StoreFactory get() {
    // Each call invokes the module method again. Sharing one instance depends on the singleton
    // scope applied outside this class. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideStoreFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImapModule_ProvideStoreFactoryFactory create(ImapModule module) {
    return new ImapModule_ProvideStoreFactoryFactory(module);
  }

  /**
   * Same call and null check on a module instance the caller passes in.
   */
  public static StoreFactory proxyProvideStoreFactory(ImapModule instance) {
    return Preconditions.checkNotNull(
        instance.provideStoreFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
