/*
 * Implements attachment lookup through the shared SQLSelector, deferring the query until a
 * subscriber arrives.
 */
package com.bravenix.mail.repositories.attachment;

import com.bravenix.mail.database.SQLSelector;
import com.bravenix.mail.model.Attachment;

import io.reactivex.Maybe;

import javax.inject.Inject;

public class DBAttachmentRepositoryImpl implements DBAttachmentRepository {

    private final SQLSelector selector = SQLSelector.getInstance();

    @Inject
    public DBAttachmentRepositoryImpl() {
    }

    @Override
    public Maybe<Attachment> getAttachment(long id) {
        // The query runs on each subscription, on the subscribing thread; a null result completes
        // the Maybe empty instead of emitting.
        return Maybe.fromCallable(() -> selector.getAttachmentById(id));
    }
}
