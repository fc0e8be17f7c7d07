package com.bravenix.newmail.repositories.attachment;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.File;

public interface CacheAttachmentRepository {
    /**
     * Looks up a previously cached file for the attachment with the given id.
     */
    Maybe<File> getAttachment(long attachmentId);

    /**
     * Saves a file of attachment with given id to the internal cache and return a new saved file
     *
     * @param attachmentId id of attachment to save in the cache
     * @param file         file for cache
     * @param move         enhance a performance if file save is the only use (the file will be move to a cache folder,
     *                     otherwise it will be copy with original file)
     */
    Single<File> save(long attachmentId, File file, boolean move);
}
