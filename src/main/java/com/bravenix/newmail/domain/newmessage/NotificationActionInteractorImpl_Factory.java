/*
 * Dagger factory for NotificationActionInteractorImpl that keeps one provider per constructor
 * dependency. Each get call asks every provider for a value and builds a new instance, so any
 * scoping comes from the providers rather than from this class.
 */
package com.bravenix.newmail.domain.newmessage;

import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.newmail.repositories.notification.NotificationNewMessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationActionInteractorImpl_Factory implements Factory<NotificationActionInteractorImpl> {

    private final Provider<NotificationNewMessageManager> notificationManagerProvider;

    private final Provider<IMessageInteractor> messageInteractorProvider;

    private final Provider<IRx2Scheduler> rx2SchedulerProvider;

    public NotificationActionInteractorImpl_Factory(Provider<NotificationNewMessageManager> notificationManagerProvider, Provider<IMessageInteractor> messageInteractorProvider, Provider<IRx2Scheduler> rx2SchedulerProvider) {
        this.notificationManagerProvider = notificationManagerProvider;
        this.messageInteractorProvider = messageInteractorProvider;
        this.rx2SchedulerProvider = rx2SchedulerProvider;
    }

    @Override
    public NotificationActionInteractorImpl get() {
        return new NotificationActionInteractorImpl(this.notificationManagerProvider.get(), this.messageInteractorProvider.get(), this.rx2SchedulerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor. It does not check the providers, so a null
     * provider fails only when get is called.
     */
    public static NotificationActionInteractorImpl_Factory create(Provider<NotificationNewMessageManager> notificationManagerProvider, Provider<IMessageInteractor> messageInteractorProvider, Provider<IRx2Scheduler> rx2SchedulerProvider) {
        return new NotificationActionInteractorImpl_Factory(notificationManagerProvider, messageInteractorProvider, rx2SchedulerProvider);
    }
}
