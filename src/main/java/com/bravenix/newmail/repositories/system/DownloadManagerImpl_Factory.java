/*
 * Dagger factory for DownloadManagerImpl. On every get call it pulls an IOStreamRepository and a
 * SystemFolderRepository from their providers and passes them to the constructor, so each call
 * yields a separate manager.
 */
package com.bravenix.newmail.repositories.system;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factory dependency construction */
public final class DownloadManagerImpl_Factory implements Factory<DownloadManagerImpl> {
  private final Provider<IOStreamRepository> streamRepositoryProvider;
  private final Provider<SystemFolderRepository> systemFolderRepositoryProvider;

  public DownloadManagerImpl_Factory(Provider<IOStreamRepository> streamRepositoryProvider, Provider<SystemFolderRepository> systemFolderRepositoryProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.systemFolderRepositoryProvider = systemFolderRepositoryProvider;
  }

  @Override
  public DownloadManagerImpl get() {
    return new DownloadManagerImpl(streamRepositoryProvider.get(), systemFolderRepositoryProvider.get());
  }

  /**
   * Only captures both providers, and no repository is requested until get runs.
   */
  public static DownloadManagerImpl_Factory create(Provider<IOStreamRepository> streamRepositoryProvider, Provider<SystemFolderRepository> systemFolderRepositoryProvider) {
    return new DownloadManagerImpl_Factory(streamRepositoryProvider, systemFolderRepositoryProvider);
  }
}
