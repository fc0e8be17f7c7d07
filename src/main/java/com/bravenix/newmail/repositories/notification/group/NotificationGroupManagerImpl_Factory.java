/*
 * Dagger factory that builds a new NotificationGroupManagerImpl on each get() call, reading the
 * notification manager and tag from its providers at that moment.
 */
package com.bravenix.newmail.repositories.notification.group;

import android.support.v4.app.NotificationManagerCompat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationGroupManagerImpl_Factory implements Factory<NotificationGroupManagerImpl> {
    private final Provider<NotificationManagerCompat> notificationManagerProvider;
    private final Provider<String> notificationTagProvider;

    public NotificationGroupManagerImpl_Factory(Provider<NotificationManagerCompat> notificationManagerProvider, Provider<String> notificationTagProvider) {
        this.notificationManagerProvider = notificationManagerProvider;
        this.notificationTagProvider = notificationTagProvider;
    }

    @Override
    public NotificationGroupManagerImpl get() {
        // Every call returns a separate instance with its own empty maps.
        return new NotificationGroupManagerImpl(notificationManagerProvider.get(), notificationTagProvider.get());
    }

    /**
     * Static entry point that only wraps the two providers; nothing is resolved until get().
     */
    public static NotificationGroupManagerImpl_Factory create(Provider<NotificationManagerCompat> notificationManagerProvider, Provider<String> notificationTagProvider) {
        return new NotificationGroupManagerImpl_Factory(notificationManagerProvider, notificationTagProvider);
    }
}
