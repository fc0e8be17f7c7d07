/*
 * Supplies ConnectionRepository instances for dagger: each get() asks the injected provider for a
 * StoreFactory at that moment and builds a new repository around it.
 */
package com.bravenix.mail.repositories.connection;

import com.bravenix.mail.protocol.repo.entities.store.StoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionRepository_Factory
  implements Factory<ConnectionRepository> {
  private final Provider<StoreFactory> storeFactoryProvider;

  public ConnectionRepository_Factory(Provider<StoreFactory> storeFactoryProvider) {
    this.storeFactoryProvider = storeFactoryProvider;
  }

  @Override
  public ConnectionRepository get() {
    return new ConnectionRepository(storeFactoryProvider.get());
  }

  /**
   * Only wraps the provider and does not call it, so no StoreFactory is obtained until get() runs.
   */
  public static ConnectionRepository_Factory create(Provider<StoreFactory> storeFactoryProvider) {
    return new ConnectionRepository_Factory(storeFactoryProvider);
  }
}
