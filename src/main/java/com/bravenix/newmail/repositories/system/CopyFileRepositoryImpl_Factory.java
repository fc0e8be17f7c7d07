/*
 * Dagger factory that builds a new CopyFileRepositoryImpl on each get call, taking the
 * FileOperationRepository from the provider at that moment.
 */
package com.bravenix.newmail.repositories.system;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factory dependency construction */
public final class CopyFileRepositoryImpl_Factory implements Factory<CopyFileRepositoryImpl> {
  private final Provider<FileOperationRepository> operationRepositoryProvider;

  public CopyFileRepositoryImpl_Factory(Provider<FileOperationRepository> operationRepositoryProvider) {
    this.operationRepositoryProvider = operationRepositoryProvider;
  }

  @Override
  public CopyFileRepositoryImpl get() {
    return new CopyFileRepositoryImpl(operationRepositoryProvider.get());
  }

  /**
   * Only stores the provider, and nothing is created until get is called.
   */
  public static CopyFileRepositoryImpl_Factory create(Provider<FileOperationRepository> operationRepositoryProvider) {
    return new CopyFileRepositoryImpl_Factory(operationRepositoryProvider);
  }
}
