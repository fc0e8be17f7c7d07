/*
 * Posts each event as its own notification tagged with the group id and, when isSummaryAvailable
 * allows it, a group summary listing all event texts of the group. One GroupInfo per group id
 * holds the events and the summary id. showEvent adds to it, removeByEventId takes from it and
 * refreshes or cancels the summary, and the two clear methods cancel everything. All public
 * methods are synchronized on the instance, so one call's map updates and notify/cancel calls do
 * not interleave with another's.
 */
package com.bravenix.newmail.repositories.notification.group;

import android.app.Notification;
import android.support.v4.app.NotificationManagerCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class NotificationGroupManagerV21Impl implements NotificationGroupManager {
    /**
     * With two, a group's summary appears when its second event arrives and is cancelled when only
     * one event is left.
     */
    private static final int MIN_EVENTS_COUNT_FOR_SUMMARY = 2;

    private final Map<String, GroupInfo> groups = new ConcurrentHashMap<>();
    private final NotificationManagerCompat notificationManager;
    private final String notificationTag;

    @Inject
    public NotificationGroupManagerV21Impl(NotificationManagerCompat notificationManager,
                                           String notificationTag) {
        this.notificationManager = notificationManager;
        this.notificationTag = notificationTag;
    }

    // Each message's notification is built on its own IO thread, so two events of one account can
    // arrive at once: unsynchronised, both made a GroupInfo (two summaries, one group lost).
    @Override
    public synchronized void showEvent(String groupId,
                          long eventId,
                          String eventSummary,
                          EventCreator eventCreator,
                          SummaryCreator summaryCreator) {
        // Groups are created on first use and kept until removed; a new group gets a fresh summary
        // id from GroupInfo.
        GroupInfo groupInfo = groups.get(groupId);
        if (groupInfo == null) {
            groupInfo = new GroupInfo(groupId);
            groups.put(groupId, groupInfo);
        }

        // The package EventInfo is used here, so the notification id is the event id cast to int.
        // Reposting an event id replaces its earlier notification, and the TreeSet keeps one entry
        // for it.
        EventInfo eventInfo = new EventInfo(eventId, eventSummary);
        groupInfo.addEvent(eventInfo);

        Notification notification = eventCreator.getEventNotification()
                .setGroup(groupId)
                .build();
        notificationManager.notify(notificationTag, eventInfo.getNotificationId(), notification);

        // Example: the first event of a group leaves one event and no summary; the second makes
        // two, so the summary is posted alongside both.
        if (isSummaryAvailable(groupInfo)) {
            showSummaryNotification(groupInfo, summaryCreator);
        }
    }

    @Override
    public synchronized void removeByEventId(long eventId, SummaryCreator summaryCreator) {
        // Stays non-null only when the summary was cancelled, which marks the group for the empty
        // check after the loop.
        GroupInfo actualGroup = null;
        // Groups are scanned until one holds the event; an id found in no group changes nothing.
        for (GroupInfo groupInfo : groups.values()) {
            EventInfo eventInfo = groupInfo.removeEvent(eventId);

            if (eventInfo != null) {
                actualGroup = groupInfo;

                notificationManager.cancel(notificationTag, eventInfo.getNotificationId());

                // If enough events remain, refresh the summary and keep the group. Otherwise
                // cancel the summary; the group is dropped below once no events remain.
                if (isSummaryAvailable(actualGroup)) {
                    showSummaryNotification(actualGroup, summaryCreator);
                    actualGroup = null;
                } else {
                    notificationManager.cancel(notificationTag, actualGroup.getGroupNotificationId());
                }

                break;
            }
        }

        // The group is dropped only once it no longer has a summary nor any events
        if (actualGroup != null && actualGroup.getEvents().size() == 0) groups.remove(actualGroup.getGroupId());
    }

    @Override
    public synchronized void removeByGroupId(String groupId) {
        GroupInfo groupInfo = groups.remove(groupId);

        if (groupInfo != null) {
            for (EventInfo eventInfo : groupInfo.getEvents())
                notificationManager.cancel(notificationTag, eventInfo.getNotificationId());
            // The summary id is cancelled even if no summary was ever posted for this group.
            notificationManager.cancel(notificationTag, groupInfo.getGroupNotificationId());
        }
    }

    @Override
    public synchronized void clearAll() {
        // Cancels all events and summaries first and clears the map only afterwards.
        for (GroupInfo groupInfo : groups.values()) {
            for (EventInfo eventInfo : groupInfo.getEvents())
                notificationManager.cancel(notificationTag, eventInfo.getNotificationId());
            notificationManager.cancel(notificationTag, groupInfo.getGroupNotificationId());
        }

        groups.clear();
    }

    /**
     * Hook for subclasses: after each add and remove, this test decides whether the summary is
     * posted, refreshed or cancelled.
     */
    protected boolean isSummaryAvailable(GroupInfo groupInfo) {
        return groupInfo.getEvents().size() >= MIN_EVENTS_COUNT_FOR_SUMMARY;
    }

    private void showSummaryNotification(GroupInfo groupInfo, SummaryCreator summaryCreator) {
        // Built from the summaries in notification-id order and marked as the group's summary;
        // posting under the fixed group id updates an existing summary in place.
        Notification notification = summaryCreator.getSummaryNotification(groupInfo.getEventSummaries())
                .setGroup(groupInfo.getGroupId())
                .setGroupSummary(true)
                .build();
        notificationManager.notify(notificationTag, groupInfo.getGroupNotificationId(), notification);
    }
}
