package com.bravenix.newmail.domain.attachment;

import com.bravenix.newmail.models.attachment.AttachmentIntent;
import com.bravenix.newmail.models.attachment.DownloadProgressListener;

import io.reactivex.a_2;
import io.reactivex.k;

/**
 * Opening and folder download are separate flows; only download cancellation is per attachment id.
 */
public interface DownloadAttachmentInteractor {

    k<AttachmentIntent> openAttachment(long attachmentId, DownloadProgressListener downloadListener);

    a_2 cancelToOpenAttachment();

    a_2 downloadToFolder(long attachmentId);

    a_2 cancelDownload(long attachmentId);

}
