package com.bravenix.mail.repositories.attachment;

import com.bravenix.mail.database.SQLSelector;
import com.bravenix.mail.model.Attachment;

import io.reactivex.k;

import javax.inject.Inject;

public class DBAttachmentRepositoryImpl implements DBAttachmentRepository {

    /**
     * Takes the SQLSelector singleton itself, so the injector supplies nothing.
     */
    private final SQLSelector selector = SQLSelector.getInstance();

    @Inject
    public DBAttachmentRepositoryImpl() {
    }

    @Override
    public k<Attachment> getAttachment(long id) {
        // The lambda captures the id, and the selector is queried only when the lambda runs.
        return k.a(() -> selector.getAttachmentById(id));
    }
}
