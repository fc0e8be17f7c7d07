/*
 * Declares attachment operations as Rx types: opening by id may yield an intent while reporting
 * download progress, and downloading to a folder and both cancellations complete without a value.
 */
package com.bravenix.newmail.domain.attachment;

import com.bravenix.newmail.models.attachment.AttachmentIntent;
import com.bravenix.newmail.models.attachment.DownloadProgressListener;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public interface DownloadAttachmentInteractor {

    Maybe<AttachmentIntent> openAttachment(long attachmentId, DownloadProgressListener downloadListener);

    Completable cancelToOpenAttachment();

    Completable downloadToFolder(long attachmentId);

    Completable cancelDownload(long attachmentId);

}
