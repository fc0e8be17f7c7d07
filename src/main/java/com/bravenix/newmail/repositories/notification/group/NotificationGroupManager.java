/*
 * Contract for posting and cancelling grouped notifications. Callers pass creators that build the
 * single-event or summary notification, and an implementation calls one once it has decided which
 * to post.
 */
package com.bravenix.newmail.repositories.notification.group;

import android.support.v4.app.NotificationCompat;

import java.util.List;

public interface NotificationGroupManager {
    void showEvent(String groupId, long eventId, String eventSummary,
                   EventCreator eventCreator, SummaryCreator summaryCreator);
    void removeByEventId(long eventId, SummaryCreator summaryCreator);
    void removeByGroupId(String groupId);
    void clearAll();

    interface EventCreator {
        NotificationCompat.Builder getEventNotification();
    }

    interface SummaryCreator {
        NotificationCompat.Builder getSummaryNotification(List<String> eventSummaries);
    }
}
