/*
 * Builds NotificationInteractor instances for Dagger from seven providers, one for each
 * constructor dependency. The providers are stored by the constructor or by the static create
 * method and are not asked for values until get() runs. get() then resolves each provider and
 * passes the results in the order of NotificationInteractor's constructor parameters. Whether a
 * dependency is shared or new depends on how each provider is bound, but get() always constructs a
 * new interactor.
 */
package com.bravenix.mail.domain.notification;

import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.notification.NotificationManager;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.newmail.repositories.notification.NotificationNewMessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationInteractor_Factory implements Factory<NotificationInteractor> {
  /**
   * The factory holds providers rather than instances, so each dependency is obtained only when
   * get() is called.
   */
  private final Provider<NotificationNewMessageManager> notificationNewMessageManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  private final Provider<IResourceInteractor> resourceInteractorProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  public NotificationInteractor_Factory(
      Provider<NotificationNewMessageManager> notificationNewMessageManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IResourceInteractor> resourceInteractorProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.notificationNewMessageManagerProvider = notificationNewMessageManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.resourceInteractorProvider = resourceInteractorProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  @Override
  public NotificationInteractor get() {
    // The arguments follow NotificationInteractor's constructor order. If those parameters are
    // added, removed or reordered, this call and both parameter lists here must change with them.
    return new NotificationInteractor(
        notificationNewMessageManagerProvider.get(),
        notificationManagerProvider.get(),
        dbAccountRepositoryProvider.get(),
        dbFolderRepositoryProvider.get(),
        dbMessageRepositoryProvider.get(),
        resourceInteractorProvider.get(),
        rx2SchedulerProvider.get());
  }

  /**
   * A static alternative to the constructor that only stores the given providers; it resolves
   * nothing.
   */
  public static NotificationInteractor_Factory create(
      Provider<NotificationNewMessageManager> notificationNewMessageManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IResourceInteractor> resourceInteractorProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    return new NotificationInteractor_Factory(
        notificationNewMessageManagerProvider,
        notificationManagerProvider,
        dbAccountRepositoryProvider,
        dbFolderRepositoryProvider,
        dbMessageRepositoryProvider,
        resourceInteractorProvider,
        rx2SchedulerProvider);
  }
}
