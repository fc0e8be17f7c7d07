package com.bravenix.mail.repositories.attachment;

import com.bravenix.mail.model.Attachment;

import io.reactivex.k;

/**
 * Looks up stored attachments by numeric id.
 */
public interface DBAttachmentRepository {
    k<Attachment> getAttachment(long id);
}
