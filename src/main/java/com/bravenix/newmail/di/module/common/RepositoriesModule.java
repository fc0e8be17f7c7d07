/*
 * Maps the repository and manager interfaces used across the app to their implementations, each
 * kept as a component-wide singleton. Most methods are pass-throughs: Dagger builds the
 * implementation and the method returns it under the interface type. Two methods instead pick an
 * implementation by Build.VERSION.SDK_INT and construct it by hand from an injected Context.
 * Because of @Singleton, that choice is made on the first request and holds for the component's
 * whole lifetime.
 */
package com.bravenix.newmail.di.module.common;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.bravenix.newmail.repositories.calendar.CalendarManager;
import com.bravenix.newmail.repositories.calendar.CalendarManagerImpl;
import com.bravenix.newmail.repositories.notification.NotificationNewMessageManager;
import com.bravenix.newmail.repositories.notification.NotificationNewMessageManagerImpl;
import com.bravenix.newmail.repositories.notification.group.NotificationGroupManager;
import com.bravenix.newmail.repositories.notification.group.NotificationGroupManagerImpl;
import com.bravenix.newmail.repositories.notification.group.NotificationGroupManagerV21Impl;
import com.bravenix.newmail.repositories.notification.group.NotificationGroupManagerV24Impl;
import com.bravenix.newmail.repositories.system.CopyFileRepository;
import com.bravenix.newmail.repositories.system.CopyFileRepositoryImpl;
import com.bravenix.newmail.repositories.system.DownloadManager;
import com.bravenix.newmail.repositories.system.DownloadManagerImpl;
import com.bravenix.newmail.repositories.system.FileFormatRepository;
import com.bravenix.newmail.repositories.system.FileFormatRepositoryImpl;
import com.bravenix.newmail.repositories.system.FileOperationRepository;
import com.bravenix.newmail.repositories.system.FileOperationRepositoryImpl;
import com.bravenix.newmail.repositories.system.FileProviderManager;
import com.bravenix.newmail.repositories.system.FileProviderManagerImpl;
import com.bravenix.newmail.repositories.system.FileScreenRepository;
import com.bravenix.newmail.repositories.system.FileScreenRepositoryImpl;
import com.bravenix.newmail.repositories.system.IOStreamRepository;
import com.bravenix.newmail.repositories.system.IOStreamRepositoryImpl;
import com.bravenix.newmail.repositories.system.PermissionRepository;
import com.bravenix.newmail.repositories.system.PermissionRepositoryImpl;
import com.bravenix.newmail.repositories.system.PermissionRepositoryV23Impl;
import com.bravenix.newmail.repositories.system.ResourceRepository;
import com.bravenix.newmail.repositories.system.ResourceRepositoryImpl;
import com.bravenix.newmail.repositories.system.SystemFolderRepository;
import com.bravenix.newmail.repositories.system.SystemFolderRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RepositoriesModule {

    /**
     * The pass-through bindings follow. Each returns the injected implementation unchanged, so
     * every request for the interface gets that one instance.
     */
    @Provides
    @Singleton
    SystemFolderRepository providerCacheFolderRepository(SystemFolderRepositoryImpl systemFolderRepository) {
        return systemFolderRepository;
    }

    @Provides
    @Singleton
    DownloadManager providerDownloadManager(DownloadManagerImpl downloadManager) {
        return downloadManager;
    }

    @Provides
    @Singleton
    FileOperationRepository providerFileOperationRepository(FileOperationRepositoryImpl fileOperationRepository) {
        return fileOperationRepository;
    }

    @Provides
    @Singleton
    CopyFileRepository provideCopyFileRepository(CopyFileRepositoryImpl copyFileRepository) {
        return copyFileRepository;
    }

    @Provides
    @Singleton
    IOStreamRepository provideIoStreamRepository(IOStreamRepositoryImpl ioStreamRepository) {
        return ioStreamRepository;
    }

    @Provides
    @Singleton
    CalendarManager provideCalendarManager(CalendarManagerImpl calendarManager) {
        return calendarManager;
    }

    @Provides
    @Singleton
    FileProviderManager provideFileProviderManager(FileProviderManagerImpl fileProviderManager) {
        return fileProviderManager;
    }

    @Provides
    @Singleton
    FileScreenRepository provideFileScreenRepository(FileScreenRepositoryImpl repository) {
        return repository;
    }

    @Provides
    @Singleton
    FileFormatRepository provideFileFormatRepository(FileFormatRepositoryImpl repository) {
        return repository;
    }

    @Provides
    @Singleton
    ResourceRepository provideResourceRepository(ResourceRepositoryImpl resourceRepository) {
        return resourceRepository;
    }

    /**
     * Devices on API 23 and above get PermissionRepositoryV23Impl, built with the context. Older
     * releases get PermissionRepositoryImpl, which takes no context. On an API 22 device, for
     * example, SDK_INT is 22, the check fails, and the no-argument implementation is returned.
     */
    @Provides
    @Singleton
    PermissionRepository providePermissionRepository(
            Context context) {
        return Build.VERSION.SDK_INT >= 23 ? new PermissionRepositoryV23Impl(context) :
                new PermissionRepositoryImpl();
    }

    /**
     * Chooses one of three implementations by API level, testing the highest threshold first. API
     * 26 passes the first check and gets the V24 version; API 22 fails it but passes the second
     * check and gets V21; API 19 fails both and gets the base version. All three receive the same
     * NotificationManagerCompat and the same NEW_MESSAGES string.
     */
    @Provides
    @Singleton
    NotificationGroupManager provideNotificationGroupManager(Context context) {
        // Created before the branch, so whichever implementation is chosen wraps the compat
        // manager obtained from the injected context.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        return Build.VERSION.SDK_INT >= 24 ? new NotificationGroupManagerV24Impl(notificationManager, "NEW_MESSAGES") :
                (Build.VERSION.SDK_INT >= 21 ? new NotificationGroupManagerV21Impl(notificationManager, "NEW_MESSAGES") :
                        new NotificationGroupManagerImpl(notificationManager, "NEW_MESSAGES"));
    }

    /**
     * The last pass-through binding; Dagger resolves the dependencies of
     * NotificationNewMessageManagerImpl before it arrives here.
     */
    @Provides
    @Singleton
    NotificationNewMessageManager provideNotificationNewMessageManager(
            NotificationNewMessageManagerImpl notificationManager) {
        return notificationManager;
    }

}
