/*
 * One calendar entry in the autoconfig reply, holding its display name, name and colour exactly as
 * the server sent them.
 */
package com.bravenix.mail.auth.model.entity.autoconfig;

class CalendarDescription {
    private String displayName;
    private String name;
    private String calendarColor;

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public String getCalendarColor() {
        return calendarColor;
    }

    @Override
    public String toString() {
        return "CalendarDescription{" +
                "displayName='" + displayName + '\'' +
                ", name='" + name + '\'' +
                ", calendarColor='" + calendarColor + '\'' +
                '}';
    }
}
