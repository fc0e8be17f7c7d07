/*
 * Adapts an AttachmentContent to DownloadSource by forwarding each call to it; this class adds no
 * buffering or caching of the stream or size.
 */
package com.bravenix.newmail.models.attachment;

import com.bravenix.newmail.models.system.DownloadSource;

import java.io.InputStream;

public class AttachmentDownloadSource implements DownloadSource {

    private final AttachmentContent attachmentContent;

    public AttachmentDownloadSource(AttachmentContent attachmentContent) {
        this.attachmentContent = attachmentContent;
    }

    @Override
    public InputStream getSource() {
        return attachmentContent.getContent();
    }

    @Override
    public long getSize() {
        return attachmentContent.getSize();
    }
}
