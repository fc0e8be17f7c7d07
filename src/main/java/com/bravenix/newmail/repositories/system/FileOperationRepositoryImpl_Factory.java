/*
 * Builds FileOperationRepositoryImpl objects for injection, holding a Provider of
 * IOStreamRepository and resolving it only when get() runs.
 */
package com.bravenix.newmail.repositories.system;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileOperationRepositoryImpl_Factory implements Factory<FileOperationRepositoryImpl> {
  private final Provider<IOStreamRepository> ioStreamRepositoryProvider;

  public FileOperationRepositoryImpl_Factory(Provider<IOStreamRepository> ioStreamRepositoryProvider) {
    this.ioStreamRepositoryProvider = ioStreamRepositoryProvider;
  }

  @Override
  public FileOperationRepositoryImpl get() {
    // Each call constructs a new instance and asks the provider again, so whether the stream
    // repository is shared depends on that provider.
    return new FileOperationRepositoryImpl(ioStreamRepositoryProvider.get());
  }

  public static FileOperationRepositoryImpl_Factory create(Provider<IOStreamRepository> ioStreamRepositoryProvider) {
    return new FileOperationRepositoryImpl_Factory(ioStreamRepositoryProvider);
  }
}
