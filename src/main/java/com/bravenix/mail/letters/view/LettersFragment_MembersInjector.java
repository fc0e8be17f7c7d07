/*
 * Fills twelve dependency fields of LettersFragment from Providers. create, or the constructor,
 * stores one Provider per dependency. injectMembers then calls get on each Provider in a fixed
 * order and hands the result to a static inject method. That method writes the fragment field
 * directly, so those fields must be visible from this package. The static methods can also be
 * called on their own to set a single field, for example in a test.
 */
package com.bravenix.mail.letters.view;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.domain.letters.ILettersInteractor;
import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no injected values itself, only Providers, so one injector can serve any number of
 * fragment instances.
 */
public final class LettersFragment_MembersInjector implements MembersInjector<LettersFragment> {
  /**
   * Each field is a Provider, not a value, so get runs on every injectMembers call. Whether that
   * yields a shared or a fresh object depends on how the binding is scoped.
   */
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  private final Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider;

  private final Provider<IImapGateway> imapGatewayProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  private final Provider<IDBContactRepository> dbContactRepositoryProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  private final Provider<IRxScheduler> rxSchedulerProvider;

  private final Provider<INetworkStateGateway> networkStateGatewayProvider;

  private final Provider<IMessageInteractor> messageInteractorProvider;

  private final Provider<ILettersInteractor> lettersInteractorProvider;

  /**
   * Stores the Providers only; no dependency is resolved until injectMembers runs.
   */
  public LettersFragment_MembersInjector(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IDBContactRepository> dbContactRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IRxScheduler> rxSchedulerProvider,
      Provider<INetworkStateGateway> networkStateGatewayProvider,
      Provider<IMessageInteractor> messageInteractorProvider,
      Provider<ILettersInteractor> lettersInteractorProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
    this.currentMailboxInfoRepositoryProvider = currentMailboxInfoRepositoryProvider;
    this.imapGatewayProvider = imapGatewayProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.dbContactRepositoryProvider = dbContactRepositoryProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
    this.rxSchedulerProvider = rxSchedulerProvider;
    this.networkStateGatewayProvider = networkStateGatewayProvider;
    this.messageInteractorProvider = messageInteractorProvider;
    this.lettersInteractorProvider = lettersInteractorProvider;
  }

  /**
   * A static factory that forwards its arguments in the same order. Every parameter has a distinct
   * type, so a swapped argument fails to compile.
   */
  public static MembersInjector<LettersFragment> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IDBContactRepository> dbContactRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IRxScheduler> rxSchedulerProvider,
      Provider<INetworkStateGateway> networkStateGatewayProvider,
      Provider<IMessageInteractor> messageInteractorProvider,
      Provider<ILettersInteractor> lettersInteractorProvider) {
    return new LettersFragment_MembersInjector(
        analyticsGatewayProvider,
        currentMailboxInfoRepositoryProvider,
        imapGatewayProvider,
        dbAccountRepositoryProvider,
        dbFolderRepositoryProvider,
        dbMessageRepositoryProvider,
        dbContactRepositoryProvider,
        rx2SchedulerProvider,
        rxSchedulerProvider,
        networkStateGatewayProvider,
        messageInteractorProvider,
        lettersInteractorProvider);
  }

  @Override
  public void injectMembers(LettersFragment instance) {
    // The analytics gateway comes first, so it is the first field set even when a later Provider
    // fails.
    injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
    injectCurrentMailboxInfoRepository(instance, currentMailboxInfoRepositoryProvider.get());
    injectImapGateway(instance, imapGatewayProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectDbMessageRepository(instance, dbMessageRepositoryProvider.get());
    injectDbContactRepository(instance, dbContactRepositoryProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
    injectRxScheduler(instance, rxSchedulerProvider.get());
    // The fragment receives the INetworkStateGateway interface, not a concrete class, so any
    // binding of that interface can be supplied here.
    injectNetworkStateGateway(instance, networkStateGatewayProvider.get());
    injectMessageInteractor(instance, messageInteractorProvider.get());
    injectLettersInteractor(instance, lettersInteractorProvider.get());
  }

  /**
   * Each static inject method assigns the field with no null check, so a null from a Provider ends
   * up in the fragment unchanged.
   */
  public static void injectAnalyticsGateway(
      LettersFragment instance, AnalyticsGateway analyticsGateway) {
    instance.analyticsGateway = analyticsGateway;
  }

  public static void injectCurrentMailboxInfoRepository(
      LettersFragment instance, ICurrentMailboxInfoRepository currentMailboxInfoRepository) {
    instance.currentMailboxInfoRepository = currentMailboxInfoRepository;
  }

  public static void injectImapGateway(LettersFragment instance, IImapGateway imapGateway) {
    instance.imapGateway = imapGateway;
  }

  public static void injectDbAccountRepository(
      LettersFragment instance, IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }

  public static void injectDbFolderRepository(
      LettersFragment instance, IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  public static void injectDbMessageRepository(
      LettersFragment instance, IDBMessageRepository dbMessageRepository) {
    instance.dbMessageRepository = dbMessageRepository;
  }

  public static void injectDbContactRepository(
      LettersFragment instance, IDBContactRepository dbContactRepository) {
    instance.dbContactRepository = dbContactRepository;
  }

  /**
   * Two scheduler types are injected side by side: IRx2Scheduler here and IRxScheduler below, each
   * from its own Provider.
   */
  public static void injectRx2Scheduler(LettersFragment instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }

  public static void injectRxScheduler(LettersFragment instance, IRxScheduler rxScheduler) {
    instance.rxScheduler = rxScheduler;
  }

  public static void injectNetworkStateGateway(
      LettersFragment instance, INetworkStateGateway networkStateGateway) {
    instance.networkStateGateway = networkStateGateway;
  }

  public static void injectMessageInteractor(
      LettersFragment instance, IMessageInteractor messageInteractor) {
    instance.messageInteractor = messageInteractor;
  }

  /**
   * The last field set by injectMembers, so it is set only if every earlier Provider succeeded.
   */
  public static void injectLettersInteractor(
      LettersFragment instance, ILettersInteractor lettersInteractor) {
    instance.lettersInteractor = lettersInteractor;
  }
}
