/*
 * Keeps, for each group id, either one standalone event notification or one summary listing every
 * event text received since. The first event of a group is posted alone and recorded in
 * singleEvents. The second event cancels it, moves the old text and the new one into a SummaryInfo
 * and posts a summary, and later events append to that summary. The nested EventInfo below shadows
 * the package class, so notification ids here come from Sequence, not from event ids.
 */
package com.bravenix.newmail.repositories.notification.group;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.bravenix.newmail.utils.Sequence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class NotificationGroupManagerImpl implements NotificationGroupManager {
    /**
     * Keyed by group id; showEvent takes a group out of singleEvents when it creates that group's
     * summary.
     */
    private final Map<String, SummaryInfo> summaries = new ConcurrentHashMap<>();
    private final Map<String, EventInfo> singleEvents = new ConcurrentHashMap<>();
    private final NotificationManagerCompat notificationManager;
    private final String notificationTag;

    @Inject
    public NotificationGroupManagerImpl(
            NotificationManagerCompat notificationManager,
            String notificationTag) {
        this.notificationManager = notificationManager;
        this.notificationTag = notificationTag;
    }

    @Override
    public void showEvent(String groupId,
                          long eventId,
                          String eventSummary,
                          EventCreator eventCreator,
                          SummaryCreator summaryCreator) {

        NotificationCompat.Builder builder;
        int notificationId;

        EventInfo eventForGroup = singleEvents.get(groupId);
        SummaryInfo summaryForGroup = summaries.get(groupId);

        // Third and later events: the text is appended to the stored list, and the summary is
        // reposted under its existing id so it replaces the previous one.
        if (summaryForGroup != null) {
            summaryForGroup.eventSummaries.add(eventSummary);
            builder = summaryCreator.getSummaryNotification(summaryForGroup.eventSummaries);
            notificationId = summaryForGroup.notificationId;
        } else if (eventForGroup != null) {
            // Cancels the standalone notification and drops its singleEvents entry before the
            // summary takes over the group.
            removeByEventId(eventForGroup.eventId, summaryCreator);

            SummaryInfo summary = new SummaryInfo();
            summary.eventSummaries.add(eventForGroup.summary);
            summary.eventSummaries.add(eventSummary);

            builder = summaryCreator.getSummaryNotification(summary.eventSummaries);
            notificationId = summary.notificationId;

            summaries.put(groupId, summary);
        } else {
            EventInfo eventInfo = new EventInfo(eventId, eventSummary);

            builder = eventCreator.getEventNotification();
            // This id comes from Sequence because this EventInfo is the nested class below.
            notificationId = eventInfo.notificationId;

            singleEvents.put(groupId, eventInfo);
        }

        notificationManager.notify(notificationTag, notificationId, builder.build());
    }

    @Override
    public void removeByEventId(long eventId, SummaryCreator summaryCreator) {
        String groupId = null;
        // Only standalone events are searched, so an event already folded into a summary is not
        // found and nothing is cancelled. The map entry is removed after the loop, by group id.
        for (Map.Entry<String, EventInfo> entry : singleEvents.entrySet()) {
            if (entry.getValue().eventId == eventId) {
                notificationManager.cancel(notificationTag, entry.getValue().notificationId);
                groupId = entry.getKey();

                break;
            }
        }

        if (groupId != null) singleEvents.remove(groupId);
    }

    @Override
    public void removeByGroupId(String groupId) {
        EventInfo eventInfo = singleEvents.remove(groupId);
        SummaryInfo summaryInfo = summaries.remove(groupId);

        if (eventInfo != null) notificationManager.cancel(notificationTag, eventInfo.notificationId);
        if (summaryInfo != null) notificationManager.cancel(notificationTag, summaryInfo.notificationId);
    }

    @Override
    public void clearAll() {
        // Cancels every tracked notification first, then empties both maps.
        for (EventInfo eventInfo : singleEvents.values())
            notificationManager.cancel(notificationTag, eventInfo.notificationId);

        for (SummaryInfo summaryInfo : summaries.values())
            notificationManager.cancel(notificationTag, summaryInfo.notificationId);

        singleEvents.clear();
        summaries.clear();
    }

    private static class SummaryInfo {
        /**
         * Kept in insertion order; this same list object is handed to the SummaryCreator each
         * time.
         */
        private List<String> eventSummaries = new ArrayList<>();
        private final int notificationId = Sequence.get().nextInt();
    }

    private static class EventInfo {
        private final long eventId;
        private final int notificationId;
        private final String summary;

        private EventInfo(long eventId, String summary) {
            this.eventId = eventId;
            this.summary = summary;
            this.notificationId = Sequence.get().nextInt();
        }
    }
}
