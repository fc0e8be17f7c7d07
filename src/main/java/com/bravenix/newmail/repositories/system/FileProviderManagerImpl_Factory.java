/*
 * Supplies FileProviderManagerImpl objects for injection, reading the Context from its Provider on
 * every get() call.
 */
package com.bravenix.newmail.repositories.system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileProviderManagerImpl_Factory implements Factory<FileProviderManagerImpl> {
  private final Provider<Context> contextProvider;

  public FileProviderManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileProviderManagerImpl get() {
    // Every call yields a new FileProviderManagerImpl built around whatever Context the provider
    // returns at that moment.
    return new FileProviderManagerImpl(contextProvider.get());
  }

  /**
   * Static shortcut equal to calling the constructor.
   */
  public static FileProviderManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new FileProviderManagerImpl_Factory(contextProvider);
  }
}
