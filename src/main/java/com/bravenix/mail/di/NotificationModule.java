/*
 * Binds the notification interfaces to their injected implementations for Dagger's graph, each as
 * a singleton. Neither method builds anything; each returns the instance Dagger injected, so that
 * asking for the interface yields the class.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.domain.notification.NotificationInteractor;
import com.bravenix.mail.repositories.notification.NotificationManager;
import com.bravenix.mail.repositories.notification.NotificationManagerImpl;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class NotificationModule {

    /**
     * Asking for NotificationManager yields the injected NotificationManagerImpl.
     */
    @Provides
    @Singleton
    NotificationManager provideNotificationManager(NotificationManagerImpl notificationManager) {
        return notificationManager;
    }

    @Provides
    @Singleton
    INotificationInteractor provideNotificationInteractor(NotificationInteractor notificationInteractor) {
        return notificationInteractor;
    }

}
