/*
 * Supplies NotificationGroupManager by calling RepositoriesModule.provideNotificationGroupManager
 * with a Context taken from the injected provider. create wires a module and a provider into a new
 * factory, and proxyProvideNotificationGroupManager makes the same call with a Context passed in
 * directly.
 */
package com.bravenix.newmail.di.module.common;

import android.content.Context;

import com.bravenix.newmail.repositories.notification.group.NotificationGroupManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideNotificationGroupManagerFactory implements Factory<NotificationGroupManager> {
    private final RepositoriesModule module;
    /**
     * The Context is read from this provider on each get() rather than stored, so the factory
     * keeps no Context of its own.
     */
    private final Provider<Context> contextProvider;

    public RepositoriesModule_ProvideNotificationGroupManagerFactory(RepositoriesModule repositoriesModule,
            Provider<Context> provider) {
        this.module = repositoriesModule;
        this.contextProvider = provider;
    }

    @Override
    public NotificationGroupManager get() {
        return Preconditions.checkNotNull(this.module.provideNotificationGroupManager(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoriesModule_ProvideNotificationGroupManagerFactory create(RepositoriesModule repositoriesModule,
            Provider<Context> provider) {
        return new RepositoriesModule_ProvideNotificationGroupManagerFactory(repositoriesModule, provider);
    }

    public static NotificationGroupManager proxyProvideNotificationGroupManager(RepositoriesModule repositoriesModule,
            Context context) {
        // Uses the same check as get(): a null manager throws NullPointerException instead of
        // reaching the caller.
        return Preconditions.checkNotNull(repositoriesModule.provideNotificationGroupManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
