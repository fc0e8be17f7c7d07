/*
 * Holds the fields of one calendar event as mutable state that ICSCalendar fills while parsing and
 * CalendarHelper reads to build an insert intent. Setters return this so calls can be chained,
 * except setOrganizer, which returns void. Fields that neither constructor sets keep Java
 * defaults: null strings, zero numbers and false for allDay.
 */
package com.bravenix.mail.calendar;

/**
 * Event details parsed from calendar data.
 */
public class CalendarEventData {

    /**
     * Epoch milliseconds; the parser stores Date.getTime() from DTSTART here, and it stays 0 if no
     * start was parsed.
     */
    private long startMillis;
    private long endMillis;
    private String title;
    private String description;
    private String location;
    /**
     * Comma-separated address list built by ICSCalendar.parseAttendee, with the organizer appended
     * last.
     */
    private String emails;
    /**
     * Raw RRULE text, stored without the unescaping applied to title, location and description.
     */
    private String rrule;
    /**
     * CalendarContract availability constant chosen by CalendarHelper.getAvailability; stays 0
     * when no TRANSP property was parsed.
     */
    private int availability;
    /**
     * CalendarContract access constant chosen by CalendarHelper.getAccessLevel; stays 0 when no
     * CLASS property was parsed.
     */
    private int accessLevel;
    private boolean allDay;
    private String organizer;
    /**
     * TZID parameter text as found in the data; it may be a Windows zone name, which
     * CalendarHelper.getTimeZone tries to map to a Java zone.
     */
    private String timeZoneId;

    public CalendarEventData() {
    }

    public CalendarEventData(String title, long startMillis, long endMillis) {
        this.title = title;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public CalendarEventData setStartMillis(long startMillis) {
        this.startMillis = startMillis;
        return this;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public CalendarEventData setEndMillis(long endMillis) {
        this.endMillis = endMillis;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CalendarEventData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public CalendarEventData setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public CalendarEventData setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getEmails() {
        return emails;
    }

    public CalendarEventData setEmails(String emails) {
        this.emails = emails;
        return this;
    }

    public String getRrule() {
        return rrule;
    }

    public CalendarEventData setRrule(String rrule) {
        this.rrule = rrule;
        return this;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public CalendarEventData setAllDay(boolean allDay) {
        this.allDay = allDay;
        return this;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public CalendarEventData setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        return this;
    }

    public int getAvailability() {
        return availability;
    }

    public CalendarEventData setAvailability(int availability) {
        this.availability = availability;
        return this;
    }

    public String getOrganizer() {
        return organizer;
    }

    /**
     * Returns void, unlike the other setters, so it cannot appear in a chained call.
     */
    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public CalendarEventData setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
        return this;
    }

}
