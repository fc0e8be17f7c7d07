/*
 * Read-only view of a download's result file, its progress and its Status value.
 */
package com.bravenix.newmail.models.system;

import java.io.File;

public interface DownloadStatus {
    int MAX_PROGRESS = 100;

    File getResult();

    int getProgress();

    @Status
    int getStatus();
}
