/*
 * Parses ICS text with calendarcommon2's ICalendar into one CalendarEventData. parseCalendar walks
 * the component tree, descending through VCALENDAR and VEVENT components. For each VEVENT it reads
 * a fixed list of properties and dispatches each by name to a setter. It uses CalendarHelper for
 * unescaping, constant mapping and time zone lookup, and biweekly's DateTimeComponents for date
 * values. Every VEVENT writes into the same object, so with several events each field keeps the
 * value from the last one that set it.
 */
package com.bravenix.mail.calendar;

import android.text.TextUtils;
import android.util.Log;

import biweekly.util.DateTimeComponents;

import com.android.calendarcommon2.ICalendar;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The wrapper class for parsing the Calendar Data (.ics).
 *
 * @see ICalendar
 */
public class ICSCalendar {

    /**
     * The public constants are shared with CalendarHelper, which compares CLASS and TRANSP values
     * against them with exact case.
     */
    public static final String KEY_VALUE = "VALUE";
    public static final String VAL_VALUE_DATE = "DATE";
    public static final String KEY_TZID = "TZID";
    public static final String PROP_TRANSP = "TRANSP";
    public static final String VAL_TRANSP_OPAQUE = "OPAQUE";
    public static final String VAL_TRANSP_TRANSPARENT = "TRANSPARENT";
    public static final String VAL_CLASS_CONFIDENTIAL = "CONFIDENTIAL";
    public static final String VAL_CLASS_PRIVATE = "PRIVATE";
    public static final String VAL_CLASS_PUBLIC = "PUBLIC";
    private static final String PROP_DTSTART = "DTSTART";
    private static final String PROP_DTEND = "DTEND";
    private static final String PROP_SUMMARY = "SUMMARY";
    private static final String PROP_CLASS = "CLASS";
    private static final String PROP_LOCATION = "LOCATION";
    private static final String PROP_ATTENDEE = "ATTENDEE";
    private static final String PROP_DESCRIPTION = "DESCRIPTION";
    private static final String PROP_RRULE = "RRULE";
    private static final String PROP_ORGANIZER = "ORGANIZER";

    /**
     * Takes Calendar Data(*.ics) as input and parses them.
     * <p>
     * Parses the Calendar Data. Currently it has support for VEVENTS. Parses the following details
     * of the Calendar Data and stores them in the {@link CalendarEventData} class : <ul> <li>Duration</li>
     * <li>Title</li> <li>Location</li> <li>Description</li> <li>Recurrence Rules</li> <li>Attendees</li> </ul>
     *
     * @param calendardata The Calendar data in String format.
     * @return The parsed {@link CalendarEventData} object.
     */
    public CalendarEventData parseCalendar(String calendardata) {
        // Null input gives null, the same result as a format error, so a caller cannot tell the
        // two apart.
        if (null == calendardata) {
            return null;
        }
        CalendarEventData data = new CalendarEventData();
        ICalendar.Component component;
        try {
            // The returned top-level component goes through parseComponent, which examines only
            // its children; the top component's own properties are never read.
            component = ICalendar.parseCalendar(calendardata);
            parseComponent(component, data);
        } catch (ICalendar.FormatException e) {
            e.printStackTrace();
            return null;
        }

        return data;
    }

    /**
     * Recurses only into child components; a component whose child list is null contributes
     * nothing.
     */
    private void parseComponent(ICalendar.Component component, CalendarEventData data) {
        List<ICalendar.Component> components = component.getComponents();
        if (components != null) {
            parseComponents(components, data);
        }
    }

    /**
     * Only VEVENT and VCALENDAR children are handled, and any other component name is skipped. A
     * VEVENT's own children are parsed before its properties.
     */
    private void parseComponents(List<ICalendar.Component> components, CalendarEventData data) {
        ICalendar.Component component;
        for (int i = 0, n = components.size(); i < n; i++) {
            component = components.get(i);
            String name = component.getName();
            if (TextUtils.equals(name, "VEVENT")) {
                parseComponent(component, data);
                parseProperties(component, data);
            } else if (TextUtils.equals(name, "VCALENDAR")) {
                parseComponent(component, data);
            }
        }
    }

    /**
     * Order matters here. ORGANIZER is parsed before ATTENDEE so that parseAttendee can append the
     * stored organizer. DTSTART comes before DTEND, so a DTEND without its own TZID is converted
     * with the zone id left by DTSTART.
     */
    private void parseProperties(ICalendar.Component component, CalendarEventData data) {
        parseProperties(component.getProperties(PROP_SUMMARY), data);
        parseProperties(component.getProperties(PROP_LOCATION), data);
        parseProperties(component.getProperties(PROP_DESCRIPTION), data);
        parseProperties(component.getProperties(PROP_RRULE), data);
        parseProperties(component.getProperties(PROP_CLASS), data);
        parseProperties(component.getProperties(PROP_TRANSP), data);
        parseProperties(component.getProperties(PROP_DTSTART), data);
        parseProperties(component.getProperties(PROP_DTEND), data);
        parseProperties(component.getProperties(PROP_ORGANIZER), data);
        parseAttendee(component.getProperties(PROP_ATTENDEE), data);
    }

    /**
     * A null list (property absent) is a no-op. Repeated properties are all applied in order, so
     * the last one wins.
     */
    private void parseProperties(List<ICalendar.Property> properties, CalendarEventData data) {
        if (properties != null) {
            for (int i = 0, n = properties.size(); i < n; i++) {
                ICalendar.Property property = properties.get(i);
                parseProperties(property, data);
            }
        }
    }

    /**
     * VALUE and TZID are read first because the zone id they store on data is what the date below
     * is converted with.
     */
    private void parseDate(ICalendar.Property property, CalendarEventData data) {
        parseParameters(KEY_VALUE, property, data);
        parseParameters(KEY_TZID, property, data);
        String name = property.getName();
        DateTimeComponents components =
                DateTimeComponents.parse(property.getValue(), true);
        TimeZone timezone = CalendarHelper.getTimeZone(data.getTimeZoneId());
        Date d = null;
        // With no zone id seen yet, or a null one, the date falls back to components.toDate().
        if (timezone != null) {
            d = components.toDate(timezone);

            Log.i("TimeZone", "id:" + data.getTimeZoneId() + " | "
                    + components.toDate() + " > " + d.toString());
        } else {
            d = components.toDate();
        }
        if (TextUtils.equals(name, PROP_DTSTART)) {
            data.setStartMillis(d.getTime());
        } else if (TextUtils.equals(name, PROP_DTEND)) {
            data.setEndMillis(d.getTime());
        }
    }

    /**
     * Only the first parameter with the key is used. VALUE=DATE sets allDay, and allDay is never
     * cleared, so one all-day date marks the whole event all-day. TZID stores its raw value,
     * overwriting any earlier id.
     */
    private void parseParameters(String key, ICalendar.Property property, CalendarEventData data) {
        List<ICalendar.Parameter> params = property.getParameters(key);
        if (params != null && params.size() > 0) {
            ICalendar.Parameter param = params.get(0);
            if (param != null) {
                if (TextUtils.equals(key, KEY_VALUE) &&
                        TextUtils.equals(param.value, VAL_VALUE_DATE)) {
                    data.setAllDay(true);
                } else if (TextUtils.equals(key, KEY_TZID)) {
                    data.setTimeZoneId(param.value);
                }
            }
        }
    }

    /**
     * Dispatches on the property name, and names not listed are ignored. SUMMARY, LOCATION and
     * DESCRIPTION are unescaped with CalendarHelper.replaceAll, while RRULE is stored raw.
     */
    private void parseProperties(ICalendar.Property property, CalendarEventData data) {
        String name = property.getName();
        String szProperty = property.getValue();

        if (TextUtils.equals(name, PROP_DTSTART) ||
                TextUtils.equals(name, PROP_DTEND)) {
            parseDate(property, data);
        } else if (TextUtils.equals(name, PROP_SUMMARY)) {
            data.setTitle(CalendarHelper.replaceAll(szProperty));
        } else if (TextUtils.equals(name, PROP_LOCATION)) {
            data.setLocation(CalendarHelper.replaceAll(szProperty));
        } else if (TextUtils.equals(name, PROP_DESCRIPTION)) {
            data.setDescription(CalendarHelper.replaceAll(szProperty));
        } else if (TextUtils.equals(name, PROP_RRULE)) {
            data.setRrule(szProperty);
        } else if (TextUtils.equals(name, PROP_CLASS)) {
            data.setAccessLevel(CalendarHelper.getAccessLevel(szProperty));
        } else if (TextUtils.equals(name, PROP_TRANSP)) {
            data.setAvailability(CalendarHelper.getAvailability(szProperty));
        } else if (TextUtils.equals(name, PROP_ORGANIZER)) {
            // The organizer value goes through getEmail, so it must carry the mailto: prefix.
            data.setOrganizer(getEmail(szProperty));
        }
    }

    /**
     * Builds a comma-separated list of attendee addresses with the organizer appended last. For
     * example, two attendees plus an organizer give attendee1,attendee2,organizer. With no
     * attendees and no organizer the result is an empty string, not null, so CalendarHelper adds
     * EXTRA_EMAIL for every parsed VEVENT.
     */
    private void parseAttendee(List<ICalendar.Property> attendees, CalendarEventData data) {
        StringBuilder builder = new StringBuilder();
        if (attendees != null) {
            for (int i = 0, n = attendees.size(); i < n; i++) {
                ICalendar.Property attendee = attendees.get(i);

                builder.append(getEmail(attendee.getValue()));

                // Puts a comma after every entry except the last, so the list never ends with a
                // separator.
                if (i != n - 1) {
                    builder.append(',');
                }
            }
        }
        String organizer = data.getOrganizer();
        if (organizer != null) {
            // Adds a separator only when attendees were written, so an organizer alone gives just
            // its address.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(organizer);
        }
        data.setEmails(builder.toString());
    }

    // Strips the "mailto:" prefix
    private String getEmail(String m) {
        // Drops the first seven characters whatever they are, so the value must start with mailto:
        // to yield the address. A shorter string throws StringIndexOutOfBoundsException.
        return m.substring("mailto:".length());
    }

}
