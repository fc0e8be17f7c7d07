/*
 * Contract for downloading an attachment by ID into the cache with progress callbacks, emitting
 * the resulting file.
 */
package com.bravenix.newmail.repositories.attachment;

import com.bravenix.newmail.models.attachment.DownloadProgressListener;

import io.reactivex.Single;

import java.io.File;

public interface DownloadAttachmentRepository {
    Single<File> downloadToCache(long attachmentId, DownloadProgressListener listener);
}
