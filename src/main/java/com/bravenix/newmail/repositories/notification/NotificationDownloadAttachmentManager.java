/*
 * Contract for the notifications that follow one attachment download, keyed by attachment id:
 * progress, finished with an open action, finished with no app to open it, failure, and their
 * removal.
 */
package com.bravenix.newmail.repositories.notification;

import com.bravenix.newmail.models.attachment.AttachmentIntent;

public interface NotificationDownloadAttachmentManager {
    void showProgressNotification(long attachmentId, float progress);

    void showOpenAttachmentNotification(long attachmentId,
                                               String name,
                                               AttachmentIntent data);

    void showDownloadSuccessAndUnknownAppToOpen(long attachmentId, String name);

    void showDownloadErrorNotification(long attachmentId);

    void removeProgressNotification(long attachmentId);

    void removeStatusNotifications(long attachmentId);
}
