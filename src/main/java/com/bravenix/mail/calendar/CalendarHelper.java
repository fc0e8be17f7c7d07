/*
 * Turns parsed calendar data into an Android ACTION_INSERT intent for the calendar provider's
 * events table. It also supplies the helpers ICSCalendar uses while parsing: unescaping text
 * values, mapping CLASS and TRANSP strings to CalendarContract constants, and resolving a time
 * zone id. Begin, end, all-day, title and availability are always put on the intent. Emails,
 * location, description and rrule are added only when non-null.
 */
package com.bravenix.mail.calendar;

import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class for creating event intent in the calendar.
 */
public class CalendarHelper {

    /**
     * Parses raw ICS text, then builds the insert intent. A null or malformed text gives null,
     * because parseCalendar returns null for it.
     */
    public static Intent addToCalendar(String icsContent) {
        ICSCalendar calendar = new ICSCalendar();
        CalendarEventData data = calendar.parseCalendar(icsContent);
        return addToCalendar(data);
    }

    public static Intent addToCalendar(CalendarEventData data) {
        if (data == null) return null;
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, data.getStartMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, data.getEndMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, data.isAllDay())
                .putExtra(CalendarContract.Events.TITLE, data.getTitle())
                .putExtra(CalendarContract.Events.AVAILABILITY, data.getAvailability());
        // The addresses go in as one comma-joined String, exactly as ICSCalendar built them.
        if (data.getEmails() != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, data.getEmails());
        }
        if (data.getLocation() != null) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, data.getLocation());
        }
        if (data.getDescription() != null) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, data.getDescription());
        }
        if (data.getRrule() != null) {
            intent.putExtra(CalendarContract.Events.RRULE, data.getRrule());
        }
        return intent;
    }

    /**
     * Undoes ICS text escaping: a backslash before a comma, a semicolon, n or another backslash is
     * dropped, and a backslash followed by n becomes a real newline. For example, a\,b\nc becomes
     * a,b then a newline then c. Any other backslash sequence is left as it is. The input must not
     * be null, since Pattern.matcher rejects null.
     */
    public static String replaceAll(String szInput) {
        Matcher m = Pattern.compile("\\\\([,;n\\\\])").matcher(szInput);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String c = m.group(1);
            // quoteReplacement is needed because a backslash or dollar sign in the replacement
            // text would otherwise be read as an escape or group reference by appendReplacement.
            m.appendReplacement(sb, Matcher.quoteReplacement("n".equals(c) ? "\n" : c));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Maps the ICS CLASS value with exact, case-sensitive matching; null or any unlisted value
     * gives ACCESS_DEFAULT.
     */
    public static int getAccessLevel(String szLevel) {
        if (ICSCalendar.VAL_CLASS_CONFIDENTIAL.equals(szLevel)) {
            return CalendarContract.Events.ACCESS_CONFIDENTIAL;
        } else if (ICSCalendar.VAL_CLASS_PRIVATE.equals(szLevel)) {
            return CalendarContract.Events.ACCESS_PRIVATE;
        } else if (ICSCalendar.VAL_CLASS_PUBLIC.equals(szLevel)) {
            return CalendarContract.Events.ACCESS_PUBLIC;
        } else {
            return CalendarContract.Events.ACCESS_DEFAULT;
        }
    }

    /**
     * Maps TRANSP: TRANSPARENT gives AVAILABILITY_FREE, while OPAQUE, null or anything else gives
     * AVAILABILITY_BUSY.
     */
    public static int getAvailability(String szLevel) {
        if (ICSCalendar.VAL_TRANSP_OPAQUE.equals(szLevel)) {
            return CalendarContract.Events.AVAILABILITY_BUSY;
        } else if (ICSCalendar.VAL_TRANSP_TRANSPARENT.equals(szLevel)) {
            return CalendarContract.Events.AVAILABILITY_FREE;
        } else {
            return CalendarContract.Events.AVAILABILITY_BUSY;
        }
    }

    /**
     * Returns null for a null id. TimeZone.getTimeZone falls back to GMT for an id it does not
     * know, so a result whose id differs from the input marks a failed lookup. The id is then
     * tried as a Windows zone name through WindowsZones, and if that yields nothing the GMT
     * fallback is returned.
     */
    static TimeZone getTimeZone(String timezone_id) {
        if (timezone_id == null) {
            return null;
        }

        TimeZone timezone = TimeZone.getTimeZone(timezone_id);
        String standard_id = null;
        if (!TextUtils.equals(timezone.getID(), timezone_id)) {
            // Presumably the time zone is windows time zone and we
            // should try converting to java standard.
            standard_id = WindowsZones.getStandardId(timezone_id);
            Log.d("TimeZone", "src:" + timezone_id + " tz:" + timezone.getID() + " wtz:" + standard_id);
            if (standard_id != null) {
                timezone = TimeZone.getTimeZone(standard_id);
            }
        }
        return timezone;
    }
}
