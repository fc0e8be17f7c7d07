/*
 * Dagger factory for the calendar manager: create() always returns one shared factory, while each
 * get() call builds a new, dependency-free CalendarManagerImpl.
 */
package com.bravenix.newmail.repositories.calendar;

import dagger.internal.Factory;

public final class CalendarManagerImpl_Factory
        implements Factory<CalendarManagerImpl> {
    private static final CalendarManagerImpl_Factory INSTANCE = new CalendarManagerImpl_Factory();

    @Override
    public CalendarManagerImpl get() {
        return new CalendarManagerImpl();
    }

    public static CalendarManagerImpl_Factory create() {
        return INSTANCE;
    }
}
