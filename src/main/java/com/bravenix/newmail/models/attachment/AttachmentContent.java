package com.bravenix.newmail.models.attachment;

import java.io.InputStream;

/**
 * The open content stream of an attachment and its size in bytes as the server reports it. The
 * reader closes the stream.
 */
public class AttachmentContent {

    private final InputStream content;
    private final long size;

    public AttachmentContent(InputStream content, long size) {
        this.content = content;
        this.size = size;
    }

    public InputStream getContent() {
        return content;
    }

    public long getSize() {
        return size;
    }
}
