/*
 * Fills the package-visible dependency fields of a FolderMngFragment from nine Dagger providers.
 * The constructor or the static create factory stores the providers, and injectMembers then takes
 * one value from each provider and passes it to a static inject method that assigns the matching
 * field. The fragment's fields are therefore set only once injectMembers has run. One
 * ICurrentMailboxInfoRepository provider feeds two fields, accountInfoRepository and
 * currentMailboxInfoRepository. The static inject methods can also be called on their own to set a
 * single field.
 */
package com.bravenix.mail.presentation.folders.view;

import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx.RxSchedulerManager;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each injectMembers call asks the providers again; whether
 * that yields new or shared instances depends on how each provider is scoped.
 */
public final class FolderMngFragment_MembersInjector implements MembersInjector<FolderMngFragment> {
  private final Provider<RxSchedulerManager> rxSchedulerManagerProvider;

  /**
   * A second provider of the same RxSchedulerManager type, kept apart from
   * rxSchedulerManagerProvider so the two fields can receive different managers.
   */
  private final Provider<RxSchedulerManager> sqlSchedulerManagerProvider;

  /**
   * Shared by two injections, accountInfoRepository and currentMailboxInfoRepository; see
   * injectMembers.
   */
  private final Provider<ICurrentMailboxInfoRepository>
      accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider;

  private final Provider<IImapGateway> imapGatewayProvider;

  private final Provider<IDBAccountRepository> accountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  private final Provider<IRxScheduler> rxSchedulerProvider;

  private final Provider<IResourceInteractor> resourceInteractorProvider;

  /**
   * Argument order matters: two parameters share the RxSchedulerManager type, so the compiler
   * cannot catch a swap between the rx and sql scheduler manager providers.
   */
  public FolderMngFragment_MembersInjector(
      Provider<RxSchedulerManager> rxSchedulerManagerProvider,
      Provider<RxSchedulerManager> sqlSchedulerManagerProvider,
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IRxScheduler> rxSchedulerProvider,
      Provider<IResourceInteractor> resourceInteractorProvider) {
    this.rxSchedulerManagerProvider = rxSchedulerManagerProvider;
    this.sqlSchedulerManagerProvider = sqlSchedulerManagerProvider;
    this.accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider =
        accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider;
    this.imapGatewayProvider = imapGatewayProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
    this.rxSchedulerProvider = rxSchedulerProvider;
    this.resourceInteractorProvider = resourceInteractorProvider;
  }

  /**
   * Static factory that only forwards to the constructor, with the same parameter order and the
   * same caution about the two RxSchedulerManager providers.
   */
  public static MembersInjector<FolderMngFragment> create(
      Provider<RxSchedulerManager> rxSchedulerManagerProvider,
      Provider<RxSchedulerManager> sqlSchedulerManagerProvider,
      Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IRxScheduler> rxSchedulerProvider,
      Provider<IResourceInteractor> resourceInteractorProvider) {
    return new FolderMngFragment_MembersInjector(
        rxSchedulerManagerProvider,
        sqlSchedulerManagerProvider,
        accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider,
        imapGatewayProvider,
        accountRepositoryProvider,
        dbFolderRepositoryProvider,
        rx2SchedulerProvider,
        rxSchedulerProvider,
        resourceInteractorProvider);
  }

  @Override
  public void injectMembers(FolderMngFragment instance) {
    // Fields are set in the order below, so an exception thrown by any provider's get() leaves
    // every later field unset.
    injectRxSchedulerManager(instance, rxSchedulerManagerProvider.get());
    injectSqlSchedulerManager(instance, sqlSchedulerManagerProvider.get());
    // get() is called separately here and again for currentMailboxInfoRepository, so the two
    // fields hold the same object only if that provider returns a shared instance.
    injectAccountInfoRepository(instance, accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider.get());
    injectImapGateway(instance, imapGatewayProvider.get());
    injectCurrentMailboxInfoRepository(instance, accountInfoRepositoryAndCurrentMailboxInfoRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
    injectRxScheduler(instance, rxSchedulerProvider.get());
    injectResourceInteractor(instance, resourceInteractorProvider.get());
  }

  /**
   * Writes the field directly, so the matching field in FolderMngFragment must not be private; the
   * same applies to every inject method below.
   */
  public static void injectRxSchedulerManager(FolderMngFragment instance,
      RxSchedulerManager rxSchedulerManager) {
    instance.rxSchedulerManager = rxSchedulerManager;
  }

  public static void injectSqlSchedulerManager(FolderMngFragment instance,
      RxSchedulerManager sqlSchedulerManager) {
    instance.sqlSchedulerManager = sqlSchedulerManager;
  }

  public static void injectAccountInfoRepository(FolderMngFragment instance,
      ICurrentMailboxInfoRepository accountInfoRepository) {
    instance.accountInfoRepository = accountInfoRepository;
  }

  public static void injectImapGateway(FolderMngFragment instance, IImapGateway imapGateway) {
    instance.imapGateway = imapGateway;
  }

  public static void injectCurrentMailboxInfoRepository(FolderMngFragment instance,
      ICurrentMailboxInfoRepository currentMailboxInfoRepository) {
    instance.currentMailboxInfoRepository = currentMailboxInfoRepository;
  }

  public static void injectAccountRepository(FolderMngFragment instance,
      IDBAccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectDbFolderRepository(FolderMngFragment instance,
      IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  public static void injectRx2Scheduler(FolderMngFragment instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }

  public static void injectRxScheduler(FolderMngFragment instance, IRxScheduler rxScheduler) {
    instance.rxScheduler = rxScheduler;
  }

  public static void injectResourceInteractor(FolderMngFragment instance,
      IResourceInteractor resourceInteractor) {
    instance.resourceInteractor = resourceInteractor;
  }
}
