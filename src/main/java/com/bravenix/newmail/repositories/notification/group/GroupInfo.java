/*
 * Tracks the events shown under one group id, together with one summary notification id for the
 * group. Events sit in a TreeSet, so the lists built from it come out sorted by notification id,
 * and removal is done by event id.
 */
package com.bravenix.newmail.repositories.notification.group;

import android.annotation.TargetApi;
import android.os.Build;

import com.bravenix.newmail.utils.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class GroupInfo {
    /**
     * Ordered and deduplicated by EventInfo.compareTo; adding an event whose notification id is
     * already present leaves the set unchanged.
     */
    private final Set<EventInfo> eventInfos = new TreeSet<>();
    private final int groupNotificationId;
    private final String groupId;

    public GroupInfo(String groupId) {
        this.groupId = groupId;
        // Taken once per GroupInfo, so reposting the summary reuses this id and replaces the
        // earlier summary.
        this.groupNotificationId = Sequence.get().nextInt();
    }

    public String getGroupId() {
        return groupId;
    }

    public void addEvent(EventInfo eventInfo) {
        eventInfos.add(eventInfo);
    }

    /**
     * Scans in order, removes the first match through the iterator and stops; returns null when no
     * event has that id.
     */
    public EventInfo removeEvent(long eventId) {
        EventInfo result = null;

        for (Iterator<EventInfo> iterator = eventInfos.iterator(); iterator.hasNext(); ) {
            EventInfo eventInfo = iterator.next();
            if (eventInfo.getEventId() == eventId) {
                result = eventInfo;
                iterator.remove();
                break;
            }
        }

        return result;
    }

    public int getGroupNotificationId() {
        return groupNotificationId;
    }

    public List<String> getEventSummaries() {
        List<String> summaries = new ArrayList<>();
        for (EventInfo eventInfo : eventInfos) summaries.add(eventInfo.getEventSummary());
        return summaries;
    }

    public List<EventInfo> getEvents() {
        // Returns a copy in notification-id order, which callers can iterate while the set itself
        // changes.
        return new ArrayList<>(eventInfos);
    }
}
