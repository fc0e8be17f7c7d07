package com.bravenix.newmail.repositories.system;

import com.bravenix.newmail.models.system.DownloadRequest;
import com.bravenix.newmail.models.system.DownloadStatus;

import io.reactivex.Observable;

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
    Observable<DownloadStatus> download(DownloadRequest request);
}
