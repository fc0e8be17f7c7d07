/*
 * Dagger factory that builds DownloadAttachmentInteractorImpl from five providers and resolves
 * them only when get() is called. Its parameter order starts with the cache repository and then
 * the database repository. This matches the interactor's constructor rather than the helper
 * factory's order.
 */
package com.bravenix.newmail.domain.attachment;

import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepository;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadAttachmentInteractorImpl_Factory
    implements Factory<DownloadAttachmentInteractorImpl> {
  private final Provider<CacheAttachmentRepository> cacheProvider;

  private final Provider<DBAttachmentRepository> dbRepositoryProvider;

  private final Provider<DownloadAttachmentRepository> networkProvider;

  private final Provider<AttachmentScreenRepository> interactorHelperProvider;

  private final Provider<DownloadAttachmentInteractorHelper> downloadHelperProvider;

  /**
   * Only stores the providers, so nothing is created until get() runs.
   */
  public DownloadAttachmentInteractorImpl_Factory(
      Provider<CacheAttachmentRepository> cacheProvider,
      Provider<DBAttachmentRepository> dbRepositoryProvider,
      Provider<DownloadAttachmentRepository> networkProvider,
      Provider<AttachmentScreenRepository> interactorHelperProvider,
      Provider<DownloadAttachmentInteractorHelper> downloadHelperProvider) {
    this.cacheProvider = cacheProvider;
    this.dbRepositoryProvider = dbRepositoryProvider;
    this.networkProvider = networkProvider;
    this.interactorHelperProvider = interactorHelperProvider;
    this.downloadHelperProvider = downloadHelperProvider;
  }

  /**
   * Each call builds a new interactor with its own open and download tracking maps. A cancel call
   * therefore reaches only downloads started through the same instance.
   */
  @Override
  public DownloadAttachmentInteractorImpl get() {
    return new DownloadAttachmentInteractorImpl(
        cacheProvider.get(),
        dbRepositoryProvider.get(),
        networkProvider.get(),
        interactorHelperProvider.get(),
        downloadHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static DownloadAttachmentInteractorImpl_Factory create(
      Provider<CacheAttachmentRepository> cacheProvider,
      Provider<DBAttachmentRepository> dbRepositoryProvider,
      Provider<DownloadAttachmentRepository> networkProvider,
      Provider<AttachmentScreenRepository> interactorHelperProvider,
      Provider<DownloadAttachmentInteractorHelper> downloadHelperProvider) {
    return new DownloadAttachmentInteractorImpl_Factory(cacheProvider, dbRepositoryProvider, networkProvider, interactorHelperProvider, downloadHelperProvider);
  }
}
