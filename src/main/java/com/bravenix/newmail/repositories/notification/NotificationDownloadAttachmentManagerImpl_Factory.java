/*
 * Dagger factory for the attachment notification manager. It keeps providers for the context, the
 * attachment repository and the resource repository, and resolves all three on each get() call.
 * Each call therefore builds a separate manager with its own empty notification map; any sharing
 * of one instance has to come from a scope around this factory.
 */
package com.bravenix.newmail.repositories.notification;

import android.content.Context;

import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.repositories.system.ResourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationDownloadAttachmentManagerImpl_Factory
        implements Factory<NotificationDownloadAttachmentManagerImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<DBAttachmentRepository> attachmentRepositoryProvider;
    private final Provider<ResourceRepository> resourcesProvider;

    public NotificationDownloadAttachmentManagerImpl_Factory(
            Provider<Context> contextProvider,
            Provider<DBAttachmentRepository> attachmentRepositoryProvider,
            Provider<ResourceRepository> resourcesProvider) {
        this.contextProvider = contextProvider;
        this.attachmentRepositoryProvider = attachmentRepositoryProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public NotificationDownloadAttachmentManagerImpl get() {
        return new NotificationDownloadAttachmentManagerImpl(
                contextProvider.get(), attachmentRepositoryProvider.get(), resourcesProvider.get());
    }

    /**
     * Unlike the calendar factory, this one is not cached: each create() returns a new factory
     * over the given providers.
     */
    public static NotificationDownloadAttachmentManagerImpl_Factory create(
            Provider<Context> contextProvider,
            Provider<DBAttachmentRepository> attachmentRepositoryProvider,
            Provider<ResourceRepository> resourcesProvider) {
        return new NotificationDownloadAttachmentManagerImpl_Factory(
                contextProvider, attachmentRepositoryProvider, resourcesProvider);
    }
}
