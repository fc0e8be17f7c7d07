/*
 * Declares how an attachment's content is loaded asynchronously by its stored ID.
 */
package com.bravenix.newmail.data.network;

import com.bravenix.newmail.models.attachment.AttachmentContent;

import io.reactivex.Single;

public interface AttachmentService {

    Single<AttachmentContent> getAttachmentContent(long attachmentId);

}
