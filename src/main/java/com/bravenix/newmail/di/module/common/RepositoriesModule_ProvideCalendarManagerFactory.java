/*
 * Dagger factory for CalendarManager. get() pulls a CalendarManagerImpl from managerProvider and
 * returns whatever RepositoriesModule.provideCalendarManager gives back. create() builds a factory
 * from the same two arguments as the constructor, and proxyProvideCalendarManager skips the
 * provider when the caller already holds an instance.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.calendar.CalendarManager;
import com.bravenix.newmail.repositories.calendar.CalendarManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideCalendarManagerFactory implements Factory<CalendarManager> {
    /**
     * The module whose provider method is invoked; it is held for the factory's lifetime.
     */
    private final RepositoriesModule module;
    private final Provider<CalendarManagerImpl> managerProvider;

    public RepositoriesModule_ProvideCalendarManagerFactory(RepositoriesModule module, Provider<CalendarManagerImpl> managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    @Override
    public CalendarManager get() {
        return Preconditions.checkNotNull(this.module.provideCalendarManager(this.managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProvideCalendarManagerFactory create(RepositoriesModule module, Provider<CalendarManagerImpl> managerProvider) {
        return new RepositoriesModule_ProvideCalendarManagerFactory(module, managerProvider);
    }

    public static CalendarManager proxyProvideCalendarManager(RepositoriesModule instance, CalendarManagerImpl calendarManager) {
        return Preconditions.checkNotNull(instance.provideCalendarManager(calendarManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
