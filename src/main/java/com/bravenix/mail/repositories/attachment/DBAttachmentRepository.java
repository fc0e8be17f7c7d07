/*
 * Looks up one attachment by its id, producing at most one result.
 */
package com.bravenix.mail.repositories.attachment;

import com.bravenix.mail.model.Attachment;

import io.reactivex.Maybe;

public interface DBAttachmentRepository {
    Maybe<Attachment> getAttachment(long id);
}
