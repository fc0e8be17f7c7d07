/*
 * Posts and tracks the Android notifications for attachment downloads. Each posted notification is
 * recorded in notificationMap under its attachment id and kind, along with its builder and an id
 * from Sequence, so later calls can update its progress in place or cancel it. Progress and error
 * notifications load the attachment's normalized name from the attachment repository before
 * posting and drop load failures silently; finished notifications take the name from the caller.
 * Posting a kind that is already shown for an attachment cancels the old notification first, so at
 * most one of each kind per attachment is tracked.
 */
package com.bravenix.newmail.repositories.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringDef;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.collabio.mail.R;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.android.receiver.ShowToastReceiver;
import com.bravenix.newmail.android.service.DownloadAttachmentActionService;
import com.bravenix.newmail.models.attachment.AttachmentIntent;
import com.bravenix.newmail.repositories.system.ResourceRepository;
import com.bravenix.newmail.utils.Sequence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class NotificationDownloadAttachmentManagerImpl implements NotificationDownloadAttachmentManager {

    private static final String TYPE_PROGRESS = "PROGRESS";
    private static final String TYPE_RESULT = "RESULT";
    private static final String TYPE_ERROR = "ERROR";
    private static final String TYPE_OPEN = "OPEN";
    private static final int NO_ICON_ID = 0;
    /**
     * Progress bars run from 0 to this maximum, in whole percent.
     */
    private static final int MAX_PROGRESS = 100;

    private final Context context;
    private final NotificationManagerCompat notificationManager;
    private final ResourceRepository resources;
    private final DBAttachmentRepository attachmentRepository;

    /**
     * Instance state, so this object can update or cancel only the notifications it posted itself.
     */
    private final Map<NotificationKey, NotificationInfo> notificationMap;

    @Inject
    public NotificationDownloadAttachmentManagerImpl(Context context,
                                                     DBAttachmentRepository attachmentRepository,
                                                     ResourceRepository resources) {
        notificationMap = new HashMap<>();
        this.context = context;
        notificationManager = NotificationManagerCompat.from(context);
        this.attachmentRepository = attachmentRepository;
        this.resources = resources;
    }

    @Override
    @SuppressLint("CheckResult")
    public void showProgressNotification(long attachmentId, float progress) {
        NotificationKey key = getKey(attachmentId, TYPE_PROGRESS);
        final NotificationInfo info = notificationMap.get(key);
        // Converts the fraction to percent by truncation: 0.456 gives (int) 45.6 = 45, and 1.0
        // gives 100; the value is not clamped.
        final int progressInPercent = (int) (MAX_PROGRESS * progress);
        // An existing progress notification keeps its builder; only the bar changes, and it is
        // reposted under the same tag and id.
        if (info != null) {
            info.builder.setProgress(MAX_PROGRESS, progressInPercent, false);
            updateNotification(info);
        } else {
            // On the first update, the code loads the name, builds an ongoing notification with a
            // Cancel action, then posts it; a failed load leaves no notification and the error is
            // ignored. Until that post happens there is no map entry, so further updates take this
            // branch too.
            attachmentRepository.getAttachment(attachmentId)
                    .map(Attachment::getNameNormalized)
                    .map(name ->
                            createNotificationBuilder()
                                    .setSmallIcon(android.R.drawable.stat_sys_download)
                                    .setContentText(name)
                                    .setOngoing(true)
                                    .setProgress(MAX_PROGRESS, progressInPercent, false)
                                    .addAction(NO_ICON_ID, resources.getString(R.string.cancel),
                                            createCancelActionIntent(attachmentId))
                    )
                    .subscribe(notification -> showNotification(attachmentId, TYPE_PROGRESS, notification),
                            throwable -> {
                            });
        }
    }

    @Override
    public void showOpenAttachmentNotification(long attachmentId,
                                               String name,
                                               AttachmentIntent data) {
        // These flags start the opened activity in a fresh task, clearing any task it would join.
        final Intent applicationIntent = data.getApplicationIntent().setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code comes from Sequence; FLAG_UPDATE_CURRENT makes a matching existing
        // PendingIntent take this intent's extras.
        PendingIntent action = PendingIntent.getActivity(
                context, Sequence.get().nextInt(), applicationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        showDoneNotification(attachmentId, name, action);
    }

    @Override
    public void showDownloadSuccessAndUnknownAppToOpen(long attachmentId, String name) {
        // Tapping this finished notification broadcasts to ShowToastReceiver with the
        // no-application message instead of opening the file.
        final Intent toastIntent = ShowToastReceiver
                .makeToastIntent(resources.getString(R.string.no_application_to_open_file_string));
        final PendingIntent action = PendingIntent.getBroadcast(
                context,
                Sequence.get().nextInt(),
                toastIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        showDoneNotification(attachmentId, name, action);
    }


    @Override
    @SuppressLint("CheckResult")
    public void showDownloadErrorNotification(long attachmentId) {
        // This follows the same flow as a first progress update: load the name, build an error
        // notification with a Try again action, post it under the ERROR kind, and ignore load
        // failures.
        attachmentRepository.getAttachment(attachmentId)
                .map(Attachment::getNameNormalized)
                .map(name ->
                        createNotificationBuilder()
                                .setSmallIcon(android.R.drawable.stat_notify_error)
                                .setContentTitle(resources.getString(R.string.download_error))
                                .setContentText(name)
                                .addAction(NO_ICON_ID, resources.getString(R.string.label_try_again),
                                        createRetryActionIntent(attachmentId))
                )
                .subscribe(notification -> showNotification(attachmentId, TYPE_ERROR, notification),
                        throwable -> {
                        });
    }

    @Override
    public void removeProgressNotification(long attachmentId) {
        removeNotification(attachmentId, TYPE_PROGRESS);
    }

    @Override
    public void removeStatusNotifications(long attachmentId) {
        // Clears the progress and error notifications but leaves a finished RESULT notification in
        // place.
        removeNotification(attachmentId, TYPE_PROGRESS);
        removeNotification(attachmentId, TYPE_ERROR);
    }

    /**
     * Shared by both success paths: posts the RESULT kind with the caller's name and tap action;
     * auto-cancel from createNotificationBuilder dismisses it when tapped.
     */
    @SuppressLint("CheckResult")
    private void showDoneNotification(long attachmentId, String name, PendingIntent action) {
        showNotification(
                attachmentId,
                TYPE_RESULT,
                createNotificationBuilder()
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentTitle(resources.getString(R.string.download_done))
                        .setContentText(name)
                        .setContentIntent(action)
        );
    }

    private void showNotification(long attachmentId,
                                  @Type String type,
                                  NotificationCompat.Builder builder) {
        NotificationKey key = new NotificationKey(attachmentId, type);
        NotificationInfo info = new NotificationInfo(type, builder);
        // Cancels any notification of this kind for the attachment before posting, because the new
        // one gets a fresh id from NotificationInfo and the old one would otherwise stay on screen
        // untracked.
        removeNotification(attachmentId, type);
        notificationManager
                .notify(info.getTag(), info.notificationId, builder.build());
        // Recorded after notify so later updates and removals find this builder and id.
        notificationMap.put(key, info);
    }

    private void updateNotification(NotificationInfo info) {
        // Rebuilds from the stored, already mutated builder and reposts under the same tag and id,
        // which replaces the shown notification.
        notificationManager.notify(info.getTag(), info.notificationId, info.builder.build());
    }

    private void removeNotification(long attachmentId, @Type String type) {
        NotificationKey key = getKey(attachmentId, type);
        NotificationInfo info = notificationMap.get(key);
        // Unknown keys are ignored, so removing a kind that was never shown does nothing.
        if (info != null) {
            notificationManager.cancel(info.getTag(), info.notificationId);
            notificationMap.remove(key);
        }
    }

    @SuppressLint("InlinedApi")
    private NotificationCompat.Builder createNotificationBuilder() {
        // Every notification here uses the "miscellaneous" channel id, the email category and
        // default priority, and is dismissed when tapped.
        return new NotificationCompat.Builder(context, "miscellaneous")
                .setCategory(Notification.CATEGORY_EMAIL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
    }

    /**
     * Try again starts DownloadAttachmentActionService with the retry action for this attachment;
     * the request code comes from Sequence.
     */
    private PendingIntent createRetryActionIntent(long attachmentId) {
        final Intent actionIntent = DownloadAttachmentActionService
                .createRetryAction(context, attachmentId);
        return PendingIntent.getService(context, Sequence.get().nextInt(),
                actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Cancel starts DownloadAttachmentActionService with the cancel action for this attachment,
     * using a request code from Sequence.
     */
    private PendingIntent createCancelActionIntent(long attachmentId) {
        final Intent actionIntent = DownloadAttachmentActionService
                .createCancelAction(context, attachmentId);
        return PendingIntent.getService(context, Sequence.get().nextInt(),
                actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private NotificationKey getKey(long attachmentId,
                                   @Type String type) {
        return new NotificationKey(attachmentId, type);
    }

    /**
     * Source-only constraint limiting the kind strings to these constants.
     */
    @StringDef({TYPE_PROGRESS, TYPE_RESULT, TYPE_ERROR, TYPE_OPEN})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Type {
    }

    /**
     * Keeps what later calls need to update or cancel a posted notification: its builder and the
     * tag and id it was posted with.
     */
    private static class NotificationInfo {
        private static final String TAG_PREFIX = "attachment_";

        private final String type;
        private final NotificationCompat.Builder builder;
        private final int notificationId;

        private NotificationInfo(@Type String type, NotificationCompat.Builder builder) {
            this.type = type;
            this.builder = builder;
            // A new id is drawn for every info, so reposting the same kind yields a different id.
            notificationId = Sequence.get().nextInt();
        }

        /**
         * The tag depends only on the kind, for example "attachment_PROGRESS", so notifications of
         * one kind for different attachments differ only by id.
         */
        private String getTag() {
            return TAG_PREFIX + type;
        }
    }

    /**
     * Map key; equals and hashCode cover both fields, so lookups match by value rather than
     * identity.
     */
    private static class NotificationKey {
        private final long attachmentId;
        @Type
        private final String type;

        public NotificationKey(long attachmentId, @Type String type) {
            this.attachmentId = attachmentId;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NotificationKey that = (NotificationKey) o;
            return attachmentId == that.attachmentId
                    && Objects.equals(type, that.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(attachmentId, type);
        }
    }
}
