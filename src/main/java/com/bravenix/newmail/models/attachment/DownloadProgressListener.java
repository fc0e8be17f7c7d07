/*
 * Receives a download's start, progress updates and finish as callbacks.
 */
package com.bravenix.newmail.models.attachment;

public interface DownloadProgressListener {
    int MAX_PROGRESS = 100;

    void onProgress(int current);

    void onStart();

    void onFinish();
}
