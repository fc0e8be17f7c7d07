/*
 * Declares the attachment-download bindings for Dagger. Five methods bind an interface to its
 * implementation by returning the injected instance unchanged. A sixth method builds
 * DownloadAttachmentInteractorHelper from eight repositories and managers. Every method is
 * @Singleton, so a component with that scope creates each object once and shares it. Several
 * repositories bound here are inputs to the helper, so the helper receives those same shared
 * instances.
 */
package com.bravenix.newmail.di.module.component;

import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractor;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractorHelper;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractorImpl;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepository;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepositoryImpl;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepositoryImpl;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepositoryImpl;
import com.bravenix.newmail.repositories.notification.NotificationDownloadAttachmentManager;
import com.bravenix.newmail.repositories.notification.NotificationDownloadAttachmentManagerImpl;
import com.bravenix.newmail.repositories.system.CopyFileRepository;
import com.bravenix.newmail.repositories.system.PermissionRepository;
import com.bravenix.newmail.repositories.system.SystemFolderRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AttachmentModule {

    /**
     * Binding the interface to the implementation lets Dagger build
     * DownloadAttachmentInteractorImpl itself and hand it out under the interface type, once per
     * scoped component.
     */
    @Provides
    @Singleton
    DownloadAttachmentInteractor provideDownloadAttachmentInteractor(
            DownloadAttachmentInteractorImpl downloadAttachmentInteractor) {
        return downloadAttachmentInteractor;
    }

    @Provides
    @Singleton
    DownloadAttachmentInteractorHelper provideDownloadAttachmentInteractorHelper(
            DBAttachmentRepository dbAttachmentRepository,
            CacheAttachmentRepository cacheAttachmentRepository,
            DownloadAttachmentRepository downloadAttachmentRepository,
            AttachmentScreenRepository attachmentScreenRepository,
            SystemFolderRepository systemFolderRepository,
            NotificationDownloadAttachmentManager notificationDownloadAttachmentManager,
            PermissionRepository permissionRepository,
            CopyFileRepository copyFileRepository) {
        // The arguments follow the helper constructor's order, not this method's parameter order.
        // The notification manager and the permission and folder repositories come before
        // copyFileRepository and attachmentScreenRepository. Dagger fills the parameters by type,
        // so they can be reordered freely, but this call must keep matching the constructor.
        return new DownloadAttachmentInteractorHelper(
                dbAttachmentRepository,
                cacheAttachmentRepository,
                downloadAttachmentRepository,
                notificationDownloadAttachmentManager,
                permissionRepository,
                systemFolderRepository,
                copyFileRepository,
                attachmentScreenRepository);
    }

    @Provides
    @Singleton
    CacheAttachmentRepository provideCacheAttachmentRepository(
            CacheAttachmentRepositoryImpl cacheAttachmentRepository) {
        return cacheAttachmentRepository;
    }

    @Provides
    @Singleton
    DownloadAttachmentRepository provideDownloadAttachmentRepository(
            DownloadAttachmentRepositoryImpl downloadAttachmentRepository) {
        return downloadAttachmentRepository;
    }

    @Provides
    @Singleton
    AttachmentScreenRepository provideAttachmentScreenRepository(
            AttachmentScreenRepositoryImpl attachmentScreenRepository) {
        return attachmentScreenRepository;
    }

    /**
     * The parameter's name differs from its type. The NotificationDownloadAttachmentManagerImpl is
     * returned as is, under the manager interface.
     */
    @Provides
    @Singleton
    NotificationDownloadAttachmentManager provideNotificationDownloadAttachmentManager(
            NotificationDownloadAttachmentManagerImpl networkDownloadAttachmentManager) {
        return networkDownloadAttachmentManager;
    }
}
