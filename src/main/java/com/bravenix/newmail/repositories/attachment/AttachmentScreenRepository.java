package com.bravenix.newmail.repositories.attachment;

import com.bravenix.newmail.models.attachment.AttachmentIntent;
import com.bravenix.newmail.models.system.FileInfo;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Finds the screen that can open a file. The notification variant always emits, using EMPTY when
 * no screen fits.
 */
public interface AttachmentScreenRepository {
    /**
     * Prepare a screen to open a given file
     *
     * @param fileInfo info about file which have to be open
     * @return a maybe which emits the screen if there is one
     */
    Maybe<AttachmentIntent> getScreenToOpenAttach(FileInfo fileInfo);

    /**
     * Prepare a screen to open a given file from a tray notification.
     *
     * @param fileInfo info about file which have to be open
     * @return a single which emits the screen, or {@link AttachmentIntent#EMPTY} if there is no screen to open
     */
    Single<AttachmentIntent> getScreenForNotification(FileInfo fileInfo);
}
