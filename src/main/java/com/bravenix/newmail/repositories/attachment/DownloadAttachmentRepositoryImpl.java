/*
 * Downloads an attachment by id into the cache and reports progress, letting concurrent callers
 * for the same id share one download. downloadToCache wraps getDownloadObservable, which looks up
 * or builds a shared stream: the network service fetches the attachment content, the download
 * manager turns it into status updates, and the finished update triggers a cache save whose file
 * replaces the download result through AttachmentDownloadStatus. The in-progress map is the shared
 * state between calls. An id's entry is dropped once its cache save succeeds, so a later call
 * starts a fresh download.
 */
package com.bravenix.newmail.repositories.attachment;

import android.annotation.SuppressLint;

import com.bravenix.newmail.data.network.AttachmentService;
import com.bravenix.newmail.models.attachment.AttachmentDownloadSource;
import com.bravenix.newmail.models.attachment.DownloadProgressListener;
import com.bravenix.newmail.models.system.DownloadRequest;
import com.bravenix.newmail.models.system.DownloadStatus;
import com.bravenix.newmail.repositories.system.DownloadManager;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;

public class DownloadAttachmentRepositoryImpl implements DownloadAttachmentRepository {

    private final AttachmentService networkService;
    private final CacheAttachmentRepository cacheRepository;
    private final DownloadManager downloadManager;

    /**
     * Maps attachment id to the shared status stream of a download still running; a concurrent map
     * because callers on different threads may race to insert the same id.
     */
    @SuppressLint("UseSparseArrays")
    private final ConcurrentMap<Long, Observable<DownloadStatus>> attachmentsInProgress = new ConcurrentHashMap<>();

    @Inject
    public DownloadAttachmentRepositoryImpl(AttachmentService networkService,
                                            CacheAttachmentRepository cacheRepository,
                                            DownloadManager downloadManager) {
        this.networkService = networkService;
        this.cacheRepository = cacheRepository;
        this.downloadManager = downloadManager;
    }

    @Override
    public Single<File> downloadToCache(long attachmentId, DownloadProgressListener listener) {
        // Every status goes to the listener, then only the finished one is kept and its file
        // returned; singleOrError fails if the stream completes without a finished status or
        // yields more than one.
        return Observable.just(attachmentId)
                .flatMap(this::getDownloadObservable)
                .doOnSubscribe(s -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                })
                .doOnNext(downloadStatus -> {
                    if (listener != null) {
                        listener.onProgress(downloadStatus.getProgress());
                    }
                })
                // status 2 marks a finished download
                .filter(downloadStatus -> downloadStatus.getStatus() == 2)
                .map(DownloadStatus::getResult)
                .singleOrError()
                .doOnSuccess(file -> {
                    if (listener != null) {
                        listener.onFinish();
                    }
                });
    }

    final Observable<DownloadStatus> getDownloadObservable(long attachmentId) {
        // A plain lookup first avoids building a new chain while one is already running for this
        // id.
        Observable<DownloadStatus> resultObservable = attachmentsInProgress.get(attachmentId);
        if (resultObservable != null) {
            return resultObservable;
        }

        // Unfinished statuses pass through unchanged; the finished one is held until the cache
        // save completes, then re-emitted wrapped with the cached file. share() makes concurrent
        // subscribers use one upstream subscription, so a second caller does not start a second
        // request.
        resultObservable = networkService
                .getAttachmentContent(attachmentId)
                .flatMapObservable(attachmentContent -> Observable.just(new AttachmentDownloadSource(attachmentContent))
                        .map(DownloadRequest::new)
                        .flatMap(downloadManager::download))
                .flatMap(downloadStatus -> {
                    if (downloadStatus.getStatus() != 2) {
                        return Observable.just(downloadStatus);
                    }

                    return cacheRepository.save(attachmentId, downloadStatus.getResult(), true)
                            .doOnSuccess(__ -> attachmentsInProgress.remove(attachmentId))
                            .toObservable()
                            .map(file -> new AttachmentDownloadStatus(downloadStatus, file));
                })
                .share();

        // Two threads can both miss the lookup above; putIfAbsent lets only the first stored
        // stream win. The losing caller returns the winner's stream and drops its own chain, which
        // was never subscribed, so it started no download.
        Observable<DownloadStatus> existingObservable = attachmentsInProgress.putIfAbsent(attachmentId, resultObservable);
        if (existingObservable != null) {
            return existingObservable;
        }

        return resultObservable;
    }

    /**
     * Keeps the wrapped download's progress and status but reports the cache file as the result.
     */
    static class AttachmentDownloadStatus implements DownloadStatus {

        private final DownloadStatus downloadStatus;
        private final File cachedFile;

        private AttachmentDownloadStatus(DownloadStatus downloadStatus, File cachedFile) {
            this.downloadStatus = downloadStatus;
            this.cachedFile = cachedFile;
        }

        @Override
        public File getResult() {
            return cachedFile;
        }

        @Override
        public int getProgress() {
            return downloadStatus.getProgress();
        }

        @Override
        public int getStatus() {
            return downloadStatus.getStatus();
        }
    }
}
