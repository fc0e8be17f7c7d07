/*
 * Turns download progress callbacks for one attachment into progress notifications. Start shows
 * the notification at zero, each update shows the new fraction, and finish removes it.
 */
package com.bravenix.newmail.domain.attachment;

import com.bravenix.newmail.models.attachment.DownloadProgressListener;
import com.bravenix.newmail.repositories.notification.NotificationDownloadAttachmentManager;

public class DownloadListener implements DownloadProgressListener {
    private final NotificationDownloadAttachmentManager notificationManager;
    private final long attachmentId;

    public DownloadListener(NotificationDownloadAttachmentManager notificationManager,
                            long attachmentId) {
        this.notificationManager = notificationManager;
        this.attachmentId = attachmentId;
    }

    @Override
    public void onStart() {
        notificationManager.showProgressNotification(attachmentId, 0.0F);
    }

    @Override
    public void onFinish() {
        notificationManager.removeProgressNotification(attachmentId);
    }

    @Override
    public void onProgress(int progress) {
        // Progress arrives as a percentage and is scaled to a fraction, so 45 becomes 0.45. The
        // float cast keeps the division from truncating to zero.
        notificationManager.showProgressNotification(attachmentId, (float) progress / 100);
    }
}
