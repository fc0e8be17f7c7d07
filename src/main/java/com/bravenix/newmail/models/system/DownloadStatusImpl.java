/*
 * Mutable DownloadStatus whose result file is fixed at construction, while progress and status
 * change through setters. A new instance starts in PROGRESS with progress 0.
 */
package com.bravenix.newmail.models.system;

import java.io.File;

public class DownloadStatusImpl implements DownloadStatus {

    private final File downloadFile;
    @Status
    private int status = Status.PROGRESS;
    private int progress;

    public DownloadStatusImpl(File downloadFile) {
        this.downloadFile = downloadFile;
    }

    @Override
    public File getResult() {
        return downloadFile;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * There is no range check here: values outside 0 to MAX_PROGRESS are stored as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
