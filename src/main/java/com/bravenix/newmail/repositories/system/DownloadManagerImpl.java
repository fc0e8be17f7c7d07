/*
 * Streams a download source into a new file in the "download_temp" cache folder and reports
 * progress through an Observable. download first resolves the cache directory and a unique file
 * name, then copies the source's stream into the file through IOStreamRepository. While copying, a
 * DownloadListener emits the shared status object each time the whole-number percentage changes.
 * On success, the same object is emitted once more with status 2, and then the stream completes.
 */
package com.bravenix.newmail.repositories.system;

import com.bravenix.newmail.models.system.DownloadRequest;
import com.bravenix.newmail.models.system.DownloadSource;
import com.bravenix.newmail.models.system.DownloadStatus;
import com.bravenix.newmail.models.system.DownloadStatusImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Implementation of manager for downloading files.
 */
public class DownloadManagerImpl implements DownloadManager {

    private static final String CACHE_FOLDER_NAME = "download_temp";

    private final IOStreamRepository streamRepository;
    private final SystemFolderRepository systemFolderRepository;

    @Inject
    public DownloadManagerImpl(IOStreamRepository streamRepository,
                               SystemFolderRepository systemFolderRepository) {
        this.streamRepository = streamRepository;
        this.systemFolderRepository = systemFolderRepository;
    }

    /**
     * Downloads a source of data to cache file storage.
     *
     * @param request download request
     * @return downloading status.
     */
    @Override
    public Observable<DownloadStatus> download(DownloadRequest request) {
        // The destination is resolved per subscription, so each subscriber writes to its own new
        // file.
        return getDestinationFile()
                .flatMapObservable(destinationFile -> getDownloadObservable(request.getSource(), destinationFile));
    }

    private Single<File> getDestinationFile() {
        return systemFolderRepository.getCacheDir(CACHE_FOLDER_NAME)
                .map(cacheDir -> new File(cacheDir, getNameOfDestinationFile()));
    }

    private String getNameOfDestinationFile() {
        // The current time in milliseconds and a random UUID name the temporary file inside "download_temp".
        return System.currentTimeMillis() + "_" + UUID.randomUUID();
    }

    private Observable<DownloadStatus> getDownloadObservable(final DownloadSource source, final File destination) {
        return Observable.create(emitter -> {
            FileOutputStream output = null;
            InputStream input = null;

            try {
                input = source.getSource();
                output = new FileOutputStream(destination);

                DownloadStatusImpl currentStatus = new DownloadStatusImpl(destination);
                currentStatus.setStatus(1);
                // Disposal of the subscriber is passed as the cancel check. A size of -1 means no
                // listener is passed, so only the final status is emitted.
                streamRepository.copyStream(input, output,
                        emitter::isDisposed,
                        source.getSize() == -1 ? null : new DownloadListener(emitter, currentStatus, source.getSize()));

                currentStatus.setStatus(2);
                emitter.onNext(currentStatus);
                emitter.onComplete();
            } catch (IOException e) {
                // The output is closed before the delete so the partial file is released, and then
                // the error is emitted. The finally block closes both streams again.
                streamRepository.closeQuite(output);
                destination.delete();
                emitter.onError(e);
            } finally {
                streamRepository.closeQuite(output);
                streamRepository.closeQuite(input);
            }
        });

    }

    private static class DownloadListener implements IOStreamRepository.CopyListener {

        private final float progressRate;

        private final ObservableEmitter<DownloadStatus> emitter;
        private final DownloadStatusImpl currentStatus;

        public DownloadListener(ObservableEmitter<DownloadStatus> emitter, DownloadStatusImpl currentStatus, long size) {
            // This is the percent per byte: a size of 2000 gives 0.05, so 1000 copied bytes report
            // 50.
            this.progressRate = 100f / size;
            this.emitter = emitter;
            this.currentStatus = currentStatus;
        }

        @Override
        public void progress(long length) {
            int progress = (int) (length * progressRate);
            // Emits only when the truncated percentage changes, so a large file does not emit once
            // per copied chunk. Every emission is the same mutable DownloadStatusImpl instance.
            if (!emitter.isDisposed() && progress != currentStatus.getProgress()) {
                currentStatus.setProgress(progress);
                emitter.onNext(currentStatus);
            }
        }
    }
}
