/*
 * Builds DownloadAttachmentInteractorHelper instances for Dagger dependency injection from eight
 * providers, one for each constructor argument. The constructor or the static create method only
 * stores the providers, and nothing is resolved until get() runs. get() then pulls one value from
 * each provider and passes them to the helper's constructor in a fixed positional order. The
 * factory keeps no helper instance of its own, so whether repositories are shared between calls
 * depends entirely on the providers it was given.
 */
package com.bravenix.newmail.domain.attachment;

import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepository;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepository;
import com.bravenix.newmail.repositories.notification.NotificationDownloadAttachmentManager;
import com.bravenix.newmail.repositories.system.CopyFileRepository;
import com.bravenix.newmail.repositories.system.PermissionRepository;
import com.bravenix.newmail.repositories.system.SystemFolderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadAttachmentInteractorHelper_Factory implements Factory<DownloadAttachmentInteractorHelper> {
  /**
   * Each provider field feeds exactly one helper constructor argument, and the field order mirrors
   * the parameter order, from the database repository first to the attachment screen repository
   * last.
   */
  private final Provider<DBAttachmentRepository> dbProvider;

  private final Provider<CacheAttachmentRepository> cacheProvider;

  private final Provider<DownloadAttachmentRepository> networkProvider;

  private final Provider<NotificationDownloadAttachmentManager> notificationManagerProvider;

  private final Provider<PermissionRepository> permissionRepositoryProvider;

  private final Provider<SystemFolderRepository> systemFolderRepositoryProvider;

  private final Provider<CopyFileRepository> copyFileRepositoryProvider;

  private final Provider<AttachmentScreenRepository> screenRepositoryProvider;

  /**
   * Only stores the providers without calling them, so building the factory never creates any
   * repository or touches the database, cache or network.
   */
  public DownloadAttachmentInteractorHelper_Factory(
      Provider<DBAttachmentRepository> dbProvider,
      Provider<CacheAttachmentRepository> cacheProvider,
      Provider<DownloadAttachmentRepository> networkProvider,
      Provider<NotificationDownloadAttachmentManager> notificationManagerProvider,
      Provider<PermissionRepository> permissionRepositoryProvider,
      Provider<SystemFolderRepository> systemFolderRepositoryProvider,
      Provider<CopyFileRepository> copyFileRepositoryProvider,
      Provider<AttachmentScreenRepository> screenRepositoryProvider) {
    this.dbProvider = dbProvider;
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.permissionRepositoryProvider = permissionRepositoryProvider;
    this.systemFolderRepositoryProvider = systemFolderRepositoryProvider;
    this.copyFileRepositoryProvider = copyFileRepositoryProvider;
    this.screenRepositoryProvider = screenRepositoryProvider;
  }

  /**
   * Calls every provider each time it runs and builds a fresh helper. The arguments are positional
   * and must stay in the helper constructor's order, which is database, cache, network,
   * notification manager, permission, system folder, file copy, then screen repository.
   */
  @Override
  public DownloadAttachmentInteractorHelper get() {
    return new DownloadAttachmentInteractorHelper(
        dbProvider.get(),
        cacheProvider.get(),
        networkProvider.get(),
        notificationManagerProvider.get(),
        permissionRepositoryProvider.get(),
        systemFolderRepositoryProvider.get(),
        copyFileRepositoryProvider.get(),
        screenRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same eight providers in the same order and
   * returning a new factory each call.
   */
  public static DownloadAttachmentInteractorHelper_Factory create(
      Provider<DBAttachmentRepository> dbProvider,
      Provider<CacheAttachmentRepository> cacheProvider,
      Provider<DownloadAttachmentRepository> networkProvider,
      Provider<NotificationDownloadAttachmentManager> notificationManagerProvider,
      Provider<PermissionRepository> permissionRepositoryProvider,
      Provider<SystemFolderRepository> systemFolderRepositoryProvider,
      Provider<CopyFileRepository> copyFileRepositoryProvider,
      Provider<AttachmentScreenRepository> screenRepositoryProvider) {
    return new DownloadAttachmentInteractorHelper_Factory(dbProvider, cacheProvider, networkProvider, notificationManagerProvider, permissionRepositoryProvider, systemFolderRepositoryProvider, copyFileRepositoryProvider, screenRepositoryProvider);
  }
}
