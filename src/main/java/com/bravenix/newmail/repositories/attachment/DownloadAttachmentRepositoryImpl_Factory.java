/*
 * Builds DownloadAttachmentRepositoryImpl instances for Dagger from three providers, one for each
 * constructor dependency.
 */
package com.bravenix.newmail.repositories.attachment;

import com.bravenix.newmail.data.network.AttachmentService;
import com.bravenix.newmail.repositories.system.DownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadAttachmentRepositoryImpl_Factory
    implements Factory<DownloadAttachmentRepositoryImpl> {
  private final Provider<AttachmentService> networkServiceProvider;

  private final Provider<CacheAttachmentRepository> cacheRepositoryProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  public DownloadAttachmentRepositoryImpl_Factory(
      Provider<AttachmentService> networkServiceProvider,
      Provider<CacheAttachmentRepository> cacheRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.networkServiceProvider = networkServiceProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public DownloadAttachmentRepositoryImpl get() {
    return new DownloadAttachmentRepositoryImpl(
        networkServiceProvider.get(), cacheRepositoryProvider.get(), downloadManagerProvider.get());
  }

  /**
   * Same as the constructor; no provider is called until get.
   */
  public static DownloadAttachmentRepositoryImpl_Factory create(
      Provider<AttachmentService> networkServiceProvider,
      Provider<CacheAttachmentRepository> cacheRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new DownloadAttachmentRepositoryImpl_Factory(
        networkServiceProvider, cacheRepositoryProvider, downloadManagerProvider);
  }
}
