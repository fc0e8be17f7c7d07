/*
 * Contract for building an Intent that adds an event to a calendar.
 */
package com.bravenix.newmail.repositories.calendar;

import android.content.Intent;

public interface CalendarManager {
    Intent getAddToCalendarIntent(String eventJson);
}
