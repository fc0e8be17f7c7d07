/*
 * Supplies NotificationNewMessageManagerImpl instances through dagger's Factory interface. It
 * holds one Provider for each constructor argument. Each call to get asks every provider for a
 * value, in constructor order, and builds a new manager from those values.
 */
package com.bravenix.newmail.repositories.notification;

import android.content.Context;

import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.newmail.repositories.notification.group.NotificationGroupManager;
import com.bravenix.newmail.repositories.system.ResourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationNewMessageManagerImpl_Factory
    implements Factory<NotificationNewMessageManagerImpl> {
  /**
   * Each provider field matches one constructor parameter of the manager and is used only inside
   * get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotificationGroupManager> notificationManagerProvider;

  private final Provider<ResourceRepository> resourcesProvider;

  private final Provider<IDBMessageRepository> messageRepositoryProvider;

  private final Provider<IDBFolderRepository> folderRepositoryProvider;

  private final Provider<IDBAccountRepository> accountRepositoryProvider;

  private final Provider<IRx2Scheduler> schedulerProvider;

  public NotificationNewMessageManagerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<NotificationGroupManager> notificationManagerProvider,
      Provider<ResourceRepository> resourcesProvider,
      Provider<IDBMessageRepository> messageRepositoryProvider,
      Provider<IDBFolderRepository> folderRepositoryProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IRx2Scheduler> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Builds a new manager on each call. Whether the arguments are shared between calls depends on
   * each provider's own scoping.
   */
  @Override
  public NotificationNewMessageManagerImpl get() {
    return new NotificationNewMessageManagerImpl(
        contextProvider.get(),
        notificationManagerProvider.get(),
        resourcesProvider.get(),
        messageRepositoryProvider.get(),
        folderRepositoryProvider.get(),
        accountRepositoryProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Static entry point that stores the seven providers in the same order as the constructor,
   * without calling any of them yet.
   */
  public static NotificationNewMessageManagerImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<NotificationGroupManager> notificationManagerProvider,
      Provider<ResourceRepository> resourcesProvider,
      Provider<IDBMessageRepository> messageRepositoryProvider,
      Provider<IDBFolderRepository> folderRepositoryProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IRx2Scheduler> schedulerProvider) {
    return new NotificationNewMessageManagerImpl_Factory(
        contextProvider,
        notificationManagerProvider,
        resourcesProvider,
        messageRepositoryProvider,
        folderRepositoryProvider,
        accountRepositoryProvider,
        schedulerProvider);
  }
}
