/*
 * Formats message timestamps relative to the current day: today and yesterday as a localized label
 * plus hours and minutes, other dates this year as day and month, and older or future times with
 * the year as well. Day boundaries are cached in static fields and recomputed only when the
 * current time has left the cached day. Both methods are synchronized on the class, which also
 * serialises use of the shared SimpleDateFormat instances.
 */
package com.bravenix.mail.utils;

import android.text.format.Time;

import com.bravenix.mail.App;
import com.bravenix.mail.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats take the default locale once, at class load.
     */
    private static final DateFormat DATE_FORMAT =
            new SimpleDateFormat("d MMMM", Locale.getDefault());
    private static final DateFormat TIME_FORMAT =
            new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final DateFormat DATE_WITH_YEAR_FORMAT =
            new SimpleDateFormat("d MMMM, yyyy", Locale.getDefault());

    /**
     * All four start at 0, so the first call fails the range check and computes them.
     */
    private static long START_TODAY;
    private static long END_TODAY;
    private static long START_YESTERDAY;
    private static long START_THIS_YEAR;

    public static synchronized String getFormattedDate(long dateTimeMillis) {
        updateTimeConstants();

        String date;
        // Any time from tomorrow's midnight onward gets the full date with year.
        if (dateTimeMillis >= END_TODAY) {
            date = DATE_WITH_YEAR_FORMAT.format(dateTimeMillis);
        } else if (dateTimeMillis >= START_TODAY) {
            date = App.getContext().getString(R.string.today)
                    + ", "
                    + TIME_FORMAT.format(dateTimeMillis);
        } else if (dateTimeMillis >= START_YESTERDAY) {
            date = App.getContext().getString(R.string.yesterday)
                    + ", "
                    + TIME_FORMAT.format(dateTimeMillis);
        } else if (dateTimeMillis < START_THIS_YEAR) {
            date = DATE_WITH_YEAR_FORMAT.format(dateTimeMillis);
        } else {
            date = DATE_FORMAT.format(dateTimeMillis);
        }

        return date;
    }

    private static synchronized void updateTimeConstants() {
        long now = System.currentTimeMillis();
        // Keeps the cached bounds while now lies in [START_TODAY, END_TODAY).
        if (START_TODAY <= now && now < END_TODAY) {
            return;
        }

        Time time = new Time();
        Time dayTime = new Time();

        time.setToNow();
        time.normalize(false);

        // Setting only day, month and year gives local midnight of today; normalize returns it in
        // milliseconds.
        dayTime.set(time.monthDay, time.month, time.year);
        START_TODAY = dayTime.normalize(false);

        // normalize rolls past the month's end, e.g. 31 January plus one becomes 1 February.
        dayTime.monthDay++;
        END_TODAY = dayTime.normalize(false);

        // On the first of a month, day 0 normalizes into the last day of the previous month.
        dayTime.set(time.monthDay - 1, time.month, time.year);
        START_YESTERDAY = dayTime.normalize(false);

        Calendar calendar = Calendar.getInstance();
        // Midnight of 1 January in the default time zone, with milliseconds cleared.
        calendar.set(time.year, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        START_THIS_YEAR = calendar.getTimeInMillis();
    }
}
