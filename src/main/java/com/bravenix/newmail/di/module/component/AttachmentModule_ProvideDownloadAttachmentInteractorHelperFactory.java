/*
 * Supplies a DownloadAttachmentInteractorHelper to the dependency graph by passing eight
 * repository and manager dependencies to
 * AttachmentModule.provideDownloadAttachmentInteractorHelper. The graph builds the factory through
 * create, giving it the module and one Provider per dependency. Each get call then takes one value
 * from every provider in a fixed order and hands them to the static proxy method. The proxy calls
 * the module and rejects a null result. The proxy can also be called directly with ready-made
 * values, which skips the providers entirely.
 */
package com.bravenix.newmail.di.module.component;

import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractorHelper;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepository;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepository;
import com.bravenix.newmail.repositories.notification.NotificationDownloadAttachmentManager;
import com.bravenix.newmail.repositories.system.CopyFileRepository;
import com.bravenix.newmail.repositories.system.PermissionRepository;
import com.bravenix.newmail.repositories.system.SystemFolderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachmentModule_ProvideDownloadAttachmentInteractorHelperFactory implements Factory<DownloadAttachmentInteractorHelper> {
    /**
     * Module instance whose provide method actually builds the helper; this factory only forwards
     * arguments to it.
     */
    private final AttachmentModule module;
    /**
     * Each provider field is asked once per get call, so whether the helper receives shared or
     * fresh repositories depends on how each provider is bound, not on this class.
     */
    private final Provider<DBAttachmentRepository> dbAttachmentRepositoryProvider;
    private final Provider<CacheAttachmentRepository> cacheRepositoryProvider;
    private final Provider<DownloadAttachmentRepository> downloadAttachmentRepositoryProvider;
    private final Provider<AttachmentScreenRepository> screenRepositoryProvider;
    private final Provider<SystemFolderRepository> systemFolderRepositoryProvider;
    private final Provider<NotificationDownloadAttachmentManager> notificationManagerProvider;
    private final Provider<PermissionRepository> permissionRepositoryProvider;
    private final Provider<CopyFileRepository> copyFileRepositoryProvider;

    /**
     * Stores the module and providers as given without checking them for null; a null provider
     * only shows up later as a NullPointerException when get dereferences it.
     */
    public AttachmentModule_ProvideDownloadAttachmentInteractorHelperFactory(AttachmentModule module, Provider<DBAttachmentRepository> dbAttachmentRepositoryProvider, Provider<CacheAttachmentRepository> cacheRepositoryProvider, Provider<DownloadAttachmentRepository> downloadAttachmentRepositoryProvider, Provider<AttachmentScreenRepository> screenRepositoryProvider, Provider<SystemFolderRepository> systemFolderRepositoryProvider, Provider<NotificationDownloadAttachmentManager> notificationManagerProvider, Provider<PermissionRepository> permissionRepositoryProvider, Provider<CopyFileRepository> copyFileRepositoryProvider) {
        this.module = module;
        this.dbAttachmentRepositoryProvider = dbAttachmentRepositoryProvider;
        this.cacheRepositoryProvider = cacheRepositoryProvider;
        this.downloadAttachmentRepositoryProvider = downloadAttachmentRepositoryProvider;
        this.screenRepositoryProvider = screenRepositoryProvider;
        this.systemFolderRepositoryProvider = systemFolderRepositoryProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.permissionRepositoryProvider = permissionRepositoryProvider;
        this.copyFileRepositoryProvider = copyFileRepositoryProvider;
    }

    /**
     * Resolves the dependencies in the order database, cache, download, screen, system folder,
     * notification, permission and copy-file, then builds a new helper. Nothing is cached here, so
     * two calls run the module method twice. If a provider throws, the later providers are not
     * asked and no helper is built.
     */
    @Override
    public DownloadAttachmentInteractorHelper get() {
        return proxyProvideDownloadAttachmentInteractorHelper(this.module, this.dbAttachmentRepositoryProvider.get(), this.cacheRepositoryProvider.get(), this.downloadAttachmentRepositoryProvider.get(), this.screenRepositoryProvider.get(), this.systemFolderRepositoryProvider.get(), this.notificationManagerProvider.get(), this.permissionRepositoryProvider.get(), this.copyFileRepositoryProvider.get());
    }

    /**
     * Static way to build the factory; it only calls the constructor, so both paths produce
     * equivalent objects.
     */
    public static AttachmentModule_ProvideDownloadAttachmentInteractorHelperFactory create(AttachmentModule module, Provider<DBAttachmentRepository> dbAttachmentRepositoryProvider, Provider<CacheAttachmentRepository> cacheRepositoryProvider, Provider<DownloadAttachmentRepository> downloadAttachmentRepositoryProvider, Provider<AttachmentScreenRepository> screenRepositoryProvider, Provider<SystemFolderRepository> systemFolderRepositoryProvider, Provider<NotificationDownloadAttachmentManager> notificationManagerProvider, Provider<PermissionRepository> permissionRepositoryProvider, Provider<CopyFileRepository> copyFileRepositoryProvider) {
        return new AttachmentModule_ProvideDownloadAttachmentInteractorHelperFactory(module, dbAttachmentRepositoryProvider, cacheRepositoryProvider, downloadAttachmentRepositoryProvider, screenRepositoryProvider, systemFolderRepositoryProvider, notificationManagerProvider, permissionRepositoryProvider, copyFileRepositoryProvider);
    }

    /**
     * Calls the module directly and wraps the result in Preconditions.checkNotNull. A module
     * method that returns null therefore raises a NullPointerException with the message below,
     * instead of passing a null helper on to callers.
     */
    public static DownloadAttachmentInteractorHelper proxyProvideDownloadAttachmentInteractorHelper(AttachmentModule instance, DBAttachmentRepository dbAttachmentRepository, CacheAttachmentRepository cacheAttachmentRepository, DownloadAttachmentRepository downloadAttachmentRepository, AttachmentScreenRepository screenRepository, SystemFolderRepository systemFolderRepository, NotificationDownloadAttachmentManager notificationDownloadAttachmentManager, PermissionRepository permissionRepository, CopyFileRepository copyFileRepository) {
        return Preconditions.checkNotNull(instance.provideDownloadAttachmentInteractorHelper(dbAttachmentRepository, cacheAttachmentRepository, downloadAttachmentRepository, screenRepository, systemFolderRepository, notificationDownloadAttachmentManager, permissionRepository, copyFileRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
