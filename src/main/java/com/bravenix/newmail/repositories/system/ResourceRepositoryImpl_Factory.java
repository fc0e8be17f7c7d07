/*
 * Dagger factory for ResourceRepositoryImpl. Each get() call pulls a Context from the provider and
 * returns a new repository, so nothing is cached here.
 */
package com.bravenix.newmail.repositories.system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceRepositoryImpl_Factory implements Factory<ResourceRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public ResourceRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceRepositoryImpl get() {
    return new ResourceRepositoryImpl(contextProvider.get());
  }

  public static ResourceRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new ResourceRepositoryImpl_Factory(contextProvider);
  }
}
