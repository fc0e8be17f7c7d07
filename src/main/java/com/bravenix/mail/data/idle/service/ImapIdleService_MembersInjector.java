/*
 * Fills the four injected fields of an ImapIdleService from Dagger providers, setting each through
 * a static setter that assigns the field directly. injectMembers is what the service's onCreate
 * relies on, through the app component, before it uses the gateway, account repository, handler or
 * scheduler.
 */
package com.bravenix.mail.data.idle.service;

import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.messages.handler.IIdleMessagesHandler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImapIdleService_MembersInjector implements MembersInjector<ImapIdleService> {
  /**
   * Providers are stored, not resolved here; each is queried once every time injectMembers runs.
   */
  private final Provider<IImapGateway> imapGatewayProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IIdleMessagesHandler> messagesHandlerProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  public ImapIdleService_MembersInjector(Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IIdleMessagesHandler> messagesHandlerProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.imapGatewayProvider = imapGatewayProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.messagesHandlerProvider = messagesHandlerProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  /**
   * Static factory taking the four providers in the same order as the constructor.
   */
  public static MembersInjector<ImapIdleService> create(Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IIdleMessagesHandler> messagesHandlerProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    return new ImapIdleService_MembersInjector(imapGatewayProvider, dbAccountRepositoryProvider, messagesHandlerProvider, rx2SchedulerProvider);
  }

  /**
   * Resolves and assigns the four providers in order. An exception from any get() leaves the
   * remaining fields null, and the service would then fail on first use.
   */
  @Override
  public void injectMembers(ImapIdleService instance) {
    injectImapGateway(instance, imapGatewayProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    injectMessagesHandler(instance, messagesHandlerProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
  }

  /**
   * The setters assign without checks and can also be called on their own, so a test can put
   * substitute dependencies straight into a service instance.
   */
  public static void injectImapGateway(ImapIdleService instance, IImapGateway imapGateway) {
    instance.imapGateway = imapGateway;
  }

  public static void injectDbAccountRepository(ImapIdleService instance,
      IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }

  public static void injectMessagesHandler(ImapIdleService instance,
      IIdleMessagesHandler messagesHandler) {
    instance.messagesHandler = messagesHandler;
  }

  public static void injectRx2Scheduler(ImapIdleService instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }
}
