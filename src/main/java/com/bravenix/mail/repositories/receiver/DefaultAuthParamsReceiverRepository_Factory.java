/*
 * Dagger factory for DefaultAuthParamsReceiverRepository, supplying its intent receiver repository
 * through a Provider.
 */
package com.bravenix.mail.repositories.receiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAuthParamsReceiverRepository_Factory implements Factory<DefaultAuthParamsReceiverRepository> {
  private final Provider<IIntentReceiverRepository> repositoryProvider;

  public DefaultAuthParamsReceiverRepository_Factory(
      Provider<IIntentReceiverRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DefaultAuthParamsReceiverRepository get() {
    // Pulls the provider on each call and wraps the result in a new repository, so whether two
    // repositories share one receiver source depends on how that provider is scoped.
    DefaultAuthParamsReceiverRepository instance = new DefaultAuthParamsReceiverRepository(repositoryProvider.get());
    return instance;
  }

  public static DefaultAuthParamsReceiverRepository_Factory create(
      Provider<IIntentReceiverRepository> repositoryProvider) {
    return new DefaultAuthParamsReceiverRepository_Factory(repositoryProvider);
  }
}
