package com.bravenix.newmail.repositories.system;

import dagger.internal.Factory;

/**
 * create() hands out one shared, stateless factory, yet get() still builds a new
 * IOStreamRepositoryImpl each time.
 */
public final class IOStreamRepositoryImpl_Factory implements Factory<IOStreamRepositoryImpl> {
  private static final IOStreamRepositoryImpl_Factory INSTANCE = new IOStreamRepositoryImpl_Factory();

  @Override
  public IOStreamRepositoryImpl get() {
    return new IOStreamRepositoryImpl();
  }

  public static IOStreamRepositoryImpl_Factory create() {
    return INSTANCE;
  }
}
