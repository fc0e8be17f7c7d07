/*
 * Binds NotificationDownloadAttachmentManager by passing a
 * NotificationDownloadAttachmentManagerImpl from a provider through
 * AttachmentModule.provideNotificationDownloadAttachmentManager. The get method resolves the
 * implementation and forwards it to the static proxy, which invokes the module and throws a
 * NullPointerException if the module yields null.
 */
package com.bravenix.newmail.di.module.component;

import com.bravenix.newmail.repositories.notification.NotificationDownloadAttachmentManager;
import com.bravenix.newmail.repositories.notification.NotificationDownloadAttachmentManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachmentModule_ProvideNotificationDownloadAttachmentManagerFactory implements Factory<NotificationDownloadAttachmentManager> {
    private final AttachmentModule module;
    private final Provider<NotificationDownloadAttachmentManagerImpl> managerProvider;

    public AttachmentModule_ProvideNotificationDownloadAttachmentManagerFactory(AttachmentModule module, Provider<NotificationDownloadAttachmentManagerImpl> managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    /**
     * Stores no manager itself, so each call fetches a fresh value from the provider and runs the
     * module method once more.
     */
    @Override
    public NotificationDownloadAttachmentManager get() {
        return proxyProvideNotificationDownloadAttachmentManager(this.module, this.managerProvider.get());
    }

    public static AttachmentModule_ProvideNotificationDownloadAttachmentManagerFactory create(AttachmentModule module, Provider<NotificationDownloadAttachmentManagerImpl> managerProvider) {
        return new AttachmentModule_ProvideNotificationDownloadAttachmentManagerFactory(module, managerProvider);
    }

    /**
     * Usable without a provider: callers pass the module and a ready implementation and receive
     * the module's result, which must be non-null.
     */
    public static NotificationDownloadAttachmentManager proxyProvideNotificationDownloadAttachmentManager(AttachmentModule instance, NotificationDownloadAttachmentManagerImpl manager) {
        return Preconditions.checkNotNull(instance.provideNotificationDownloadAttachmentManager(manager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
