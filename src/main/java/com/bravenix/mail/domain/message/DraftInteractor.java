/*
 * Contract for removing a draft message, reported as a Completable.
 */
package com.bravenix.mail.domain.message;

import com.bravenix.mail.model.message.Message;

import io.reactivex.Completable;

public interface DraftInteractor {
    /**
     * Remove the draft message.
     */
    Completable removeDraft(Message msg);
}
