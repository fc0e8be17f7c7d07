/*
 * Supplies IIdleMessagesHandler by resolving six dependencies from their providers and handing
 * them to ImapModule.provideIdleMessagesHandler. The IMAP gateway comes from its own binding, so
 * building this handler also builds, or reuses, that gateway. The module builds a MessagesHandler
 * from the six values, and any null result is rejected with an exception.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.messages.handler.IIdleMessagesHandler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImapModule_ProvideIdleMessagesHandlerFactory
    implements Factory<IIdleMessagesHandler> {
  private final ImapModule module;

  /**
   * Supplies the IMAP gateway that the handler will use.
   */
  private final Provider<IImapGateway> imapGatewayProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  private final Provider<IDBContactRepository> dbContactRepositoryProvider;

  private final Provider<INotificationInteractor> notificationInteractorProvider;

  /**
   * Scheduler handed to the handler, last in argument order.
   */
  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  /**
   * Only stores the module and providers. No dependency is resolved until get() runs.
   */
  public ImapModule_ProvideIdleMessagesHandlerFactory(
      ImapModule module,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IDBContactRepository> dbContactRepositoryProvider,
      Provider<INotificationInteractor> notificationInteractorProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.module = module;
    this.imapGatewayProvider = imapGatewayProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.dbContactRepositoryProvider = dbContactRepositoryProvider;
    this.notificationInteractorProvider = notificationInteractorProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  @Override
  public IIdleMessagesHandler get() {
    // Each provider is queried once per call, in the order the module method declares its
    // parameters. Swapping two arguments of the same type would compile but wire the wrong
    // instance. A null from the module would make checkNotNull throw a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideIdleMessagesHandler(
            imapGatewayProvider.get(),
            dbFolderRepositoryProvider.get(),
            dbMessageRepositoryProvider.get(),
            dbContactRepositoryProvider.get(),
            notificationInteractorProvider.get(),
            rx2SchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that takes the same seven arguments in the same order as the constructor.
   */
  public static ImapModule_ProvideIdleMessagesHandlerFactory create(
      ImapModule module,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IDBContactRepository> dbContactRepositoryProvider,
      Provider<INotificationInteractor> notificationInteractorProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    return new ImapModule_ProvideIdleMessagesHandlerFactory(module, imapGatewayProvider, dbFolderRepositoryProvider, dbMessageRepositoryProvider, dbContactRepositoryProvider, notificationInteractorProvider, rx2SchedulerProvider);
  }

  /**
   * Builds the handler from instances the caller passes in, skipping the providers but keeping the
   * non-null check.
   */
  public static IIdleMessagesHandler proxyProvideIdleMessagesHandler(
      ImapModule instance,
      IImapGateway imapGateway,
      IDBFolderRepository dbFolderRepository,
      IDBMessageRepository dbMessageRepository,
      IDBContactRepository dbContactRepository,
      INotificationInteractor notificationInteractor,
      IRx2Scheduler rx2Scheduler) {
    return Preconditions.checkNotNull(
        instance.provideIdleMessagesHandler(
            imapGateway,
            dbFolderRepository,
            dbMessageRepository,
            dbContactRepository,
            notificationInteractor,
            rx2Scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
