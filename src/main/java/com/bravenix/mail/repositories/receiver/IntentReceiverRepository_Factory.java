/*
 * Dagger factory that builds IntentReceiverRepository from a provided Context.
 */
package com.bravenix.mail.repositories.receiver;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentReceiverRepository_Factory implements Factory<IntentReceiverRepository> {
  private final Provider<Context> contextProvider;

  public IntentReceiverRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IntentReceiverRepository get() {
    // Each call reads the provider and returns a fresh instance; nothing is cached, and receivers
    // are registered on whatever Context the provider yields.
    IntentReceiverRepository instance = new IntentReceiverRepository(contextProvider.get());
    return instance;
  }

  public static IntentReceiverRepository_Factory create(Provider<Context> contextProvider) {
    return new IntentReceiverRepository_Factory(contextProvider);
  }
}
