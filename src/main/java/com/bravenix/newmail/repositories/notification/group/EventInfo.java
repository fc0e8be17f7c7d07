/*
 * Holds one event's id and summary text, plus a notification id taken from the event id. Equality
 * uses the event id, while ordering uses the notification id, so sorted sets keep events in
 * notification-id order.
 */
package com.bravenix.newmail.repositories.notification.group;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Objects;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class EventInfo implements Comparable {
    private final long eventId;
    private final int notificationId;
    private final String eventSummary;

    public EventInfo(long eventId, String eventSummary) {
        this.eventId = eventId;
        this.eventSummary = eventSummary;
        // The cast keeps the low 32 bits: eventId 5 gives 5, and 4294967301 (2^32 + 5) also gives
        // 5.
        this.notificationId = (int) eventId;
    }

    public long getEventId() {
        return eventId;
    }

    public String getEventSummary() {
        return eventSummary;
    }

    public int getNotificationId() {
        return notificationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventInfo eventInfo = (EventInfo) o;
        return eventId == eventInfo.eventId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventId);
    }

    @Override
    public int compareTo(Object o) {
        // Compares notification ids, so a TreeSet treats two events with equal notification ids as
        // one. A non-EventInfo argument throws ClassCastException.
        return Long.compare(this.notificationId, ((EventInfo) o).notificationId);
    }
}
