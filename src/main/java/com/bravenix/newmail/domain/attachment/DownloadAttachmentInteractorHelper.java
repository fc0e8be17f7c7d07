/*
 * Downloads an attachment into the default download directory behind a storage permission check,
 * and reflects each stage in notifications. The public chain checks permission, loads the
 * attachment record, takes the cached file or downloads it into the cache, copies it to the
 * download directory and then shows a notification that depends on whether an intent to open the
 * file was found. Status notifications are cleared when the chain is subscribed and the progress
 * notification when it terminates. Failures after the permission check also show a download error
 * notification.
 */
package com.bravenix.newmail.domain.attachment;

import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.models.attachment.AttachmentIntent;
import com.bravenix.newmail.models.exception.PermissionException;
import com.bravenix.newmail.models.system.FileInfo;
import com.bravenix.newmail.models.system.PermissionRequest;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepository;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepository;
import com.bravenix.newmail.repositories.notification.NotificationDownloadAttachmentManager;
import com.bravenix.newmail.repositories.system.CopyFileRepository;
import com.bravenix.newmail.repositories.system.PermissionRepository;
import com.bravenix.newmail.repositories.system.SystemFolderRepository;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.File;

import javax.inject.Inject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class DownloadAttachmentInteractorHelper {

    /**
     * Both read and write external storage must be granted; the request is built once and reused
     * for every check.
     */
    private static final PermissionRequest PERMISSION_REQUEST = new PermissionRequest()
            .addPermission(READ_EXTERNAL_STORAGE)
            .addPermission(WRITE_EXTERNAL_STORAGE);

    private final DBAttachmentRepository db;
    private final CacheAttachmentRepository cache;
    private final DownloadAttachmentRepository network;
    private final NotificationDownloadAttachmentManager notificationManager;
    private final PermissionRepository permissionRepository;
    private final SystemFolderRepository systemFolderRepository;
    private final CopyFileRepository copyFileRepository;
    private final AttachmentScreenRepository screenRepository;

    @Inject
    public DownloadAttachmentInteractorHelper(
            DBAttachmentRepository db,
            CacheAttachmentRepository cache,
            DownloadAttachmentRepository network,
            NotificationDownloadAttachmentManager notificationManager,
            PermissionRepository permissionRepository,
            SystemFolderRepository systemFolderRepository,
            CopyFileRepository copyFileRepository,
            AttachmentScreenRepository screenRepository) {
        this.db = db;
        this.cache = cache;
        this.network = network;
        this.notificationManager = notificationManager;
        this.permissionRepository = permissionRepository;
        this.systemFolderRepository = systemFolderRepository;
        this.copyFileRepository = copyFileRepository;
        this.screenRepository = screenRepository;
    }

    /**
     * Order matters: old status notifications go before any work starts, and the progress
     * notification is removed on success or error. Disposal does not trigger doOnTerminate, so
     * onDownloadCancelled removes the progress notification in that case.
     */
    public Completable getDownloadToFolderCompletable(long attachmentId) {
        return checkPermission()
                .andThen(downloadAttachment(attachmentId))
                .flatMapCompletable(fileInfo -> handleFileResult(attachmentId, fileInfo))
                .doOnSubscribe(disposable -> notificationManager.removeStatusNotifications(attachmentId))
                .doOnTerminate(() -> notificationManager.removeProgressNotification(attachmentId));
    }

    /**
     * Removes only the progress notification; status notifications are left as they are.
     */
    public Completable onDownloadCancelled(long attachmentId) {
        return Completable.fromAction(() -> notificationManager.removeProgressNotification(attachmentId));
    }

    /**
     * A denied permission becomes a PermissionException, so the download Single is never
     * subscribed and no download error notification is shown.
     */
    private Completable checkPermission() {
        return permissionRepository
                .hasPermission(PERMISSION_REQUEST)
                .flatMapCompletable(permitted -> permitted ? Completable.complete() : Completable.error(new PermissionException()));
    }

    private Single<FileInfo> downloadAttachment(long attachmentId) {
        // If no attachment record is found, Maybe.flatMapSingle signals NoSuchElementException,
        // which reaches doOnError like network or copy failures. The Maybe.just(true) wrapper
        // delays network.downloadToCache until the cache comes back empty; its flag value is
        // ignored. The record supplies the normalized file name and the MIME type, while FileInfo
        // takes its name from the copied file.
        return db.getAttachment(attachmentId)
                .flatMapSingle(attachment -> cache.getAttachment(attachmentId)
                        // not cached yet: download it to the cache first
                        .switchIfEmpty(Maybe.just(true)
                                .flatMapSingle(show -> network.downloadToCache(
                                        attachmentId,
                                        new DownloadListener(notificationManager, attachmentId)
                                ))
                        )
                        .flatMap(file -> copyCacheFileToDownloadDir(file, attachment.getNameNormalized()))
                        .map(file -> new FileInfo(file.getName(), file, attachment.getMime()))
                )
                .doOnError(throwable -> notificationManager.showDownloadErrorNotification(attachmentId));
    }

    /**
     * Resolves the default download directory first, then copies the cached file into it under the
     * given name, leaving the cache copy in place.
     */
    private Single<File> copyCacheFileToDownloadDir(File file, String fileName) {
        return systemFolderRepository.getDefaultDownloadDir()
                .flatMap(directory -> copyFileRepository.copyFileToDirectory(file, directory, fileName));
    }

    private Completable handleFileResult(long attachmentId, FileInfo info) {
        // Any resolved intent, including the empty one, ends in completion; the intent is used
        // only to choose and fill the notification.
        return screenRepository.getScreenForNotification(info)
                .doOnSuccess(intent -> {
                    // Reference comparison, so only the EMPTY instance itself selects the "no app
                    // to open" notification.
                    if (intent == AttachmentIntent.EMPTY) {
                        notificationManager.showDownloadSuccessAndUnknownAppToOpen(
                                attachmentId, info.getName()
                        );
                    } else {
                        // Passes the resolved intent along with the file name to the
                        // open-attachment notification.
                        notificationManager.showOpenAttachmentNotification(
                                attachmentId, info.getName(), intent
                        );
                    }
                }).flatMapCompletable(intent -> Completable.complete());
    }
}
