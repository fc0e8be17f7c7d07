/*
 * Dagger factory that creates a new NotificationGroupManagerV21Impl on each get() call, using the
 * current values of its notification manager and tag providers.
 */
package com.bravenix.newmail.repositories.notification.group;

import android.support.v4.app.NotificationManagerCompat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationGroupManagerV21Impl_Factory implements Factory<NotificationGroupManagerV21Impl> {
    private final Provider<NotificationManagerCompat> notificationManagerProvider;
    private final Provider<String> notificationTagProvider;

    public NotificationGroupManagerV21Impl_Factory(Provider<NotificationManagerCompat> notificationManagerProvider, Provider<String> notificationTagProvider) {
        this.notificationManagerProvider = notificationManagerProvider;
        this.notificationTagProvider = notificationTagProvider;
    }

    @Override
    public NotificationGroupManagerV21Impl get() {
        // Every call returns a separate instance with its own empty group map, so state is shared
        // only if the caller keeps one instance.
        return new NotificationGroupManagerV21Impl(notificationManagerProvider.get(), notificationTagProvider.get());
    }

    public static NotificationGroupManagerV21Impl_Factory create(Provider<NotificationManagerCompat> notificationManagerProvider, Provider<String> notificationTagProvider) {
        // Static entry point that stores the providers; nothing is resolved until get().
        return new NotificationGroupManagerV21Impl_Factory(notificationManagerProvider, notificationTagProvider);
    }
}
