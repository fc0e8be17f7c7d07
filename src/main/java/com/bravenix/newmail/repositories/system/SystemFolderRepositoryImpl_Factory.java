/*
 * Dagger factory for SystemFolderRepositoryImpl. Every get() call draws a Context and a
 * FileOperationRepository from their providers and passes both to the constructor, so each call
 * yields a new repository holding whatever instances those providers return.
 */
package com.bravenix.newmail.repositories.system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemFolderRepositoryImpl_Factory implements Factory<SystemFolderRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FileOperationRepository> fileOperationProvider;

  public SystemFolderRepositoryImpl_Factory(
      Provider<Context> contextProvider, Provider<FileOperationRepository> fileOperationProvider) {
    this.contextProvider = contextProvider;
    this.fileOperationProvider = fileOperationProvider;
  }

  @Override
  public SystemFolderRepositoryImpl get() {
    // Arguments follow the constructor order, Context first and then FileOperationRepository.
    return new SystemFolderRepositoryImpl(contextProvider.get(), fileOperationProvider.get());
  }

  public static SystemFolderRepositoryImpl_Factory create(
      Provider<Context> contextProvider, Provider<FileOperationRepository> fileOperationProvider) {
    return new SystemFolderRepositoryImpl_Factory(contextProvider, fileOperationProvider);
  }
}
