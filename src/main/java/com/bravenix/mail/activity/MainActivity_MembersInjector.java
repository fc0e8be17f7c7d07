/*
 * Dagger members injector for MainActivity, holding nine providers. One is the analytics gateway
 * for the field inherited from NcActivity. The other eight feed MainActivity's own injected
 * fields: mailbox info, IMAP gateway, account and folder repositories, scheduler, and the
 * notification, account-removal and letters interactors. injectMembers draws one value from each
 * provider and writes it into the activity, setting the inherited field through
 * NcActivity_MembersInjector and the rest through the static setters here. Because every provider
 * has a distinct type, passing them to the constructor or create out of order fails to compile.
 */
package com.bravenix.mail.activity;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.domain.accounts.IRemoveAccountInteractor;
import com.bravenix.mail.domain.letters.ILettersInteractor;
import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Feeds the analyticsGateway field that MainActivity inherits from NcActivity, not one declared
   * on MainActivity.
   */
  private final Provider<AnalyticsGateway> analyticsGatewayProvider;

  private final Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider;

  private final Provider<IImapGateway> imapGatewayProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  private final Provider<INotificationInteractor> notificationInteractorProvider;

  private final Provider<IRemoveAccountInteractor> removeAccountInteractorProvider;

  private final Provider<ILettersInteractor> lettersInteractorProvider;

  /**
   * Only stores the providers; no dependency is created or fetched until injectMembers is called.
   */
  public MainActivity_MembersInjector(Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<INotificationInteractor> notificationInteractorProvider,
      Provider<IRemoveAccountInteractor> removeAccountInteractorProvider,
      Provider<ILettersInteractor> lettersInteractorProvider) {
    this.analyticsGatewayProvider = analyticsGatewayProvider;
    this.currentMailboxInfoRepositoryProvider = currentMailboxInfoRepositoryProvider;
    this.imapGatewayProvider = imapGatewayProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
    this.notificationInteractorProvider = notificationInteractorProvider;
    this.removeAccountInteractorProvider = removeAccountInteractorProvider;
    this.lettersInteractorProvider = lettersInteractorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AnalyticsGateway> analyticsGatewayProvider,
      Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider,
      Provider<INotificationInteractor> notificationInteractorProvider,
      Provider<IRemoveAccountInteractor> removeAccountInteractorProvider,
      Provider<ILettersInteractor> lettersInteractorProvider) {
    // Static factory with the same argument order as the constructor, returning the injector typed
    // as MembersInjector<MainActivity>.
    return new MainActivity_MembersInjector(analyticsGatewayProvider, currentMailboxInfoRepositoryProvider, imapGatewayProvider, dbAccountRepositoryProvider, dbFolderRepositoryProvider, rx2SchedulerProvider, notificationInteractorProvider, removeAccountInteractorProvider, lettersInteractorProvider);
  }

  /**
   * Each provider is asked once per call, and the fields are assigned one after another in the
   * listed order.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // The inherited field is set through the superclass injector's setter, since that setter lives
    // with the field's declaring class.
    NcActivity_MembersInjector.injectAnalyticsGateway(instance, analyticsGatewayProvider.get());
    injectCurrentMailboxInfoRepository(instance, currentMailboxInfoRepositoryProvider.get());
    injectImapGateway(instance, imapGatewayProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
    injectNotificationInteractor(instance, notificationInteractorProvider.get());
    injectRemoveAccountInteractor(instance, removeAccountInteractorProvider.get());
    injectLettersInteractor(instance, lettersInteractorProvider.get());
  }

  /**
   * The static setters assign MainActivity's package-private fields directly, which is why this
   * class shares its package. They store whatever they are given without checks, null included.
   */
  public static void injectCurrentMailboxInfoRepository(MainActivity instance,
      ICurrentMailboxInfoRepository currentMailboxInfoRepository) {
    instance.currentMailboxInfoRepository = currentMailboxInfoRepository;
  }

  /**
   * Each setter can also be called alone to set one field without creating an injector or any
   * providers.
   */
  public static void injectImapGateway(MainActivity instance, IImapGateway imapGateway) {
    instance.imapGateway = imapGateway;
  }

  public static void injectDbAccountRepository(MainActivity instance,
      IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }

  public static void injectDbFolderRepository(MainActivity instance,
      IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  public static void injectRx2Scheduler(MainActivity instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }

  public static void injectNotificationInteractor(MainActivity instance,
      INotificationInteractor notificationInteractor) {
    instance.notificationInteractor = notificationInteractor;
  }

  public static void injectRemoveAccountInteractor(MainActivity instance,
      IRemoveAccountInteractor removeAccountInteractor) {
    instance.removeAccountInteractor = removeAccountInteractor;
  }

  public static void injectLettersInteractor(MainActivity instance,
      ILettersInteractor lettersInteractor) {
    instance.lettersInteractor = lettersInteractor;
  }
}
