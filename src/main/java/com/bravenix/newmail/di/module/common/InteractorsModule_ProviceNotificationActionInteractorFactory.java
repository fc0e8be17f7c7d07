/*
 * Dagger factory for NotificationActionInteractor. get() fetches a
 * NotificationActionInteractorImpl from interactorProvider and returns the result of
 * InteractorsModule.proviceNotificationActionInteractor. create() wraps the constructor, and
 * proxyProviceNotificationActionInteractor does the same module call for a caller that already
 * holds an implementation.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.domain.newmessage.NotificationActionInteractor;
import com.bravenix.newmail.domain.newmessage.NotificationActionInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorsModule_ProviceNotificationActionInteractorFactory implements Factory<NotificationActionInteractor> {
    private final InteractorsModule module;
    /**
     * Source of implementation instances; it is asked once per get() call.
     */
    private final Provider<NotificationActionInteractorImpl> interactorProvider;

    public InteractorsModule_ProviceNotificationActionInteractorFactory(InteractorsModule module, Provider<NotificationActionInteractorImpl> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public NotificationActionInteractor get() {
        return Preconditions.checkNotNull(this.module.proviceNotificationActionInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static InteractorsModule_ProviceNotificationActionInteractorFactory create(InteractorsModule module, Provider<NotificationActionInteractorImpl> interactorProvider) {
        return new InteractorsModule_ProviceNotificationActionInteractorFactory(module, interactorProvider);
    }

    /**
     * Static route that skips the provider but keeps the same non-null rule.
     */
    public static NotificationActionInteractor proxyProviceNotificationActionInteractor(InteractorsModule instance, NotificationActionInteractorImpl interactor) {
        return Preconditions.checkNotNull(instance.proviceNotificationActionInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
