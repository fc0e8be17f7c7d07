package com.bravenix.mail.protocol;

import java.io.File;

/**
 * Result of an attachment download: the local file, or null when the attachment could not be
 * found on the server.
 */
public class DownloadAttachmentResult {

    private final File file;

    public DownloadAttachmentResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
