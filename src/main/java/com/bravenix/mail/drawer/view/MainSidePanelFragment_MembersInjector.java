/*
 * Fills the dependency fields of a MainSidePanelFragment from eight Providers supplied when the
 * injector is built. create or the constructor only stores the providers. injectMembers then calls
 * get() on each provider in a fixed order and passes the result to the matching static inject
 * method, which writes one field on the fragment. Whether two fragments get the same instance
 * depends on how each provider is bound, not on this class.
 */
package com.bravenix.mail.drawer.view;

import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainSidePanelFragment_MembersInjector implements MembersInjector<MainSidePanelFragment> {
  /**
   * Each provider is read only in injectMembers, once per injection, so nothing is resolved while
   * the injector is being built.
   */
  private final Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider;

  private final Provider<IImapGateway> imapGatewayProvider;

  private final Provider<ISmartRepository> smartRepositoryProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  private final Provider<IResourceInteractor> resourceInteractorProvider;

  /**
   * Stores the providers without calling them; a null provider would only fail later, with a
   * NullPointerException inside injectMembers.
   */
  public MainSidePanelFragment_MembersInjector(
      Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<ISmartRepository> smartRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IResourceInteractor> resourceInteractorProvider) {
    this.currentMailboxInfoRepositoryProvider = currentMailboxInfoRepositoryProvider;
    this.imapGatewayProvider = imapGatewayProvider;
    this.smartRepositoryProvider = smartRepositoryProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
    this.resourceInteractorProvider = resourceInteractorProvider;
  }

  /**
   * Static factory that does the same as the constructor. Every provider type differs, so passing
   * arguments in the wrong order fails to compile rather than mixing up dependencies.
   */
  public static MembersInjector<MainSidePanelFragment> create(
      Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<ISmartRepository> smartRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<IResourceInteractor> resourceInteractorProvider) {
    return new MainSidePanelFragment_MembersInjector(currentMailboxInfoRepositoryProvider, imapGatewayProvider, smartRepositoryProvider, dbAccountRepositoryProvider, dbFolderRepositoryProvider, dbMessageRepositoryProvider, rx2SchedulerProvider, resourceInteractorProvider);
  }

  /**
   * Resolves every dependency at call time and assigns it. Calling this again on the same fragment
   * replaces all eight fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(MainSidePanelFragment instance) {
    injectCurrentMailboxInfoRepository(instance, currentMailboxInfoRepositoryProvider.get());
    injectImapGateway(instance, imapGatewayProvider.get());
    injectSmartRepository(instance, smartRepositoryProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectDbMessageRepository(instance, dbMessageRepositoryProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
    injectResourceInteractor(instance, resourceInteractorProvider.get());
  }

  /**
   * Each static inject method assigns a fragment field directly, so those fields must stay
   * non-private and in this package for the assignments to compile.
   */
  public static void injectCurrentMailboxInfoRepository(MainSidePanelFragment instance,
      ICurrentMailboxInfoRepository currentMailboxInfoRepository) {
    instance.currentMailboxInfoRepository = currentMailboxInfoRepository;
  }

  public static void injectImapGateway(MainSidePanelFragment instance, IImapGateway imapGateway) {
    instance.imapGateway = imapGateway;
  }

  public static void injectSmartRepository(MainSidePanelFragment instance,
      ISmartRepository smartRepository) {
    instance.smartRepository = smartRepository;
  }

  public static void injectDbAccountRepository(MainSidePanelFragment instance,
      IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }

  public static void injectDbFolderRepository(MainSidePanelFragment instance,
      IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  public static void injectDbMessageRepository(MainSidePanelFragment instance,
      IDBMessageRepository dbMessageRepository) {
    instance.dbMessageRepository = dbMessageRepository;
  }

  public static void injectRx2Scheduler(MainSidePanelFragment instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }

  public static void injectResourceInteractor(MainSidePanelFragment instance,
      IResourceInteractor resourceInteractor) {
    instance.resourceInteractor = resourceInteractor;
  }
}
