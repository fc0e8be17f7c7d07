/*
 * Fills the six injected fields of an ImapSyncJob from Dagger providers. injectMembers takes one
 * value from each provider and assigns it through a static setter; those setters can also be
 * called alone, for example in tests. Assignment is direct field access, so the target fields must
 * stay visible to this package.
 */
package com.bravenix.mail.data.idle.job;

import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImapSyncJob_MembersInjector implements MembersInjector<ImapSyncJob> {
  /**
   * Each provider is queried only when injectMembers runs, so one injector can fill many jobs.
   * Whether they share an instance depends on the binding's scope.
   */
  private final Provider<IImapGateway> imapGatewayProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<INotificationInteractor> notificationInteractorProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  public ImapSyncJob_MembersInjector(Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<INotificationInteractor> notificationInteractorProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.imapGatewayProvider = imapGatewayProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.notificationInteractorProvider = notificationInteractorProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  /**
   * Static factory that takes the same six providers, in the same order, as the constructor.
   */
  public static MembersInjector<ImapSyncJob> create(
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<INotificationInteractor> notificationInteractorProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    return new ImapSyncJob_MembersInjector(imapGatewayProvider, dbAccountRepositoryProvider, notificationInteractorProvider, dbFolderRepositoryProvider, dbMessageRepositoryProvider, rx2SchedulerProvider);
  }

  /**
   * Calls get() on every provider exactly once per target and assigns the results in a fixed
   * order. A provider that throws stops injection partway and leaves the later fields unset.
   */
  @Override
  public void injectMembers(ImapSyncJob instance) {
    injectImapGateway(instance, imapGatewayProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    injectNotificationInteractor(instance, notificationInteractorProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectDbMessageRepository(instance, dbMessageRepositoryProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
  }

  /**
   * Each setter overwrites the field with no null check, so passing null clears a dependency.
   */
  public static void injectImapGateway(ImapSyncJob instance, IImapGateway imapGateway) {
    instance.imapGateway = imapGateway;
  }

  public static void injectDbAccountRepository(ImapSyncJob instance,
      IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }

  public static void injectNotificationInteractor(ImapSyncJob instance,
      INotificationInteractor notificationInteractor) {
    instance.notificationInteractor = notificationInteractor;
  }

  public static void injectDbFolderRepository(ImapSyncJob instance,
      IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  public static void injectDbMessageRepository(ImapSyncJob instance,
      IDBMessageRepository dbMessageRepository) {
    instance.dbMessageRepository = dbMessageRepository;
  }

  public static void injectRx2Scheduler(ImapSyncJob instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }
}
