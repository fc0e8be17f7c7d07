/*
 * Binds the NotificationNewMessageManager interface to its implementation through
 * RepositoriesModule.provideNotificationNewMessageManager. get() obtains a
 * NotificationNewMessageManagerImpl from the provider, passes it through the module method and
 * null-checks what comes back. create wires a module and a provider into a new factory, and
 * proxyProvideNotificationNewMessageManager applies the module method to an implementation the
 * caller passes in, without using a provider.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.repositories.notification.NotificationNewMessageManager;
import com.bravenix.newmail.repositories.notification.NotificationNewMessageManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideNotificationNewMessageManagerFactory
        implements Factory<NotificationNewMessageManager> {
    private final RepositoriesModule module;
    private final Provider<NotificationNewMessageManagerImpl> managerProvider;

    public RepositoriesModule_ProvideNotificationNewMessageManagerFactory(RepositoriesModule repositoriesModule,
            Provider<NotificationNewMessageManagerImpl> provider) {
        this.module = repositoriesModule;
        this.managerProvider = provider;
    }

    @Override
    public NotificationNewMessageManager get() {
        // The provider is asked first, so if it throws, the module method never runs. A null
        // result from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideNotificationNewMessageManager(this.managerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProvideNotificationNewMessageManagerFactory create(RepositoriesModule repositoriesModule,
            Provider<NotificationNewMessageManagerImpl> provider) {
        return new RepositoriesModule_ProvideNotificationNewMessageManagerFactory(repositoriesModule, provider);
    }

    public static NotificationNewMessageManager proxyProvideNotificationNewMessageManager(RepositoriesModule repositoriesModule,
            NotificationNewMessageManagerImpl notificationNewMessageManagerImpl) {
        return Preconditions.checkNotNull(repositoriesModule.provideNotificationNewMessageManager(notificationNewMessageManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
