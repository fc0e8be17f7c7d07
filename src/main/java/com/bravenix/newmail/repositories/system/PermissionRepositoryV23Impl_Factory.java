/*
 * Dagger factory that builds a PermissionRepositoryV23Impl from a Context provider: each get()
 * call asks the provider for a Context and returns a new instance, and create() is a static
 * shortcut to the constructor.
 */
package com.bravenix.newmail.repositories.system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionRepositoryV23Impl_Factory implements Factory<PermissionRepositoryV23Impl> {
  private final Provider<Context> contextProvider;

  public PermissionRepositoryV23Impl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionRepositoryV23Impl get() {
    return new PermissionRepositoryV23Impl(contextProvider.get());
  }

  public static PermissionRepositoryV23Impl_Factory create(Provider<Context> contextProvider) {
    return new PermissionRepositoryV23Impl_Factory(contextProvider);
  }
}
