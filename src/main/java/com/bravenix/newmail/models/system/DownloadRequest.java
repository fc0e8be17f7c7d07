/*
 * Wraps a single DownloadSource so it can be passed around as a download request.
 */
package com.bravenix.newmail.models.system;

public class DownloadRequest {

    private final DownloadSource source;

    public DownloadRequest(DownloadSource source) {
        this.source = source;
    }

    public DownloadSource getSource() {
        return source;
    }
}
