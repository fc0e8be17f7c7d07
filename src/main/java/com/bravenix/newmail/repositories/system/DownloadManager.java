package com.bravenix.newmail.repositories.system;

import com.bravenix.newmail.models.system.DownloadRequest;
import com.bravenix.newmail.models.system.DownloadStatus;

import io.reactivex.q;

/**
 * Manager for downloading files.
 */
public interface DownloadManager {

    /**
     * Downloads data stream to a file
     *
     * @param request download request
     * @return downloading status.
     */
    q<DownloadStatus> download(DownloadRequest request);
}
