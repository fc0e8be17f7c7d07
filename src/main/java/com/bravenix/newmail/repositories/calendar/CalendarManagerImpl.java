/*
 * Injectable implementation of the calendar contract; it hands the event JSON straight to
 * CalendarHelper and returns that Intent unchanged.
 */
package com.bravenix.newmail.repositories.calendar;

import android.content.Intent;

import com.bravenix.mail.calendar.CalendarHelper;

import javax.inject.Inject;

public class CalendarManagerImpl implements CalendarManager {

    @Inject
    public CalendarManagerImpl() {
    }

    @Override
    public Intent getAddToCalendarIntent(String eventJson) {
        return CalendarHelper.addToCalendar(eventJson);
    }
}
