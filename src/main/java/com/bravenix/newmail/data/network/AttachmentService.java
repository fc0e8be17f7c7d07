package com.bravenix.newmail.data.network;

import com.bravenix.newmail.models.attachment.AttachmentContent;

import io.reactivex.z;

public interface AttachmentService {

    /**
     * Yields the content of the attachment stored under this ID.
     */
    z<AttachmentContent> getAttachmentContent(long attachmentId);

}
