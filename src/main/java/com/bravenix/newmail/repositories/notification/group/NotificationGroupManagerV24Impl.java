/*
 * Groups like the parent, but shows a summary from the first event on: one event is enough instead
 * of two. The summary is cancelled, and the group dropped, only when its last event is removed.
 */
package com.bravenix.newmail.repositories.notification.group;

import android.support.v4.app.NotificationManagerCompat;

import javax.inject.Inject;

public class NotificationGroupManagerV24Impl extends NotificationGroupManagerV21Impl {
    @Inject
    public NotificationGroupManagerV24Impl(NotificationManagerCompat notificationManager, String notificationTag) {
        super(notificationManager, notificationTag);
    }

    @Override
    protected boolean isSummaryAvailable(GroupInfo groupInfo) {
        return !groupInfo.getEvents().isEmpty();
    }
}
