/*
 * Fills the dependency fields of a MailViewerFragment from thirteen providers, which are held
 * until injection time. The constructor or the static create factory only stores the providers.
 * injectMembers then asks each provider for a value and passes it to a static setter that assigns
 * one package-visible field on the fragment, fourteen fields in all. A single
 * ICurrentMailboxInfoRepository provider feeds both accountInfoRepository and
 * currentMailboxInfoRepository. The static setters can also be called directly to set one field.
 */
package com.bravenix.mail.viewer.view;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx.RxSchedulerManager;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.domain.presenter.MailViewerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MailViewerFragment_MembersInjector implements MembersInjector<MailViewerFragment> {
  /**
   * Shared by two fragment fields, and get is called once for each, so whether both fields receive
   * the same object depends on how the provider is scoped.
   */
  private final Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider;

  private final Provider<IImapGateway> imapGatewayProvider;

  private final Provider<RxSchedulerManager> rxSchedulerManagerProvider;

  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  private final Provider<AnalyticsSendUtils> analyticsSendUtilsProvider;

  private final Provider<IDBAccountRepository> accountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  private final Provider<IDBContactRepository> dbContactRepositoryProvider;

  private final Provider<IRxScheduler> rxSchedulerProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  private final Provider<IMessageInteractor> messageInteractorProvider;

  private final Provider<MailViewerPresenter> mailViewerPresenterProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public MailViewerFragment_MembersInjector(
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<RxSchedulerManager> rxSchedulerManagerProvider,
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<AnalyticsSendUtils> analyticsSendUtilsProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IDBContactRepository> dbContactRepositoryProvider,
      Provider<IRxScheduler> rxSchedulerProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IMessageInteractor> messageInteractorProvider,
      Provider<MailViewerPresenter> mailViewerPresenterProvider) {
    this.accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider = accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider;
    this.imapGatewayProvider = imapGatewayProvider;
    this.rxSchedulerManagerProvider = rxSchedulerManagerProvider;
    this.analyticsGatewayProvider = analyticsGatewayProvider;
    this.analyticsSendUtilsProvider = analyticsSendUtilsProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.dbContactRepositoryProvider = dbContactRepositoryProvider;
    this.rxSchedulerProvider = rxSchedulerProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
    this.messageInteractorProvider = messageInteractorProvider;
    this.mailViewerPresenterProvider = mailViewerPresenterProvider;
  }

  /**
   * Returns the MembersInjector interface type so callers need not reference this class, and hands
   * each argument to the constructor parameter of the same name.
   */
  public static MembersInjector<MailViewerFragment> create(
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<RxSchedulerManager> rxSchedulerManagerProvider,
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<AnalyticsSendUtils> analyticsSendUtilsProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IDBContactRepository> dbContactRepositoryProvider,
      Provider<IRxScheduler> rxSchedulerProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IMessageInteractor> messageInteractorProvider,
      Provider<MailViewerPresenter> mailViewerPresenterProvider) {
    return new MailViewerFragment_MembersInjector(
        accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider,
        imapGatewayProvider,
        rxSchedulerManagerProvider,
        analyticsGatewayProvider,
        analyticsSendUtilsProvider,
        accountRepositoryProvider,
        dbFolderRepositoryProvider,
        dbMessageRepositoryProvider,
        dbContactRepositoryProvider,
        rxSchedulerProvider,
        rx2SchedulerProvider,
        messageInteractorProvider,
        mailViewerPresenterProvider);
  }

  @Override
  public void injectMembers(MailViewerFragment instance) {
    // First of two gets on the shared provider; this value goes to accountInfoRepository.
    injectAccountInfoRepository(instance, accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider.get());
    injectImapGateway(instance, imapGatewayProvider.get());
    injectRxSchedulerManager(instance, rxSchedulerManagerProvider.get());
    injectCurrentMailboxInfoRepository(instance, accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider.get());
    injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
    injectAnalyticsSendUtils(instance, analyticsSendUtilsProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectDbMessageRepository(instance, dbMessageRepositoryProvider.get());
    injectDbContactRepository(instance, dbContactRepositoryProvider.get());
    injectRxScheduler(instance, rxSchedulerProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
    injectMessageInteractor(instance, messageInteractorProvider.get());
    injectMailViewerPresenter(instance, mailViewerPresenterProvider.get());
  }

  /**
   * Assigns the fragment field directly, which works only because this class is in the fragment's
   * package; calling it alone sets just this one field.
   */
  public static void injectAccountInfoRepository(MailViewerFragment instance,
      ICurrentMailboxInfoRepository accountInfoRepository) {
    instance.accountInfoRepository = accountInfoRepository;
  }

  public static void injectImapGateway(MailViewerFragment instance, IImapGateway imapGateway) {
    instance.imapGateway = imapGateway;
  }

  public static void injectRxSchedulerManager(MailViewerFragment instance,
      RxSchedulerManager rxSchedulerManager) {
    instance.rxSchedulerManager = rxSchedulerManager;
  }

  /**
   * Receives the same type as injectAccountInfoRepository; the two setters write different fields
   * of the fragment.
   */
  public static void injectCurrentMailboxInfoRepository(MailViewerFragment instance,
      ICurrentMailboxInfoRepository currentMailboxInfoRepository) {
    instance.currentMailboxInfoRepository = currentMailboxInfoRepository;
  }

  public static void injectAnalyticsGateway(MailViewerFragment instance,
      AnalyticsGateway analyticsGateway) {
    instance.analyticsGateway = analyticsGateway;
  }

  public static void injectAnalyticsSendUtils(MailViewerFragment instance,
      AnalyticsSendUtils analyticsSendUtils) {
    instance.analyticsSendUtils = analyticsSendUtils;
  }

  public static void injectAccountRepository(MailViewerFragment instance,
      IDBAccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectDbFolderRepository(MailViewerFragment instance,
      IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  public static void injectDbMessageRepository(MailViewerFragment instance,
      IDBMessageRepository dbMessageRepository) {
    instance.dbMessageRepository = dbMessageRepository;
  }

  public static void injectDbContactRepository(MailViewerFragment instance,
      IDBContactRepository dbContactRepository) {
    instance.dbContactRepository = dbContactRepository;
  }

  /**
   * IRxScheduler and IRx2Scheduler are separate types held in separate fields, matching
   * RemoteMessagesRepository, which also takes both.
   */
  public static void injectRxScheduler(MailViewerFragment instance, IRxScheduler rxScheduler) {
    instance.rxScheduler = rxScheduler;
  }

  public static void injectRx2Scheduler(MailViewerFragment instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }

  public static void injectMessageInteractor(MailViewerFragment instance,
      IMessageInteractor messageInteractor) {
    instance.messageInteractor = messageInteractor;
  }

  /**
   * Called last by injectMembers, so every other field has already been assigned when the
   * presenter is set.
   */
  public static void injectMailViewerPresenter(MailViewerFragment instance,
      MailViewerPresenter mailViewerPresenter) {
    instance.mailViewerPresenter = mailViewerPresenter;
  }
}
