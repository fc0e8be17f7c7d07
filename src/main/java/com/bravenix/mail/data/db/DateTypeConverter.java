/*
 * Converts between java.util.Date and epoch milliseconds held in a Long.
 */
package com.bravenix.mail.data.db;

import java.util.Date;

public class DateTypeConverter {

    public static Date fromTimestamp(Long value) {
        return new Date(value);
    }

    public static Long dateToTimestamp(Date date) {
        return date.getTime();
    }
}
