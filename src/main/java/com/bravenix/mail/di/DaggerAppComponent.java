/*
 * Builds and holds the mail app's object graph. A Builder collects module objects, the private
 * constructor runs initialize to wire one provider per binding, and the AppComponent methods
 * either return objects from those providers or set them into Android objects such as App,
 * services and activities. Most providers are wrapped with Dagger's DoubleCheck, so a binding is
 * created on its first get() and the same instance is returned afterwards for the life of this
 * component. The nested private classes act as child components; as inner classes they read the
 * outer providers directly, so every screen and service shares the parent's cached objects.
 * injectApp also hands App two dispatching injectors that route MailViewerFragment and two
 * services to their own subcomponent builders.
 */
package com.bravenix.mail.di;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.bravenix.mail.App;
import com.bravenix.mail.AppLifecycleCallbacks;
import com.bravenix.mail.AppLifecycleCallbacks_MembersInjector;
import com.bravenix.mail.App_MembersInjector;
import com.bravenix.mail.activity.AccountsActivity;
import com.bravenix.mail.activity.AccountsActivity_MembersInjector;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.activity.AuthorizationActivity_MembersInjector;
import com.bravenix.mail.activity.EulaActivity;
import com.bravenix.mail.activity.FolderMngActivity;
import com.bravenix.mail.activity.FolderMngActivity_MembersInjector;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.activity.MainActivity_MembersInjector;
import com.bravenix.mail.activity.NcActivity_MembersInjector;
import com.bravenix.mail.activity.WelcomeActivity;
import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.auth.utils.AuthManager_Factory;
import com.bravenix.mail.auth.utils.AuthManager_MembersInjector;
import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.compose.activity.view.ComposeActivity_MembersInjector;
import com.bravenix.mail.compose.presenter.ComposePresenter;
import com.bravenix.mail.compose.view.ComposeFragment;
import com.bravenix.mail.data.db.MailDatabase;
import com.bravenix.mail.data.idle.job.ImapSyncJob;
import com.bravenix.mail.data.idle.job.ImapSyncJob_MembersInjector;
import com.bravenix.mail.data.idle.service.ImapIdleService;
import com.bravenix.mail.data.idle.service.ImapIdleService_MembersInjector;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.SQLCreator;
import com.bravenix.mail.database.crypt.cryptographer.IDataCryptographer;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.di.accounts.AccountAcComponent;
import com.bravenix.mail.di.auth.AuthActComponent;
import com.bravenix.mail.di.auth.AuthActModule;
import com.bravenix.mail.di.auth.AuthActModule_ProvideParamsReceiverRepositoryFactory;
import com.bravenix.mail.di.folder_mng.FolderMngActComponent;
import com.bravenix.mail.di.folder_mng.FolderMngFrComponent;
import com.bravenix.mail.di.main.ComposeAcComponent;
import com.bravenix.mail.di.main.MainAcComponent;
import com.bravenix.mail.di.main.SearchAcComponent;
import com.bravenix.mail.di.other.EulaAcComponent;
import com.bravenix.mail.di.other.WelcomeAcComponent;
import com.bravenix.mail.di.rx.Rx2JavaModule;
import com.bravenix.mail.di.rx.Rx2JavaModule_ProvideRx2SchedulerFactory;
import com.bravenix.mail.di.rx.RxSchedulersModule;
import com.bravenix.mail.di.rx.RxSchedulersModule_ProvideIoSchedulerFactory;
import com.bravenix.mail.di.rx.RxSchedulersModule_ProvideOperManagerFactory;
import com.bravenix.mail.di.rx.RxSchedulersModule_ProvideRxSchedulerFactory;
import com.bravenix.mail.di.rx.RxSchedulersModule_ProvideSqlManagerFactory;
import com.bravenix.mail.di.rx.RxSchedulersModule_ProvideSqlSchedulerFactory;
import com.bravenix.mail.di.rx.RxSchedulersModule_ProvideUiSchedulerFactory;
import com.bravenix.mail.domain.accounts.IRemoveAccountInteractor;
import com.bravenix.mail.domain.accounts.ISystemAccountChangeInteractor;
import com.bravenix.mail.domain.accounts.RemoveAccountInteractor_Factory;
import com.bravenix.mail.domain.accounts.SystemAccountChangeInteractor_Factory;
import com.bravenix.mail.domain.letters.ILettersInteractor;
import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.domain.message.MessageInteractor_Factory;
import com.bravenix.mail.domain.migration.IMigrationInteractor;
import com.bravenix.mail.domain.migration.SQLiteToRoomMigrationInteractor_Factory;
import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.domain.notification.NotificationInteractor;
import com.bravenix.mail.domain.notification.NotificationInteractor_Factory;
import com.bravenix.mail.fragments.EnterCredFragment;
import com.bravenix.mail.fragments.EnterCredFragment_MembersInjector;
import com.bravenix.mail.fragments.ServerSettingsFragment;
import com.bravenix.mail.fragments.ServerSettingsFragment_MembersInjector;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.presentation.folders.view.FolderMngFragment;
import com.bravenix.mail.presentation.folders.view.FolderMngFragment_MembersInjector;
import com.bravenix.mail.protocol.controller.IMailBoxController;
import com.bravenix.mail.protocol.controller.ImapController_Factory;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.protocol.repo.entities.store.StoreFactory;
import com.bravenix.mail.protocol.smtp.ISmtpGateway;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.SystemAccountsRepository_Factory;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.mail.repositories.attachment.DBAttachmentRepositoryImpl_Factory;
import com.bravenix.mail.repositories.connection.ConnectionRepository_Factory;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.messages.handler.IIdleMessagesHandler;
import com.bravenix.mail.repositories.notification.NotificationManager;
import com.bravenix.mail.repositories.notification.NotificationManagerImpl;
import com.bravenix.mail.repositories.notification.NotificationManagerImpl_Factory;
import com.bravenix.mail.repositories.receiver.DefaultAuthParamsReceiverRepository_Factory;
import com.bravenix.mail.repositories.receiver.IDefaultAuthParamsReceiverRepository;
import com.bravenix.mail.repositories.receiver.IIntentReceiverRepository;
import com.bravenix.mail.repositories.receiver.IntentReceiverRepository_Factory;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.repositories.smart.SmartRepository_Factory;
import com.bravenix.mail.search.activity.view.SearchActivity;
import com.bravenix.mail.search.activity.view.SearchActivity_MembersInjector;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx.RxSchedulerManager;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerContract;
import com.bravenix.mail.viewer.domain.presenter.MailViewerPresenter;
import com.bravenix.mail.viewer.view.MailViewerFragment;
import com.bravenix.mail.viewer.view.MailViewerFragment_MembersInjector;
import com.bravenix.newmail.android.service.DownloadAttachmentActionService;
import com.bravenix.newmail.android.service.DownloadAttachmentActionService_MembersInjector;
import com.bravenix.newmail.android.service.NewMessagesActionService;
import com.bravenix.newmail.android.service.NewMessagesActionService_MembersInjector;
import com.bravenix.newmail.data.network.AttachmentService;
import com.bravenix.newmail.data.network.imap.AttachmentServiceIMAPImpl_Factory;
import com.bravenix.newmail.di.module.android.AndroidComponentsModule;
import com.bravenix.newmail.di.module.android.FragmentsModule_ContributeMailViewerFragment;
import com.bravenix.newmail.di.module.android.ServicesModule_ContributeDownloadAttachmentActionService;
import com.bravenix.newmail.di.module.android.ServicesModule_ContributeNewMessagesActionService;
import com.bravenix.newmail.di.module.common.ApplicationModule;
import com.bravenix.newmail.di.module.common.DBModule;
import com.bravenix.newmail.di.module.common.DBModule_ProvideDbAttachmentRepositoryFactory;
import com.bravenix.newmail.di.module.common.InteractorsModule;
import com.bravenix.newmail.di.module.common.InteractorsModule_ProviceNotificationActionInteractorFactory;
import com.bravenix.newmail.di.module.common.NetworkModule;
import com.bravenix.newmail.di.module.common.NetworkModule_ProvideAttachmentServiceFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProvideCalendarManagerFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProvideCopyFileRepositoryFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProvideFileFormatRepositoryFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProvideFileProviderManagerFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProvideFileScreenRepositoryFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProvideIoStreamRepositoryFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProvideNotificationGroupManagerFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProvideNotificationNewMessageManagerFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProvidePermissionRepositoryFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProvideResourceRepositoryFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProviderCacheFolderRepositoryFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProviderDownloadManagerFactory;
import com.bravenix.newmail.di.module.common.RepositoriesModule_ProviderFileOperationRepositoryFactory;
import com.bravenix.newmail.di.module.component.AttachmentModule;
import com.bravenix.newmail.di.module.component.AttachmentModule_ProvideAttachmentScreenRepositoryFactory;
import com.bravenix.newmail.di.module.component.AttachmentModule_ProvideCacheAttachmentRepositoryFactory;
import com.bravenix.newmail.di.module.component.AttachmentModule_ProvideDownloadAttachmentInteractorFactory;
import com.bravenix.newmail.di.module.component.AttachmentModule_ProvideDownloadAttachmentInteractorHelperFactory;
import com.bravenix.newmail.di.module.component.AttachmentModule_ProvideDownloadAttachmentRepositoryFactory;
import com.bravenix.newmail.di.module.component.AttachmentModule_ProvideNotificationDownloadAttachmentManagerFactory;
import com.bravenix.newmail.di.module.component.ComponentsModule;
import com.bravenix.newmail.di.module.component.MailViewerModule;
import com.bravenix.newmail.di.module.component.MailViewerModule_ProvideMailViewerPresenterFactory;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractor;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractorHelper;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractorImpl_Factory;
import com.bravenix.newmail.domain.newmessage.NotificationActionInteractor;
import com.bravenix.newmail.domain.newmessage.NotificationActionInteractorImpl_Factory;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepository;
import com.bravenix.newmail.repositories.attachment.AttachmentScreenRepositoryImpl_Factory;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.CacheAttachmentRepositoryImpl_Factory;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepository;
import com.bravenix.newmail.repositories.attachment.DownloadAttachmentRepositoryImpl_Factory;
import com.bravenix.newmail.repositories.calendar.CalendarManager;
import com.bravenix.newmail.repositories.calendar.CalendarManagerImpl_Factory;
import com.bravenix.newmail.repositories.notification.NotificationDownloadAttachmentManager;
import com.bravenix.newmail.repositories.notification.NotificationDownloadAttachmentManagerImpl_Factory;
import com.bravenix.newmail.repositories.notification.NotificationNewMessageManager;
import com.bravenix.newmail.repositories.notification.NotificationNewMessageManagerImpl_Factory;
import com.bravenix.newmail.repositories.notification.group.NotificationGroupManager;
import com.bravenix.newmail.repositories.system.CopyFileRepository;
import com.bravenix.newmail.repositories.system.CopyFileRepositoryImpl_Factory;
import com.bravenix.newmail.repositories.system.DownloadManager;
import com.bravenix.newmail.repositories.system.DownloadManagerImpl_Factory;
import com.bravenix.newmail.repositories.system.FileFormatRepository;
import com.bravenix.newmail.repositories.system.FileFormatRepositoryImpl_Factory;
import com.bravenix.newmail.repositories.system.FileOperationRepository;
import com.bravenix.newmail.repositories.system.FileOperationRepositoryImpl_Factory;
import com.bravenix.newmail.repositories.system.FileProviderManager;
import com.bravenix.newmail.repositories.system.FileProviderManagerImpl_Factory;
import com.bravenix.newmail.repositories.system.FileScreenRepository;
import com.bravenix.newmail.repositories.system.FileScreenRepositoryImpl_Factory;
import com.bravenix.newmail.repositories.system.IOStreamRepository;
import com.bravenix.newmail.repositories.system.IOStreamRepositoryImpl_Factory;
import com.bravenix.newmail.repositories.system.PermissionRepository;
import com.bravenix.newmail.repositories.system.ResourceRepository;
import com.bravenix.newmail.repositories.system.ResourceRepositoryImpl_Factory;
import com.bravenix.newmail.repositories.system.SystemFolderRepository;
import com.bravenix.newmail.repositories.system.SystemFolderRepositoryImpl_Factory;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Root component: the constructor is private, so within this code an instance comes only from
 * Builder.build(), and every provider field below is null until initialize has finished inside
 * that constructor.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of the graph: the database, account, network, notification and file bindings all take
   * this provider, so it is assigned first in initialize; a factory created from it before
   * assignment would capture null and fail on its first get().
   */
  private javax.inject.Provider<Context> contextProvider;

  /**
   * Cached database binding handed as a provider, not an instance, to the folder, account, contact
   * and message repository factories, so each of them reaches the same database object.
   */
  private javax.inject.Provider<MailDatabase> provideMailDatabaseProvider;

  /**
   * Cached resource interactor built from the context; it feeds the smart repository, the folder
   * repository, the mailbox info repository, migration, notifications and AuthManager, and is
   * handed out by getResourceInteractor.
   */
  private javax.inject.Provider<IResourceInteractor> provideResourceInteractorProvider;

  /**
   * Uncached factory for the concrete smart repository; it is only handed to the module method
   * behind provideSmartRepositoryProvider, and every consumer reads that cached provider instead
   * of this one.
   */
  private SmartRepository_Factory smartRepositoryProvider;

  /**
   * Cached smart repository, shared by the folder, account, message and mailbox info repositories
   * and by the IMAP gateway, and returned by getSmartRepository in the root, main and search
   * components.
   */
  private javax.inject.Provider<ISmartRepository> provideSmartRepositoryProvider;

  /**
   * Cached folder repository built from the database, smart repository and resource interactor;
   * dbFolderRepository and getDBFolderRepository both return this same instance.
   */
  private javax.inject.Provider<IDBFolderRepository> provideDBFolderRepositoryProvider;

  /**
   * Cached RxJava 2 scheduler abstraction, a dependency of many interactors and repositories and
   * injected into App, both IMAP background classes, several activities and fragments, and the
   * attachment download service.
   */
  private javax.inject.Provider<IRx2Scheduler> provideRx2SchedulerProvider;

  private javax.inject.Provider<AnalyticsGateway> provideAnalyticsGatewayProvider;

  /**
   * Cached database helper built from the context; App, AuthManager, AuthorizationActivity,
   * migration and MainAcComponent.dbHelper all receive this same instance.
   */
  private javax.inject.Provider<DataBaseHelper> provideDbHelperProvider;

  /**
   * System AccountManager binding built from the context; the system accounts repository factory
   * and injectAuthManager are its only readers here.
   */
  private javax.inject.Provider<AccountManager> AccountManagerProvider;

  /**
   * Uncached factory for the concrete system accounts repository, built from the context and
   * AccountManager providers; consumers read provideSystemAccountsRepositoryProvider instead.
   */
  private SystemAccountsRepository_Factory systemAccountsRepositoryProvider;

  private javax.inject.Provider<ISystemAccountsRepository> provideSystemAccountsRepositoryProvider;

  /**
   * Cached database account repository; it is the dependency most often listed in this graph,
   * reaching removal, migration, IMAP control, notifications, attachments and nearly every
   * injected screen.
   */
  private javax.inject.Provider<IDBAccountRepository> provideDBAccountRepositoryProvider;

  private javax.inject.Provider<StoreFactory> provideStoreFactoryProvider;

  /**
   * Uncached factory for the connection repository built on the cached StoreFactory; it is read
   * only through provideConnectionRepositoryProvider.
   */
  private ConnectionRepository_Factory connectionRepositoryProvider;

  private javax.inject.Provider<IConnectionRepository> provideConnectionRepositoryProvider;

  /**
   * Uncached factory for account removal, combining the database accounts, system accounts and
   * connection repositories; consumers use provideRemoveAccountInteractorProvider.
   */
  private RemoveAccountInteractor_Factory removeAccountInteractorProvider;

  private javax.inject.Provider<IRemoveAccountInteractor> provideRemoveAccountInteractorProvider;

  /**
   * Uncached factory for reacting to system account changes; it depends on the cached removal
   * interactor, so both share one removal instance.
   */
  private SystemAccountChangeInteractor_Factory systemAccountChangeInteractorProvider;

  private javax.inject.Provider<ISystemAccountChangeInteractor>
      provideSystemAccountChangeInteractorProvider;

  /**
   * Cached mailbox info repository built from five other cached bindings; it is injected into App,
   * MailViewerFragment (twice), AccountsActivity, MainActivity, SearchActivity, FolderMngActivity,
   * FolderMngFragment (twice) and ComposeActivity, and feeds the letters interactor.
   */
  private javax.inject.Provider<ICurrentMailboxInfoRepository> currentMailboxInfoRepositoryProvider;

  /**
   * Cached network state binding built from the context; the IMAP sync gateway depends on it, and
   * AuthorizationActivity and MainAcComponent read it directly.
   */
  private javax.inject.Provider<INetworkStateGateway> provideNetworkStateReceiverProvider;

  /**
   * Cached IMAP sync gateway combining the context, network state and RxJava 2 scheduler; App,
   * AuthManager, AuthorizationActivity and MainAcComponent all share it.
   */
  private javax.inject.Provider<IImapMessagesSyncGateway> provideImapMessagesSyncGatewayProvider;

  /**
   * Cached IRxScheduler, which sits alongside provideRx2SchedulerProvider; App, the viewer message
   * interactor, the mail viewer presenter, MailViewerFragment and FolderMngFragment receive both.
   */
  private javax.inject.Provider<IRxScheduler> provideRxSchedulerProvider;

  private javax.inject.Provider<IDataCryptographer> provideDataCryptographerProvider;

  /**
   * Cached private data store built from the cryptographer and the system accounts repository; it
   * feeds the SMTP gateway and migration, and is injected into App, AuthManager and the
   * authorization screens.
   */
  private javax.inject.Provider<IPrivateDataStore> providePrivateDataStoreProvider;

  /**
   * Uncached factory for the SQLite to Room migration, taking seven providers; it is read only
   * through provideMigrationProvider.
   */
  private SQLiteToRoomMigrationInteractor_Factory sQLiteToRoomMigrationInteractorProvider;

  /**
   * Cached migration interactor; App receives it through injectApp and migration() returns the
   * same instance.
   */
  private javax.inject.Provider<IMigrationInteractor> provideMigrationProvider;

  private javax.inject.Provider<IDBContactRepository> provideDBContactRepositoryProvider;

  /**
   * Uncached factory for the IMAP controller, built from the context, three database repositories
   * and the connection repository; it feeds mailBoxControllerProvider only.
   */
  private ImapController_Factory imapControllerProvider;

  private javax.inject.Provider<IMailBoxController> mailBoxControllerProvider;

  /**
   * Cached IMAP gateway built from the smart repository and the mailbox controller; the database
   * message repository depends on it, so obtaining the message repository also builds the IMAP
   * controller chain.
   */
  private javax.inject.Provider<IImapGateway> provideImapGatewayProvider;

  private javax.inject.Provider<IDBMessageRepository> provideDBMessageRepositoryProvider;

  /**
   * Cached notification group manager built from the context; its only consumer in this graph is
   * the new message notification manager.
   */
  private javax.inject.Provider<NotificationGroupManager> provideNotificationGroupManagerProvider;

  private ResourceRepositoryImpl_Factory resourceRepositoryImplProvider;

  private javax.inject.Provider<ResourceRepository> provideResourceRepositoryProvider;

  private NotificationNewMessageManagerImpl_Factory notificationNewMessageManagerImplProvider;

  private javax.inject.Provider<NotificationNewMessageManager>
      provideNotificationNewMessageManagerProvider;

  private NotificationManagerImpl_Factory notificationManagerImplProvider;

  /**
   * Cached notification manager wrapping the concrete manager built from the context only.
   */
  private javax.inject.Provider<NotificationManager> provideNotificationManagerProvider;

  private NotificationInteractor_Factory notificationInteractorProvider;

  /**
   * Cached notification interactor; the idle messages handler, ImapSyncJob, MainActivity and
   * AccountAcComponent all receive this one instance.
   */
  private javax.inject.Provider<INotificationInteractor> provideNotificationInteractorProvider;

  /**
   * Cached handler combining the IMAP gateway, three database repositories, the notification
   * interactor and the scheduler; only ImapIdleService and getIdleMessagesHandler read it.
   */
  private javax.inject.Provider<IIdleMessagesHandler> provideIdleMessagesHandlerProvider;

  /**
   * Cached analytics helper built on the analytics gateway; handed out by analyticsSendUtils in
   * the root, account, auth and main components and injected into MailViewerFragment.
   */
  private javax.inject.Provider<AnalyticsSendUtils> provideAnalyticsSendUtilsProvider;

  /**
   * Cached SQL creator with no dependencies; injectAuthManager is its only reader.
   */
  private javax.inject.Provider<SQLCreator> provideSQLCreatorProvider;

  /**
   * Cached ConnectivityManager built from the context; injectAuthManager is its only reader.
   */
  private javax.inject.Provider<ConnectivityManager> ConnectivityManagerProvider;

  /**
   * Cached SMTP gateway built only from the private data store; AuthManager is the only object
   * here that receives it.
   */
  private javax.inject.Provider<ISmtpGateway> provideSmtpGatewayProvider;

  /**
   * Cached letters interactor combining the account, message and folder repositories, the IMAP
   * gateway and the mailbox info repository; MainActivity and MainAcComponent use it.
   */
  private javax.inject.Provider<ILettersInteractor> provideLettersInteractorProvider;

  private MessageInteractor_Factory messageInteractorProvider;

  /**
   * Cached message interactor built from the message repository and IMAP gateway;
   * MailViewerFragment, MainAcComponent and the notification action interactor share it.
   */
  private javax.inject.Provider<IMessageInteractor> provideMessageInteractorProvider;

  /**
   * The I/O, UI and SQL schedulers share type Scheduler and differ only by field name, so swapping two of
   * them still compiles. provideOperManagerProvider takes I/O then UI; provideSqlManagerProvider
   * takes SQL then UI.
   */
  private javax.inject.Provider<Scheduler> provideIoSchedulerProvider;

  /**
   * Both RxSchedulerManager bindings receive this same cached instance, so results from the oper
   * and SQL managers land on one shared scheduler object.
   */
  private javax.inject.Provider<Scheduler> provideUiSchedulerProvider;

  /**
   * Oper manager, read by MailViewerFragment, FolderMngFragment and the account and auth
   * components; operSchedulerManager and operRxSchedulerManager in AccountAcComponent return this
   * one instance.
   */
  private javax.inject.Provider<RxSchedulerManager> provideOperManagerProvider;

  private javax.inject.Provider<Scheduler> provideSqlSchedulerProvider;

  /**
   * SQL manager, read by AccountAcComponent, MainAcComponent and FolderMngFragment.
   */
  private javax.inject.Provider<RxSchedulerManager> provideSqlManagerProvider;

  private IntentReceiverRepository_Factory intentReceiverRepositoryProvider;

  private javax.inject.Provider<IIntentReceiverRepository> provideIntentReceiverRepositoryProvider;

  /**
   * Cached viewer message interactor built with both scheduler abstractions; its only consumer is
   * the mail viewer presenter inside the fragment subcomponent.
   */
  private javax.inject.Provider<IMailViewerContract.IMessageInteractor>
      providerViewerMessageInteractorProvider;

  /**
   * Cached stream repository whose concrete factory takes no providers; file operations, the
   * download manager and the file screen repository all build on it.
   */
  private javax.inject.Provider<IOStreamRepository> provideIoStreamRepositoryProvider;

  private FileOperationRepositoryImpl_Factory fileOperationRepositoryImplProvider;

  /**
   * Cached file operation repository over the stream repository; the system folder, cache
   * attachment and copy file repositories depend on it.
   */
  private javax.inject.Provider<FileOperationRepository> providerFileOperationRepositoryProvider;

  private SystemFolderRepositoryImpl_Factory systemFolderRepositoryImplProvider;

  /**
   * Cached SystemFolderRepository built from the context and file operations; the cache attachment
   * repository, the download manager and the download helper read it.
   */
  private javax.inject.Provider<SystemFolderRepository> providerCacheFolderRepositoryProvider;

  /**
   * Cached attachment table repository; its concrete factory is created with no providers, so
   * unlike the message and folder repositories it does not receive provideMailDatabaseProvider
   * here.
   */
  private javax.inject.Provider<DBAttachmentRepository> provideDbAttachmentRepositoryProvider;

  private CacheAttachmentRepositoryImpl_Factory cacheAttachmentRepositoryImplProvider;

  /**
   * Cached attachment cache repository joining the system folder, attachment table and file
   * operation repositories.
   */
  private javax.inject.Provider<CacheAttachmentRepository> provideCacheAttachmentRepositoryProvider;

  private AttachmentServiceIMAPImpl_Factory attachmentServiceIMAPImplProvider;

  /**
   * Cached attachment service whose IMAP implementation reads the attachment, message, folder and
   * account repositories and the connection repository.
   */
  private javax.inject.Provider<AttachmentService> provideAttachmentServiceProvider;

  private DownloadManagerImpl_Factory downloadManagerImplProvider;

  /**
   * Cached download manager built from the stream repository and the system folder repository.
   */
  private javax.inject.Provider<DownloadManager> providerDownloadManagerProvider;

  private DownloadAttachmentRepositoryImpl_Factory downloadAttachmentRepositoryImplProvider;

  /**
   * Cached download repository combining the attachment service, the attachment cache and the
   * download manager.
   */
  private javax.inject.Provider<DownloadAttachmentRepository>
      provideDownloadAttachmentRepositoryProvider;

  private javax.inject.Provider<FileFormatRepository> provideFileFormatRepositoryProvider;

  /**
   * Cached calendar manager whose concrete factory takes no providers; the file screen repository
   * is its only consumer.
   */
  private javax.inject.Provider<CalendarManager> provideCalendarManagerProvider;

  private FileProviderManagerImpl_Factory fileProviderManagerImplProvider;

  private javax.inject.Provider<FileProviderManager> provideFileProviderManagerProvider;

  private FileScreenRepositoryImpl_Factory fileScreenRepositoryImplProvider;

  /**
   * Cached file screen repository combining the context, streams, calendar manager and file
   * provider manager; the attachment screen repository builds on it.
   */
  private javax.inject.Provider<FileScreenRepository> provideFileScreenRepositoryProvider;

  private AttachmentScreenRepositoryImpl_Factory attachmentScreenRepositoryImplProvider;

  /**
   * Cached attachment screen repository built from the file format and file screen repositories.
   */
  private javax.inject.Provider<AttachmentScreenRepository> provideAttachmentScreenRepositoryProvider;

  private NotificationDownloadAttachmentManagerImpl_Factory
      notificationDownloadAttachmentManagerImplProvider;

  /**
   * Cached attachment download notification manager built from the context, the attachment table
   * repository and the resource repository.
   */
  private javax.inject.Provider<NotificationDownloadAttachmentManager>
      provideNotificationDownloadAttachmentManagerProvider;

  /**
   * Cached permission repository built from the context; the download helper is its only consumer.
   */
  private javax.inject.Provider<PermissionRepository> providePermissionRepositoryProvider;

  private CopyFileRepositoryImpl_Factory copyFileRepositoryImplProvider;

  private javax.inject.Provider<CopyFileRepository> provideCopyFileRepositoryProvider;

  /**
   * Cached download helper that takes eight providers, four of which the download interactor also
   * receives directly, so both work on the same cached repositories.
   */
  private javax.inject.Provider<DownloadAttachmentInteractorHelper>
      provideDownloadAttachmentInteractorHelperProvider;

  private DownloadAttachmentInteractorImpl_Factory downloadAttachmentInteractorImplProvider;

  /**
   * Cached download interactor, injected into DownloadAttachmentActionService and passed to the
   * mail viewer presenter.
   */
  private javax.inject.Provider<DownloadAttachmentInteractor> provideDownloadAttachmentInteractorProvider;

  /**
   * Cached viewer analytics interactor built from the analytics gateway; the mail viewer presenter
   * is its only consumer.
   */
  private javax.inject.Provider<IMailViewerContract.IAnalyticsInteractor>
      provideViwerAnalyticsInteractorProvider;

  private NotificationActionInteractorImpl_Factory notificationActionInteractorImplProvider;

  /**
   * Cached notification action interactor built from the new message manager, the message
   * interactor and the scheduler; only NewMessagesActionService receives it.
   */
  private javax.inject.Provider<NotificationActionInteractor>
      proviceNotificationActionInteractorProvider;

  /**
   * Builds a new dispatching injector over a freshly built map on every call; injectApp calls it
   * once per App injection, so App keeps the injector it was given.
   */
  private DispatchingAndroidInjector<Fragment> dispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Returns an unmodifiable map with exactly one key, so MailViewerFragment is the only Fragment
   * class this dispatcher can find a factory for.
   */
  private Map<
          Class<? extends Fragment>,
          javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The raw Provider cast is needed because the field's type names the specific builder while
    // the map's values are declared as providers of wildcard factories. The field is read when
    // this method runs, so the method must not run before initialize has set it.
    return Collections.<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(MailViewerFragment.class, (javax.inject.Provider) mailViewerFragmentSubcomponentBuilderProvider);
  }

  /**
   * Assigned in initialize to an anonymous provider that returns a new builder on every get().
   * Injecting a MailViewerFragment therefore goes map lookup, get(), seedInstance(fragment),
   * build(), inject, with each injection getting its own subcomponent.
   */
  private javax.inject.Provider<FragmentsModule_ContributeMailViewerFragment.MailViewerFragmentSubcomponent.Builder> mailViewerFragmentSubcomponentBuilderProvider;

  /**
   * Same pattern as the fragment injector, but for services; each call builds a new injector and
   * map.
   */
  private DispatchingAndroidInjector<Service> dispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf2());
  }

  private Map<
          Class<? extends Service>,
          javax.inject.Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    // MapBuilder is sized for the two entries it receives, mapping DownloadAttachmentActionService
    // and NewMessagesActionService to their builder providers; any other Service class finds no
    // entry.
    return MapBuilder.<Class<? extends Service>, javax.inject.Provider<AndroidInjector.Factory<? extends Service>>>newMapBuilder(2).put(DownloadAttachmentActionService.class, (javax.inject.Provider) downloadAttachmentActionServiceSubcomponentBuilderProvider).put(NewMessagesActionService.class, (javax.inject.Provider) newMessagesActionServiceSubcomponentBuilderProvider).build();
  }

  private javax.inject.Provider<ServicesModule_ContributeDownloadAttachmentActionService.DownloadAttachmentActionServiceSubcomponent.Builder> downloadAttachmentActionServiceSubcomponentBuilderProvider;

  private javax.inject.Provider<ServicesModule_ContributeNewMessagesActionService.NewMessagesActionServiceSubcomponent.Builder> newMessagesActionServiceSubcomponentBuilderProvider;

  /**
   * Everything is wired eagerly in initialize, but no binding is created here, because the
   * DoubleCheck wrappers wait for their first get().
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider objects passed to it, so every field must be
   * assigned before any later line reads it. For example, contextProvider must be set before the
   * database provider, and that before the folder repository provider. Moving a line above the
   * assignment of one of its inputs would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes the context binding lazy and single-instance; the module's context method
    // runs at most once, even with concurrent first calls.
    this.contextProvider = dagger.internal.DoubleCheck.provider(AppModule_ContextFactory.create(builder.appModule));
    this.provideMailDatabaseProvider =
        dagger.internal.DoubleCheck.provider(
            DatabaseModule_ProvideMailDatabaseFactory.create(
                builder.databaseModule, contextProvider));
    this.provideResourceInteractorProvider =
        dagger.internal.DoubleCheck.provider(
            DomainModule_ProvideResourceInteractorFactory.create(
                builder.domainModule, contextProvider));
    // Left unwrapped because only the cached module provider below reads it; the module method
    // receives this provider and decides how it is used.
    this.smartRepositoryProvider =
        SmartRepository_Factory.create(provideResourceInteractorProvider);
    this.provideSmartRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            DatabaseModule_ProvideSmartRepositoryFactory.create(
                builder.databaseModule, smartRepositoryProvider));
    this.provideDBFolderRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            DatabaseModule_ProvideDBFolderRepositoryFactory.create(
                builder.databaseModule,
                provideMailDatabaseProvider,
                provideSmartRepositoryProvider,
                provideResourceInteractorProvider));
    // The RxJava 2 scheduler binding has no dependencies, so it can be assigned anywhere before
    // the folder, mailbox info and message bindings that take it.
    this.provideRx2SchedulerProvider =
        dagger.internal.DoubleCheck.provider(Rx2JavaModule_ProvideRx2SchedulerFactory.create(builder.rx2JavaModule));
    // Not wrapped in DoubleCheck: each get() must return a new builder, because a builder keeps
    // the seeded fragment and would otherwise carry one fragment into the next injection.
    this.mailViewerFragmentSubcomponentBuilderProvider =
        new javax.inject.Provider<
            FragmentsModule_ContributeMailViewerFragment.MailViewerFragmentSubcomponent.Builder>() {
          @Override
          public FragmentsModule_ContributeMailViewerFragment.MailViewerFragmentSubcomponent.Builder
              get() {
            return new MailViewerFragmentSubcomponentBuilder();
          }
        };
    // Same per-call builder pattern for the attachment download service, so each service injection
    // gets its own seeded builder.
    this.downloadAttachmentActionServiceSubcomponentBuilderProvider =
        new javax.inject.Provider<
            ServicesModule_ContributeDownloadAttachmentActionService.DownloadAttachmentActionServiceSubcomponent.Builder>() {
          @Override
          public ServicesModule_ContributeDownloadAttachmentActionService.DownloadAttachmentActionServiceSubcomponent.Builder
              get() {
            return new DownloadAttachmentActionServiceSubcomponentBuilder();
          }
        };
    // Same per-call builder pattern for the new messages action service.
    this.newMessagesActionServiceSubcomponentBuilderProvider =
        new javax.inject.Provider<
            ServicesModule_ContributeNewMessagesActionService.NewMessagesActionServiceSubcomponent.Builder>() {
          @Override
          public ServicesModule_ContributeNewMessagesActionService.NewMessagesActionServiceSubcomponent.Builder
              get() {
            return new NewMessagesActionServiceSubcomponentBuilder();
          }
        };
    this.provideAnalyticsGatewayProvider =
        dagger.internal.DoubleCheck.provider(AppModule_ProvideAnalyticsGatewayFactory.create(builder.appModule));
    this.provideDbHelperProvider =
        dagger.internal.DoubleCheck.provider(
            DatabaseModule_ProvideDbHelperFactory.create(builder.databaseModule, contextProvider));
    // The field name is capitalised as it stands; it is assigned here, before
    // systemAccountsRepositoryProvider, which captures it on the next line.
    this.AccountManagerProvider =
        dagger.internal.DoubleCheck.provider(
            AccountModule_AccountManagerFactory.create(builder.accountModule, contextProvider));
    this.systemAccountsRepositoryProvider =
        SystemAccountsRepository_Factory.create(contextProvider, AccountManagerProvider);
    this.provideSystemAccountsRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            AccountModule_ProvideSystemAccountsRepositoryFactory.create(
                builder.accountModule, systemAccountsRepositoryProvider));
    this.provideDBAccountRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            DatabaseModule_ProvideDBAccountRepositoryFactory.create(
                builder.databaseModule, provideMailDatabaseProvider, provideSmartRepositoryProvider));
    this.provideStoreFactoryProvider =
        dagger.internal.DoubleCheck.provider(ImapModule_ProvideStoreFactoryFactory.create(builder.imapModule));
    this.connectionRepositoryProvider =
        ConnectionRepository_Factory.create(provideStoreFactoryProvider);
    this.provideConnectionRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            ImapModule_ProvideConnectionRepositoryFactory.create(
                builder.imapModule, connectionRepositoryProvider));
    // Removal depends on the three account and connection bindings assigned above; the change
    // interactor two steps below takes the cached wrapper of this factory, not the factory itself.
    this.removeAccountInteractorProvider =
        RemoveAccountInteractor_Factory.create(
            provideDBAccountRepositoryProvider,
            provideSystemAccountsRepositoryProvider,
            provideConnectionRepositoryProvider);
    this.provideRemoveAccountInteractorProvider =
        dagger.internal.DoubleCheck.provider(
            AccountModule_ProvideRemoveAccountInteractorFactory.create(
                builder.accountModule, removeAccountInteractorProvider));
    // Receives the cached removal provider, so a removal triggered by a system account change uses
    // the same interactor that MainActivity and ComposeActivity receive.
    this.systemAccountChangeInteractorProvider =
        SystemAccountChangeInteractor_Factory.create(
            provideSystemAccountsRepositoryProvider,
            provideDBAccountRepositoryProvider,
            provideRemoveAccountInteractorProvider);
    this.provideSystemAccountChangeInteractorProvider =
        dagger.internal.DoubleCheck.provider(
            AccountModule_ProvideSystemAccountChangeInteractorFactory.create(
                builder.accountModule, systemAccountChangeInteractorProvider));
    // Needs the smart, account, folder, resource and RxJava 2 bindings, so it has to come after
    // all five; the letters interactor assigned later depends on it.
    this.currentMailboxInfoRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            AccountModule_CurrentMailboxInfoRepositoryFactory.create(
                builder.accountModule,
                provideSmartRepositoryProvider,
                provideDBAccountRepositoryProvider,
                provideDBFolderRepositoryProvider,
                provideResourceInteractorProvider,
                provideRx2SchedulerProvider));
    this.provideNetworkStateReceiverProvider =
        dagger.internal.DoubleCheck.provider(
            AppModule_ProvideNetworkStateReceiverFactory.create(builder.appModule, contextProvider));
    // Depends on the network state provider assigned just above; swapping these two statements
    // would give the sync gateway a null provider.
    this.provideImapMessagesSyncGatewayProvider =
        dagger.internal.DoubleCheck.provider(
            ImapModule_ProvideImapMessagesSyncGatewayFactory.create(
                builder.imapModule,
                contextProvider,
                provideNetworkStateReceiverProvider,
                provideRx2SchedulerProvider));
    this.provideRxSchedulerProvider =
        dagger.internal.DoubleCheck.provider(RxSchedulersModule_ProvideRxSchedulerFactory.create(builder.rxSchedulersModule));
    // The cryptographer depends only on the context; the private data store below wraps it
    // together with the system accounts repository.
    this.provideDataCryptographerProvider =
        dagger.internal.DoubleCheck.provider(
            CryptographerModule_ProvideDataCryptographerFactory.create(
                builder.cryptographerModule, contextProvider));
    this.providePrivateDataStoreProvider =
        dagger.internal.DoubleCheck.provider(
            CryptographerModule_ProvidePrivateDataStoreFactory.create(
                builder.cryptographerModule,
                provideDataCryptographerProvider,
                provideSystemAccountsRepositoryProvider));
    // Takes seven inputs, including the private data store, which is why this comes after both
    // cryptographer bindings.
    this.sQLiteToRoomMigrationInteractorProvider =
        SQLiteToRoomMigrationInteractor_Factory.create(
            contextProvider,
            provideDbHelperProvider,
            provideDBAccountRepositoryProvider,
            provideDBFolderRepositoryProvider,
            providePrivateDataStoreProvider,
            provideSystemAccountsRepositoryProvider,
            provideResourceInteractorProvider);
    this.provideMigrationProvider =
        dagger.internal.DoubleCheck.provider(
            DatabaseModule_ProvideMigrationFactory.create(
                builder.databaseModule, sQLiteToRoomMigrationInteractorProvider));
    this.provideDBContactRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            DatabaseModule_ProvideDBContactRepositoryFactory.create(
                builder.databaseModule, provideMailDatabaseProvider));
    // The IMAP controller needs the contact repository assigned just above; it then feeds
    // mailBoxControllerProvider, which in turn feeds the IMAP gateway.
    this.imapControllerProvider =
        ImapController_Factory.create(
            contextProvider,
            provideDBAccountRepositoryProvider,
            provideDBFolderRepositoryProvider,
            provideDBContactRepositoryProvider,
            provideConnectionRepositoryProvider);
    this.mailBoxControllerProvider =
        dagger.internal.DoubleCheck.provider(
            ImapModule_MailBoxControllerFactory.create(builder.imapModule, imapControllerProvider));
    // The IMAP gateway is built from the smart repository and the mailbox controller; everything
    // from here that reads IMAP data depends on this line running first.
    this.provideImapGatewayProvider =
        dagger.internal.DoubleCheck.provider(
            ImapModule_ProvideImapGatewayFactory.create(
                builder.imapModule, provideSmartRepositoryProvider, mailBoxControllerProvider));
    // The message repository takes six providers, including the IMAP gateway, so it must follow
    // the whole IMAP controller chain.
    this.provideDBMessageRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            DatabaseModule_ProvideDBMessageRepositoryFactory.create(
                builder.databaseModule,
                provideSmartRepositoryProvider,
                provideMailDatabaseProvider,
                provideDBAccountRepositoryProvider,
                provideDBFolderRepositoryProvider,
                provideImapGatewayProvider,
                provideRx2SchedulerProvider));
    this.provideNotificationGroupManagerProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProvideNotificationGroupManagerFactory.create(
                builder.repositoriesModule, contextProvider));
    // Unwrapped factory that reads only the context; the next statement gives it its cached form.
    this.resourceRepositoryImplProvider = ResourceRepositoryImpl_Factory.create(contextProvider);
    this.provideResourceRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProvideResourceRepositoryFactory.create(
                builder.repositoriesModule, resourceRepositoryImplProvider));
    // The new message manager pulls in the message, folder and account repositories, so it can
    // only be assigned after the message repository line.
    this.notificationNewMessageManagerImplProvider =
        NotificationNewMessageManagerImpl_Factory.create(
            contextProvider,
            provideNotificationGroupManagerProvider,
            provideResourceRepositoryProvider,
            provideDBMessageRepositoryProvider,
            provideDBFolderRepositoryProvider,
            provideDBAccountRepositoryProvider,
            provideRx2SchedulerProvider);
    this.provideNotificationNewMessageManagerProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProvideNotificationNewMessageManagerFactory.create(
                builder.repositoriesModule, notificationNewMessageManagerImplProvider));
    // Built from the context only; the cached wrapper follows.
    this.notificationManagerImplProvider = NotificationManagerImpl_Factory.create(contextProvider);
    this.provideNotificationManagerProvider =
        dagger.internal.DoubleCheck.provider(
            NotificationModule_ProvideNotificationManagerFactory.create(
                builder.notificationModule, notificationManagerImplProvider));
    // The notification interactor combines both notification managers with four repositories and
    // the scheduler; the idle handler assigned next needs its cached form.
    this.notificationInteractorProvider =
        NotificationInteractor_Factory.create(
            provideNotificationNewMessageManagerProvider,
            provideNotificationManagerProvider,
            provideDBAccountRepositoryProvider,
            provideDBFolderRepositoryProvider,
            provideDBMessageRepositoryProvider,
            provideResourceInteractorProvider,
            provideRx2SchedulerProvider);
    this.provideNotificationInteractorProvider =
        dagger.internal.DoubleCheck.provider(
            NotificationModule_ProvideNotificationInteractorFactory.create(
                builder.notificationModule, notificationInteractorProvider));
    // Depends on the notification interactor, so IDLE message handling and ImapSyncJob both reach
    // the same notification instance.
    this.provideIdleMessagesHandlerProvider =
        dagger.internal.DoubleCheck.provider(
            ImapModule_ProvideIdleMessagesHandlerFactory.create(
                builder.imapModule,
                provideImapGatewayProvider,
                provideDBFolderRepositoryProvider,
                provideDBMessageRepositoryProvider,
                provideDBContactRepositoryProvider,
                provideNotificationInteractorProvider,
                provideRx2SchedulerProvider));
    this.provideAnalyticsSendUtilsProvider =
        dagger.internal.DoubleCheck.provider(
            AppModule_ProvideAnalyticsSendUtilsFactory.create(
                builder.appModule, provideAnalyticsGatewayProvider));
    this.provideSQLCreatorProvider =
        dagger.internal.DoubleCheck.provider(DatabaseModule_ProvideSQLCreatorFactory.create(builder.databaseModule));
    this.ConnectivityManagerProvider =
        dagger.internal.DoubleCheck.provider(AppModule_ConnectivityManagerFactory.create(builder.appModule, contextProvider));
    // Reads the private data store, so it must follow the cryptographer bindings.
    this.provideSmtpGatewayProvider =
        dagger.internal.DoubleCheck.provider(
            ImapModule_ProvideSmtpGatewayFactory.create(
                builder.imapModule, providePrivateDataStoreProvider));
    this.provideLettersInteractorProvider =
        dagger.internal.DoubleCheck.provider(
            DomainModule_ProvideLettersInteractorFactory.create(
                builder.domainModule,
                provideDBAccountRepositoryProvider,
                provideDBMessageRepositoryProvider,
                provideDBFolderRepositoryProvider,
                provideImapGatewayProvider,
                currentMailboxInfoRepositoryProvider));
    // The message interactor is built from the message repository and IMAP gateway; its cached
    // wrapper is later passed to the notification action interactor.
    this.messageInteractorProvider =
        MessageInteractor_Factory.create(provideDBMessageRepositoryProvider, provideImapGatewayProvider);
    this.provideMessageInteractorProvider =
        dagger.internal.DoubleCheck.provider(
            DomainModule_ProvideMessageInteractorFactory.create(
                builder.domainModule, messageInteractorProvider));
    this.provideIoSchedulerProvider =
        dagger.internal.DoubleCheck.provider(RxSchedulersModule_ProvideIoSchedulerFactory.create(builder.rxSchedulersModule));
    this.provideUiSchedulerProvider =
        dagger.internal.DoubleCheck.provider(RxSchedulersModule_ProvideUiSchedulerFactory.create(builder.rxSchedulersModule));
    // Argument order sets the manager's roles: the I/O provider first, then the UI provider.
    this.provideOperManagerProvider =
        dagger.internal.DoubleCheck.provider(
            RxSchedulersModule_ProvideOperManagerFactory.create(
                builder.rxSchedulersModule, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.provideSqlSchedulerProvider =
        dagger.internal.DoubleCheck.provider(RxSchedulersModule_ProvideSqlSchedulerFactory.create(builder.rxSchedulersModule));
    // The SQL manager takes the SQL scheduler first and the UI scheduler second.
    this.provideSqlManagerProvider =
        dagger.internal.DoubleCheck.provider(
            RxSchedulersModule_ProvideSqlManagerFactory.create(
                builder.rxSchedulersModule,
                provideSqlSchedulerProvider,
                provideUiSchedulerProvider));
    this.intentReceiverRepositoryProvider =
        IntentReceiverRepository_Factory.create(contextProvider);
    this.provideIntentReceiverRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            AppModule_ProvideIntentReceiverRepositoryFactory.create(
                builder.appModule, intentReceiverRepositoryProvider));
    // The viewer interactor receives both the RxJava 1 and the RxJava 2 scheduler providers, in
    // that order after the repository and gateway.
    this.providerViewerMessageInteractorProvider =
        dagger.internal.DoubleCheck.provider(
            DomainModule_ProviderViewerMessageInteractorFactory.create(
                builder.domainModule,
                provideDBMessageRepositoryProvider,
                provideImapGatewayProvider,
                provideRxSchedulerProvider,
                provideRx2SchedulerProvider));
    // The stream repository's factory is created inline with no providers and is not stored in a
    // field, unlike most concrete factories here.
    this.provideIoStreamRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProvideIoStreamRepositoryFactory.create(
                builder.repositoriesModule, IOStreamRepositoryImpl_Factory.create()));
    this.fileOperationRepositoryImplProvider =
        FileOperationRepositoryImpl_Factory.create(provideIoStreamRepositoryProvider);
    this.providerFileOperationRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProviderFileOperationRepositoryFactory.create(
                builder.repositoriesModule, fileOperationRepositoryImplProvider));
    // Needs the file operation provider assigned just above; the cache attachment and download
    // bindings depend on the system folder repository created here.
    this.systemFolderRepositoryImplProvider =
        SystemFolderRepositoryImpl_Factory.create(contextProvider, providerFileOperationRepositoryProvider);
    this.providerCacheFolderRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProviderCacheFolderRepositoryFactory.create(
                builder.repositoriesModule, systemFolderRepositoryImplProvider));
    // The attachment table factory is created inline without providers, so this binding does not
    // depend on the database provider here.
    this.provideDbAttachmentRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            DBModule_ProvideDbAttachmentRepositoryFactory.create(
                builder.dBModule, DBAttachmentRepositoryImpl_Factory.create()));
    this.cacheAttachmentRepositoryImplProvider =
        CacheAttachmentRepositoryImpl_Factory.create(
            providerCacheFolderRepositoryProvider,
            provideDbAttachmentRepositoryProvider,
            providerFileOperationRepositoryProvider);
    this.provideCacheAttachmentRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            AttachmentModule_ProvideCacheAttachmentRepositoryFactory.create(
                builder.attachmentModule, cacheAttachmentRepositoryImplProvider));
    // The IMAP attachment service reads the attachment, message, folder and account repositories
    // and the connection repository, so all of them must already be assigned.
    this.attachmentServiceIMAPImplProvider =
        AttachmentServiceIMAPImpl_Factory.create(
            provideDbAttachmentRepositoryProvider,
            provideDBMessageRepositoryProvider,
            provideDBFolderRepositoryProvider,
            provideDBAccountRepositoryProvider,
            provideConnectionRepositoryProvider);
    this.provideAttachmentServiceProvider =
        dagger.internal.DoubleCheck.provider(
            NetworkModule_ProvideAttachmentServiceFactory.create(
                builder.networkModule, attachmentServiceIMAPImplProvider));
    this.downloadManagerImplProvider =
        DownloadManagerImpl_Factory.create(
            provideIoStreamRepositoryProvider, providerCacheFolderRepositoryProvider);
    this.providerDownloadManagerProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProviderDownloadManagerFactory.create(
                builder.repositoriesModule, downloadManagerImplProvider));
    // Joins the network, cache and download manager sides of attachment handling into one
    // repository.
    this.downloadAttachmentRepositoryImplProvider =
        DownloadAttachmentRepositoryImpl_Factory.create(
            provideAttachmentServiceProvider,
            provideCacheAttachmentRepositoryProvider,
            providerDownloadManagerProvider);
    this.provideDownloadAttachmentRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            AttachmentModule_ProvideDownloadAttachmentRepositoryFactory.create(
                builder.attachmentModule, downloadAttachmentRepositoryImplProvider));
    this.provideFileFormatRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProvideFileFormatRepositoryFactory.create(
                builder.repositoriesModule, FileFormatRepositoryImpl_Factory.create()));
    this.provideCalendarManagerProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProvideCalendarManagerFactory.create(
                builder.repositoriesModule, CalendarManagerImpl_Factory.create()));
    // Built from the context only; the file screen repository below depends on its cached form.
    this.fileProviderManagerImplProvider = FileProviderManagerImpl_Factory.create(contextProvider);
    this.provideFileProviderManagerProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProvideFileProviderManagerFactory.create(
                builder.repositoriesModule, fileProviderManagerImplProvider));
    this.fileScreenRepositoryImplProvider =
        FileScreenRepositoryImpl_Factory.create(
            contextProvider,
            provideIoStreamRepositoryProvider,
            provideCalendarManagerProvider,
            provideFileProviderManagerProvider);
    this.provideFileScreenRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProvideFileScreenRepositoryFactory.create(
                builder.repositoriesModule, fileScreenRepositoryImplProvider));
    // Combines the file format and file screen repositories, both assigned in the lines above.
    this.attachmentScreenRepositoryImplProvider =
        AttachmentScreenRepositoryImpl_Factory.create(
            provideFileFormatRepositoryProvider, provideFileScreenRepositoryProvider);
    this.provideAttachmentScreenRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            AttachmentModule_ProvideAttachmentScreenRepositoryFactory.create(
                builder.attachmentModule, attachmentScreenRepositoryImplProvider));
    // Needs the attachment table and resource repositories, both assigned earlier.
    this.notificationDownloadAttachmentManagerImplProvider =
        NotificationDownloadAttachmentManagerImpl_Factory.create(
            contextProvider, provideDbAttachmentRepositoryProvider, provideResourceRepositoryProvider);
    this.provideNotificationDownloadAttachmentManagerProvider =
        dagger.internal.DoubleCheck.provider(
            AttachmentModule_ProvideNotificationDownloadAttachmentManagerFactory.create(
                builder.attachmentModule, notificationDownloadAttachmentManagerImplProvider));
    this.providePermissionRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProvidePermissionRepositoryFactory.create(
                builder.repositoriesModule, contextProvider));
    this.copyFileRepositoryImplProvider =
        CopyFileRepositoryImpl_Factory.create(providerFileOperationRepositoryProvider);
    this.provideCopyFileRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoriesModule_ProvideCopyFileRepositoryFactory.create(
                builder.repositoriesModule, copyFileRepositoryImplProvider));
    // The helper needs all eight attachment-side providers, so it is placed after every one of
    // them.
    this.provideDownloadAttachmentInteractorHelperProvider =
        dagger.internal.DoubleCheck.provider(
            AttachmentModule_ProvideDownloadAttachmentInteractorHelperFactory.create(
                builder.attachmentModule,
                provideDbAttachmentRepositoryProvider,
                provideCacheAttachmentRepositoryProvider,
                provideDownloadAttachmentRepositoryProvider,
                provideAttachmentScreenRepositoryProvider,
                providerCacheFolderRepositoryProvider,
                provideNotificationDownloadAttachmentManagerProvider,
                providePermissionRepositoryProvider,
                provideCopyFileRepositoryProvider));
    // The interactor receives four repositories and the cached helper; the helper holds its own
    // references to the same cached repositories.
    this.downloadAttachmentInteractorImplProvider =
        DownloadAttachmentInteractorImpl_Factory.create(
            provideCacheAttachmentRepositoryProvider,
            provideDbAttachmentRepositoryProvider,
            provideDownloadAttachmentRepositoryProvider,
            provideAttachmentScreenRepositoryProvider,
            provideDownloadAttachmentInteractorHelperProvider);
    this.provideDownloadAttachmentInteractorProvider =
        dagger.internal.DoubleCheck.provider(
            AttachmentModule_ProvideDownloadAttachmentInteractorFactory.create(
                builder.attachmentModule, downloadAttachmentInteractorImplProvider));
    this.provideViwerAnalyticsInteractorProvider =
        dagger.internal.DoubleCheck.provider(
            DomainModule_ProvideViwerAnalyticsInteractorFactory.create(
                builder.domainModule, provideAnalyticsGatewayProvider));
    // Relies on the new message manager and message interactor assigned much earlier; this is the
    // last binding the services reach.
    this.notificationActionInteractorImplProvider =
        NotificationActionInteractorImpl_Factory.create(
            provideNotificationNewMessageManagerProvider,
            provideMessageInteractorProvider,
            provideRx2SchedulerProvider);
    // The name proviceNotificationActionInteractorProvider is kept as it stands; it is the final
    // assignment in initialize.
    this.proviceNotificationActionInteractorProvider =
        dagger.internal.DoubleCheck.provider(
            InteractorsModule_ProviceNotificationActionInteractorFactory.create(
                builder.interactorsModule, notificationActionInteractorImplProvider));
  }

  /**
   * dbFolderRepository and getDBFolderRepository both return the same cached folder repository.
   */
  @Override
  public IDBFolderRepository dbFolderRepository() {
    return provideDBFolderRepositoryProvider.get();
  }

  /**
   * rx2Scheduler and getRx2Scheduler both return the one cached RxJava 2 scheduler.
   */
  @Override
  public IRx2Scheduler rx2Scheduler() {
    return provideRx2SchedulerProvider.get();
  }

  /**
   * Delegates to injectApp, which sets the dispatching injectors and thirteen other fields on App.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Sets the IMAP gateway, account repository, idle messages handler and scheduler on the service.
   */
  @Override
  public void inject(ImapIdleService service) {
    injectImapIdleService(service);
  }

  @Override
  public void inject(ImapSyncJob service) {
    injectImapSyncJob(service);
  }

  /**
   * The body is empty, so calling this leaves the presenter unchanged.
   */
  @Override
  public void inject(ComposePresenter composePresenter) {}

  /**
   * The body is empty; the notification interactor is left unchanged.
   */
  @Override
  public void inject(NotificationInteractor notificationInteractor) {}

  /**
   * The body is empty; the notification manager is left unchanged.
   */
  @Override
  public void inject(NotificationManagerImpl notificationManager) {}

  @Override
  public void inject(AppLifecycleCallbacks appLifecycleCallbacks) {
    injectAppLifecycleCallbacks(appLifecycleCallbacks);
  }

  @Override
  public AnalyticsGateway analyticsGateway() {
    return provideAnalyticsGatewayProvider.get();
  }

  @Override
  public AnalyticsSendUtils analyticsSendUtils() {
    return provideAnalyticsSendUtilsProvider.get();
  }

  /**
   * Each injector call sets one field on App. The two dispatching injectors are built fresh here,
   * and getAuthManager builds a new AuthManager rather than a cached one; every other value comes
   * from a cached provider.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectDispatchingSupportFragmentInjector(
        instance, dispatchingAndroidInjectorOfFragment());
    App_MembersInjector.injectDispatchingServiceInjector(
        instance, dispatchingAndroidInjectorOfService());
    App_MembersInjector.injectAnalyticsGateway(instance, provideAnalyticsGatewayProvider.get());
    App_MembersInjector.injectDbHelper(instance, provideDbHelperProvider.get());
    App_MembersInjector.injectAuthManager(instance, getAuthManager());
    App_MembersInjector.injectSystemAccountChangeInteractor(
        instance, provideSystemAccountChangeInteractorProvider.get());
    App_MembersInjector.injectAccountInfoRepository(
        instance, currentMailboxInfoRepositoryProvider.get());
    App_MembersInjector.injectImapMessagesSyncGateway(
        instance, provideImapMessagesSyncGatewayProvider.get());
    App_MembersInjector.injectRxScheduler(instance, provideRxSchedulerProvider.get());
    App_MembersInjector.injectRx2Scheduler(instance, provideRx2SchedulerProvider.get());
    App_MembersInjector.injectDbAccountRepository(
        instance, provideDBAccountRepositoryProvider.get());
    App_MembersInjector.injectDbFolderRepository(
        instance, provideDBFolderRepositoryProvider.get());
    App_MembersInjector.injectPrivateDataStore(instance, providePrivateDataStoreProvider.get());
    App_MembersInjector.injectMigration(instance, provideMigrationProvider.get());
    return instance;
  }

  /**
   * Every value comes from a cached provider, so the service shares its IMAP gateway and idle
   * messages handler with the rest of the app.
   */
  private ImapIdleService injectImapIdleService(ImapIdleService instance) {
    ImapIdleService_MembersInjector.injectImapGateway(instance, provideImapGatewayProvider.get());
    ImapIdleService_MembersInjector.injectDbAccountRepository(
        instance, provideDBAccountRepositoryProvider.get());
    ImapIdleService_MembersInjector.injectMessagesHandler(
        instance, provideIdleMessagesHandlerProvider.get());
    ImapIdleService_MembersInjector.injectRx2Scheduler(
        instance, provideRx2SchedulerProvider.get());
    return instance;
  }

  /**
   * ImapSyncJob receives the same notification interactor and repositories that MainActivity and
   * the IDLE handler use.
   */
  private ImapSyncJob injectImapSyncJob(ImapSyncJob instance) {
    ImapSyncJob_MembersInjector.injectImapGateway(instance, provideImapGatewayProvider.get());
    ImapSyncJob_MembersInjector.injectDbAccountRepository(
        instance, provideDBAccountRepositoryProvider.get());
    ImapSyncJob_MembersInjector.injectNotificationInteractor(
        instance, provideNotificationInteractorProvider.get());
    ImapSyncJob_MembersInjector.injectDbFolderRepository(
        instance, provideDBFolderRepositoryProvider.get());
    ImapSyncJob_MembersInjector.injectDbMessageRepository(
        instance, provideDBMessageRepositoryProvider.get());
    ImapSyncJob_MembersInjector.injectRx2Scheduler(
        instance, provideRx2SchedulerProvider.get());
    return instance;
  }

  /**
   * AppLifecycleCallbacks receives only the shared analytics gateway.
   */
  private AppLifecycleCallbacks injectAppLifecycleCallbacks(AppLifecycleCallbacks instance) {
    AppLifecycleCallbacks_MembersInjector.injectAnalyticsGateway(
            instance, provideAnalyticsGatewayProvider.get());
    return instance;
  }

  @Override
  public IPrivateDataStore privateDataStore() {
    return providePrivateDataStoreProvider.get();
  }

  @Override
  public IMigrationInteractor migration() {
    return provideMigrationProvider.get();
  }

  /**
   * Builds an AuthManager with AuthManager_Factory.newAuthManager() on every call and fills its
   * fields; no field here caches the result, so App, the account and auth components, and each
   * auth screen call this separately.
   */
  @Override
  public AuthManager getAuthManager() {
    return injectAuthManager(AuthManager_Factory.newAuthManager());
  }

  /**
   * Sets twelve fields, each from a cached provider, so separate AuthManager objects still share
   * their account, connection, SMTP and storage dependencies.
   */
  private AuthManager injectAuthManager(AuthManager instance) {
    AuthManager_MembersInjector.injectResourceInteractor(
        instance, provideResourceInteractorProvider.get());
    AuthManager_MembersInjector.injectSqlCreator(instance, provideSQLCreatorProvider.get());
    AuthManager_MembersInjector.injectAccountManager(instance, AccountManagerProvider.get());
    AuthManager_MembersInjector.injectDbHelper(instance, provideDbHelperProvider.get());
    AuthManager_MembersInjector.injectCm(instance, ConnectivityManagerProvider.get());
    AuthManager_MembersInjector.injectSmtpGateway(instance, provideSmtpGatewayProvider.get());
    AuthManager_MembersInjector.injectConnectionRepository(
        instance, provideConnectionRepositoryProvider.get());
    AuthManager_MembersInjector.injectDbAccountRepository(
        instance, provideDBAccountRepositoryProvider.get());
    AuthManager_MembersInjector.injectDbFolderRepository(
        instance, provideDBFolderRepositoryProvider.get());
    AuthManager_MembersInjector.injectPrivateDataStore(
        instance, providePrivateDataStoreProvider.get());
    AuthManager_MembersInjector.injectSystemAccountsRepository(
        instance, provideSystemAccountsRepositoryProvider.get());
    AuthManager_MembersInjector.injectImapMessagesSyncGateway(
        instance, provideImapMessagesSyncGatewayProvider.get());
    return instance;
  }

  /**
   * Same cached smart repository that MainAcComponent and SearchAcComponent return.
   */
  @Override
  public ISmartRepository getSmartRepository() {
    return provideSmartRepositoryProvider.get();
  }

  /**
   * Returns the cached account repository, the same instance injected into the screens and
   * services.
   */
  @Override
  public IDBAccountRepository getDBAccountRepository() {
    return provideDBAccountRepositoryProvider.get();
  }

  @Override
  public IDBFolderRepository getDBFolderRepository() {
    return provideDBFolderRepositoryProvider.get();
  }

  @Override
  public IDBContactRepository getDBContactRepository() {
    return provideDBContactRepositoryProvider.get();
  }

  @Override
  public IDBMessageRepository getDBMessageRepository() {
    return provideDBMessageRepositoryProvider.get();
  }

  @Override
  public ISystemAccountsRepository getSystemAccountsRepository() {
    return provideSystemAccountsRepositoryProvider.get();
  }

  @Override
  public IRxScheduler getRxScheduler() {
    return provideRxSchedulerProvider.get();
  }

  @Override
  public IRx2Scheduler getRx2Scheduler() {
    return provideRx2SchedulerProvider.get();
  }

  @Override
  public IImapGateway getImapGateway() {
    return provideImapGatewayProvider.get();
  }

  @Override
  public IImapMessagesSyncGateway getImapMessagesSyncGateway() {
    return provideImapMessagesSyncGatewayProvider.get();
  }

  /**
   * Returns the cached network state binding; the name differs from the field, but both refer to
   * the same binding.
   */
  @Override
  public INetworkStateGateway getNetworkGateway() {
    return provideNetworkStateReceiverProvider.get();
  }

  @Override
  public IResourceInteractor getResourceInteractor() {
    return provideResourceInteractorProvider.get();
  }

  @Override
  public ICurrentMailboxInfoRepository getCurrentMailboxInfoRepository() {
    return currentMailboxInfoRepositoryProvider.get();
  }

  @Override
  public INotificationInteractor getNotificationInteractor() {
    return provideNotificationInteractorProvider.get();
  }

  @Override
  public ISystemAccountChangeInteractor getSystemAccountChangeInteractor() {
    return provideSystemAccountChangeInteractorProvider.get();
  }

  /**
   * Returns the cached database helper, the same instance that App and AuthManager receive.
   */
  @Override
  public DataBaseHelper getDatabaseHelper() {
    return provideDbHelperProvider.get();
  }

  /**
   * The only public route to the idle messages handler apart from ImapIdleService injection.
   */
  @Override
  public IIdleMessagesHandler getIdleMessagesHandler() {
    return provideIdleMessagesHandlerProvider.get();
  }

  @Override
  public IConnectionRepository getConnectionRepository() {
    return provideConnectionRepositoryProvider.get();
  }

  @Override
  public ILettersInteractor getLettersInteractor() {
    return provideLettersInteractorProvider.get();
  }

  @Override
  public IMessageInteractor getMessageInteractor() {
    return provideMessageInteractorProvider.get();
  }

  /**
   * Every plus method returns a new child component. The children that hold no state of their own
   * still give out the parent's cached objects, so calling plus twice returns two children that
   * share instances.
   */
  @Override
  public AccountAcComponent plusAccountAcComponent() {
    return new AccountAcComponentImpl();
  }

  @Override
  public FolderMngActComponent plusFolderMng() {
    return new FolderMngActComponentImpl();
  }

  /**
   * The auth child is the one that keeps a cache of its own: each call builds its own
   * AuthActModule and parameters receiver provider.
   */
  @Override
  public AuthActComponent plusAuthActComponent() {
    return new AuthActComponentImpl();
  }

  @Override
  public MainAcComponent plusMainAcComponent() {
    return new MainAcComponentImpl();
  }

  @Override
  public SearchAcComponent plusSearchAcComponent() {
    return new SearchAcComponentImpl();
  }

  @Override
  public WelcomeAcComponent plusWelcomeAcComponent() {
    return new WelcomeAcComponentImpl();
  }

  @Override
  public EulaAcComponent plusEulaAcComponent() {
    return new EulaAcComponentImpl();
  }

  @Override
  public ComposeAcComponent plusComposeAcComponent() {
    return new ComposeAcComponentImpl();
  }

  /**
   * Returns a child whose inject method does nothing.
   */
  @Override
  public ComposeFragment.ComposeFragmentComponent plusComposeFragmentComponent() {
    return new ComposeFragmentComponentImpl();
  }

  /**
   * Builder for the mail viewer fragment subcomponent; seedInstance must be called before build,
   * or build throws.
   */
  private final class MailViewerFragmentSubcomponentBuilder
      extends FragmentsModule_ContributeMailViewerFragment.MailViewerFragmentSubcomponent.Builder {
    private MailViewerModule mailViewerModule;

    private MailViewerFragment seedInstance;

    @Override
    public FragmentsModule_ContributeMailViewerFragment.MailViewerFragmentSubcomponent build() {
      // mailViewerModule is assigned only here within this class, so every built subcomponent gets
      // a new MailViewerModule.
      if (mailViewerModule == null) {
        this.mailViewerModule = new MailViewerModule();
      }
      // The exception message is the fragment's canonical class name followed by " must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(MailViewerFragment.class.getCanonicalName() + " must be set");
      }
      return new MailViewerFragmentSubcomponentImpl(this);
    }

    /**
     * checkNotNull rejects a null fragment at seeding time, so build can only fail on a builder
     * that was never seeded.
     */
    @Override
    public void seedInstance(MailViewerFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seeded-builder pattern as the fragment builder, without a module, because this service's
   * bindings all come from the parent.
   */
  private final class DownloadAttachmentActionServiceSubcomponentBuilder
      extends ServicesModule_ContributeDownloadAttachmentActionService.DownloadAttachmentActionServiceSubcomponent.Builder {
    private DownloadAttachmentActionService seedInstance;

    @Override
    public ServicesModule_ContributeDownloadAttachmentActionService.DownloadAttachmentActionServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DownloadAttachmentActionService.class.getCanonicalName() + " must be set");
      }
      return new DownloadAttachmentActionServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DownloadAttachmentActionService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the new messages action service; like the other service builder it needs only the
   * seeded service.
   */
  private final class NewMessagesActionServiceSubcomponentBuilder
      extends ServicesModule_ContributeNewMessagesActionService.NewMessagesActionServiceSubcomponent.Builder {
    private NewMessagesActionService seedInstance;

    @Override
    public ServicesModule_ContributeNewMessagesActionService.NewMessagesActionServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NewMessagesActionService.class.getCanonicalName() + " must be set");
      }
      return new NewMessagesActionServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NewMessagesActionService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Collects module instances before the component is built. Every setter rejects null, and build
   * fills any module not supplied except AppModule, which must be set.
   */
  public static final class Builder {
    private DomainModule domainModule;

    private DatabaseModule databaseModule;

    private AppModule appModule;

    private Rx2JavaModule rx2JavaModule;

    private AccountModule accountModule;

    private CryptographerModule cryptographerModule;

    private ImapModule imapModule;

    private RxSchedulersModule rxSchedulersModule;

    private NotificationModule notificationModule;

    private RepositoriesModule repositoriesModule;

    private DBModule dBModule;

    private NetworkModule networkModule;

    private InteractorsModule interactorsModule;

    private AttachmentModule attachmentModule;

    /**
     * Private, so callers must start from DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Each setter stores a non-null module and returns this for chaining; calling a setter twice
     * keeps the last module.
     */
    public Builder domainModule(DomainModule domainModule) {
      this.domainModule = Preconditions.checkNotNull(domainModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder rx2JavaModule(Rx2JavaModule rx2JavaModule) {
      this.rx2JavaModule = Preconditions.checkNotNull(rx2JavaModule);
      return this;
    }

    public Builder accountModule(AccountModule accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    public Builder cryptographerModule(CryptographerModule cryptographerModule) {
      this.cryptographerModule = Preconditions.checkNotNull(cryptographerModule);
      return this;
    }

    public Builder imapModule(ImapModule imapModule) {
      this.imapModule = Preconditions.checkNotNull(imapModule);
      return this;
    }

    public Builder rxSchedulersModule(RxSchedulersModule rxSchedulersModule) {
      this.rxSchedulersModule = Preconditions.checkNotNull(rxSchedulersModule);
      return this;
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder repositoriesModule(RepositoriesModule repositoriesModule) {
      this.repositoriesModule = Preconditions.checkNotNull(repositoriesModule);
      return this;
    }

    public Builder dBModule(DBModule dBModule) {
      this.dBModule = Preconditions.checkNotNull(dBModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder interactorsModule(InteractorsModule interactorsModule) {
      this.interactorsModule = Preconditions.checkNotNull(interactorsModule);
      return this;
    }

    public Builder attachmentModule(AttachmentModule attachmentModule) {
      this.attachmentModule = Preconditions.checkNotNull(attachmentModule);
      return this;
    }

    /**
     * Only checks for null and discards the module; it never affects the graph.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Checks for null and discards the module, like applicationModule.
     */
    @Deprecated
    public Builder androidComponentsModule(AndroidComponentsModule androidComponentsModule) {
      Preconditions.checkNotNull(androidComponentsModule);
      return this;
    }

    /**
     * Checks for null and discards the module, like the other two deprecated setters.
     */
    @Deprecated
    public Builder componentsModule(ComponentsModule componentsModule) {
      Preconditions.checkNotNull(componentsModule);
      return this;
    }

    /**
     * For builder().appModule(m).build(), the other thirteen module fields are still null here and
     * each gets a new default instance before the component is built.
     */
    public AppComponent build() {
      // AppModule is the only module without a default, because the context binding at the root of
      // the graph comes from it.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (rxSchedulersModule == null) {
        this.rxSchedulersModule = new RxSchedulersModule();
      }
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (rx2JavaModule == null) {
        this.rx2JavaModule = new Rx2JavaModule();
      }
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
      if (cryptographerModule == null) {
        this.cryptographerModule = new CryptographerModule();
      }
      if (imapModule == null) {
        this.imapModule = new ImapModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (repositoriesModule == null) {
        this.repositoriesModule = new RepositoriesModule();
      }
      if (dBModule == null) {
        this.dBModule = new DBModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (interactorsModule == null) {
        this.interactorsModule = new InteractorsModule();
      }
      if (attachmentModule == null) {
        this.attachmentModule = new AttachmentModule();
      }
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Per-fragment child that adds one binding of its own, the mail viewer presenter, and otherwise
   * reads the outer component's providers.
   */
  private final class MailViewerFragmentSubcomponentImpl
      implements FragmentsModule_ContributeMailViewerFragment.MailViewerFragmentSubcomponent {
    /**
     * Cached only within this subcomponent instance, so each MailViewerFragment injection that
     * builds a new subcomponent gets its own presenter.
     */
    private Provider<MailViewerPresenter> provideMailViewerPresenterProvider;

    private MailViewerFragmentSubcomponentImpl(MailViewerFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MailViewerFragmentSubcomponentBuilder builder) {
      // The presenter takes the builder's module plus six parent providers, including both
      // scheduler abstractions.
      this.provideMailViewerPresenterProvider =
          dagger.internal.DoubleCheck.provider(
              MailViewerModule_ProvideMailViewerPresenterFactory.create(
                  builder.mailViewerModule,
                  providerViewerMessageInteractorProvider,
                  provideDownloadAttachmentInteractorProvider,
                  provideViwerAnalyticsInteractorProvider,
                  provideDBMessageRepositoryProvider,
                  provideRx2SchedulerProvider,
                  provideRxSchedulerProvider));
    }

    @Override
    public void inject(MailViewerFragment fragment) {
      injectMailViewerFragment(fragment);
    }

    /**
     * Sets fourteen fields; thirteen read parent providers, and the last is the presenter cached
     * in this subcomponent.
     */
    private MailViewerFragment injectMailViewerFragment(MailViewerFragment instance) {
      // injectAccountInfoRepository and injectCurrentMailboxInfoRepository both receive the same
      // cached mailbox info repository.
      MailViewerFragment_MembersInjector.injectAccountInfoRepository(
          instance, currentMailboxInfoRepositoryProvider.get());
      MailViewerFragment_MembersInjector.injectImapGateway(
          instance, provideImapGatewayProvider.get());
      // The fragment receives the oper manager, which pairs the I/O and UI schedulers.
      MailViewerFragment_MembersInjector.injectRxSchedulerManager(
          instance, provideOperManagerProvider.get());
      MailViewerFragment_MembersInjector.injectCurrentMailboxInfoRepository(
          instance, currentMailboxInfoRepositoryProvider.get());
      MailViewerFragment_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      MailViewerFragment_MembersInjector.injectAnalyticsSendUtils(
          instance, provideAnalyticsSendUtilsProvider.get());
      MailViewerFragment_MembersInjector.injectAccountRepository(
          instance, provideDBAccountRepositoryProvider.get());
      MailViewerFragment_MembersInjector.injectDbFolderRepository(
          instance, provideDBFolderRepositoryProvider.get());
      MailViewerFragment_MembersInjector.injectDbMessageRepository(
          instance, provideDBMessageRepositoryProvider.get());
      MailViewerFragment_MembersInjector.injectDbContactRepository(
          instance, provideDBContactRepositoryProvider.get());
      MailViewerFragment_MembersInjector.injectRxScheduler(
          instance, provideRxSchedulerProvider.get());
      MailViewerFragment_MembersInjector.injectRx2Scheduler(
          instance, provideRx2SchedulerProvider.get());
      MailViewerFragment_MembersInjector.injectMessageInteractor(
          instance, provideMessageInteractorProvider.get());
      MailViewerFragment_MembersInjector.injectMailViewerPresenter(
          instance, provideMailViewerPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Holds no state; its constructor ignores the builder, and injection reads only the outer
   * component's providers.
   */
  private final class DownloadAttachmentActionServiceSubcomponentImpl
      implements ServicesModule_ContributeDownloadAttachmentActionService.DownloadAttachmentActionServiceSubcomponent {
    private DownloadAttachmentActionServiceSubcomponentImpl(
        DownloadAttachmentActionServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(DownloadAttachmentActionService service) {
      injectDownloadAttachmentActionService(service);
    }

    /**
     * The service receives the download interactor that the mail viewer presenter also uses, plus
     * the RxJava 2 scheduler.
     */
    private DownloadAttachmentActionService injectDownloadAttachmentActionService(
        DownloadAttachmentActionService instance) {
      DownloadAttachmentActionService_MembersInjector.injectInteractor(
          instance, provideDownloadAttachmentInteractorProvider.get());
      DownloadAttachmentActionService_MembersInjector.injectScheduler(
          instance, provideRx2SchedulerProvider.get());
      return instance;
    }
  }

  /**
   * Stateless child; its one injection reads the parent's notification action interactor.
   */
  private final class NewMessagesActionServiceSubcomponentImpl
      implements ServicesModule_ContributeNewMessagesActionService.NewMessagesActionServiceSubcomponent {
    private NewMessagesActionServiceSubcomponentImpl(
        NewMessagesActionServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(NewMessagesActionService service) {
      injectNewMessagesActionService(service);
    }

    private NewMessagesActionService injectNewMessagesActionService(
        NewMessagesActionService instance) {
      NewMessagesActionService_MembersInjector.injectActionInteractor(
          instance, proviceNotificationActionInteractorProvider.get());
      return instance;
    }
  }

  /**
   * Stateless child for the accounts screen; every getter returns a parent binding.
   */
  private final class AccountAcComponentImpl implements AccountAcComponent {
    private AccountAcComponentImpl() {
    }

    @Override
    public INotificationInteractor notificationInteractor() {
      return provideNotificationInteractorProvider.get();
    }

    @Override
    public RxSchedulerManager sqlSchedulerManager() {
      return provideSqlManagerProvider.get();
    }

    /**
     * operSchedulerManager and operRxSchedulerManager both return the one cached oper manager.
     */
    @Override
    public RxSchedulerManager operSchedulerManager() {
      return provideOperManagerProvider.get();
    }

    @Override
    public ICurrentMailboxInfoRepository accountInfoRepository() {
      return currentMailboxInfoRepositoryProvider.get();
    }

    @Override
    public ISystemAccountsRepository systemAccountsRepository() {
      return provideSystemAccountsRepositoryProvider.get();
    }

    @Override
    public IRemoveAccountInteractor removeAccountInteractor() {
      return provideRemoveAccountInteractorProvider.get();
    }

    @Override
    public IConnectionRepository connectionRepository() {
      return provideConnectionRepositoryProvider.get();
    }

    @Override
    public IRx2Scheduler rx2Scheduler() {
      return provideRx2SchedulerProvider.get();
    }

    /**
     * Delegates to getAuthManager, so each call builds a new AuthManager.
     */
    @Override
    public AuthManager authManager() {
      return getAuthManager();
    }

    @Override
    public RxSchedulerManager operRxSchedulerManager() {
      return provideOperManagerProvider.get();
    }

    @Override
    public AnalyticsSendUtils analyticsSendUtils() {
      return provideAnalyticsSendUtilsProvider.get();
    }

    @Override
    public IDBAccountRepository accountRepository() {
      return provideDBAccountRepositoryProvider.get();
    }

    @Override
    public IPrivateDataStore privateDataStore() {
      return providePrivateDataStoreProvider.get();
    }

    @Override
    public void inject(AccountsActivity activity) {
      injectAccountsActivity(activity);
    }

    /**
     * NcActivity_MembersInjector sets the shared analytics gateway first, then AccountsActivity's
     * own injector sets the mailbox info and account repositories.
     */
    private AccountsActivity injectAccountsActivity(AccountsActivity instance) {
      NcActivity_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      AccountsActivity_MembersInjector.injectAccountInfoRepository(
          instance, currentMailboxInfoRepositoryProvider.get());
      AccountsActivity_MembersInjector.injectDbAccountRepository(
          instance, provideDBAccountRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Child for the authorization screens; it is the only child here that builds a cached binding of
   * its own.
   */
  private final class AuthActComponentImpl implements AuthActComponent {
    private AuthActModule authActModule;

    private DefaultAuthParamsReceiverRepository_Factory defaultAuthParamsReceiverRepositoryProvider;

    private Provider<IDefaultAuthParamsReceiverRepository> provideParamsReceiverRepositoryProvider;

    /**
     * initialize runs in the constructor, so the parameters receiver provider exists before any
     * inject call.
     */
    private AuthActComponentImpl() {
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The module is created here rather than supplied from outside, so each instance of this
      // child uses a new AuthActModule.
      this.authActModule = new AuthActModule();
      this.defaultAuthParamsReceiverRepositoryProvider =
          DefaultAuthParamsReceiverRepository_Factory.create(
              provideIntentReceiverRepositoryProvider);
      // Cached per instance of this child: AuthorizationActivity injections made through one child
      // share one parameters receiver, while a new child from plusAuthActComponent starts another.
      this.provideParamsReceiverRepositoryProvider =
          dagger.internal.DoubleCheck.provider(
              AuthActModule_ProvideParamsReceiverRepositoryFactory.create(
                  authActModule, defaultAuthParamsReceiverRepositoryProvider));
    }

    /**
     * dbAccountRepository and accountRepository both return the same cached account repository.
     */
    @Override
    public IDBAccountRepository dbAccountRepository() {
      return provideDBAccountRepositoryProvider.get();
    }

    @Override
    public AnalyticsGateway analyticsModel() {
      return provideAnalyticsGatewayProvider.get();
    }

    @Override
    public IRx2Scheduler rx2Scheduler() {
      return provideRx2SchedulerProvider.get();
    }

    @Override
    public AuthManager authManager() {
      return getAuthManager();
    }

    @Override
    public RxSchedulerManager operRxSchedulerManager() {
      return provideOperManagerProvider.get();
    }

    @Override
    public AnalyticsSendUtils analyticsSendUtils() {
      return provideAnalyticsSendUtilsProvider.get();
    }

    @Override
    public IDBAccountRepository accountRepository() {
      return provideDBAccountRepositoryProvider.get();
    }

    @Override
    public IPrivateDataStore privateDataStore() {
      return providePrivateDataStoreProvider.get();
    }

    @Override
    public void inject(AuthorizationActivity activity) {
      injectAuthorizationActivity(activity);
    }

    @Override
    public void inject(ServerSettingsFragment fragment) {
      injectServerSettingsFragment(fragment);
    }

    @Override
    public void inject(EnterCredFragment fragment) {
      injectEnterCredFragment(fragment);
    }

    /**
     * The activity gets a new AuthManager from getAuthManager, plus the parameters receiver cached
     * in this child and eight other parent bindings.
     */
    private AuthorizationActivity injectAuthorizationActivity(AuthorizationActivity instance) {
      NcActivity_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      AuthorizationActivity_MembersInjector.injectAuthManager(instance, getAuthManager());
      AuthorizationActivity_MembersInjector.injectDbHelper(
          instance, provideDbHelperProvider.get());
      AuthorizationActivity_MembersInjector.injectDbAccountRepository(
          instance, provideDBAccountRepositoryProvider.get());
      AuthorizationActivity_MembersInjector.injectDbFolderRepository(
          instance, provideDBFolderRepositoryProvider.get());
      AuthorizationActivity_MembersInjector.injectAuthParamsReceiverRepository(
          instance, provideParamsReceiverRepositoryProvider.get());
      AuthorizationActivity_MembersInjector.injectRx2Scheduler(
          instance, provideRx2SchedulerProvider.get());
      AuthorizationActivity_MembersInjector.injectPrivateDataStore(
          instance, providePrivateDataStoreProvider.get());
      AuthorizationActivity_MembersInjector.injectImapMessagesSyncGateway(
          instance, provideImapMessagesSyncGatewayProvider.get());
      AuthorizationActivity_MembersInjector.injectNetworkStateGateway(
          instance, provideNetworkStateReceiverProvider.get());
      return instance;
    }

    /**
     * This fragment also calls getAuthManager, so it holds a different AuthManager object from the
     * activity it sits in.
     */
    private ServerSettingsFragment injectServerSettingsFragment(
        ServerSettingsFragment instance) {
      ServerSettingsFragment_MembersInjector.injectAuthManager(instance, getAuthManager());
      ServerSettingsFragment_MembersInjector.injectAccountRepository(
          instance, provideDBAccountRepositoryProvider.get());
      ServerSettingsFragment_MembersInjector.injectPrivateDataStore(
          instance, providePrivateDataStoreProvider.get());
      return instance;
    }

    /**
     * Receives its own new AuthManager as well, set last after the analytics, account, data store
     * and scheduler fields.
     */
    private EnterCredFragment injectEnterCredFragment(EnterCredFragment instance) {
      EnterCredFragment_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      EnterCredFragment_MembersInjector.injectAccountRepository(
          instance, provideDBAccountRepositoryProvider.get());
      EnterCredFragment_MembersInjector.injectPrivateDataStore(
          instance, providePrivateDataStoreProvider.get());
      EnterCredFragment_MembersInjector.injectRx2Scheduler(
          instance, provideRx2SchedulerProvider.get());
      EnterCredFragment_MembersInjector.injectAuthManager(instance, getAuthManager());
      return instance;
    }
  }

  /**
   * Stateless child for the main screen; its many getters all return parent bindings.
   */
  private final class MainAcComponentImpl implements MainAcComponent {
    private MainAcComponentImpl() {
    }

    @Override
    public RxSchedulerManager sqlSchedulerManager() {
      return provideSqlManagerProvider.get();
    }

    @Override
    public RxSchedulerManager operSchedulerManager() {
      return provideOperManagerProvider.get();
    }

    /**
     * Returns the same cached helper that App and AuthManager receive.
     */
    @Override
    public DataBaseHelper dbHelper() {
      return provideDbHelperProvider.get();
    }

    @Override
    public AnalyticsSendUtils analyticsSendUtils() {
      return provideAnalyticsSendUtilsProvider.get();
    }

    @Override
    public IDBAccountRepository accountRepository() {
      return provideDBAccountRepositoryProvider.get();
    }

    @Override
    public IResourceInteractor resourceInteractor() {
      return provideResourceInteractorProvider.get();
    }

    @Override
    public ICurrentMailboxInfoRepository accountInfoRepository() {
      return currentMailboxInfoRepositoryProvider.get();
    }

    @Override
    public AnalyticsGateway analyticsModel() {
      return provideAnalyticsGatewayProvider.get();
    }

    @Override
    public IImapGateway imapGateway() {
      return provideImapGatewayProvider.get();
    }

    /**
     * dbAccountRepository and accountRepository return the same instance.
     */
    @Override
    public IDBAccountRepository dbAccountRepository() {
      return provideDBAccountRepositoryProvider.get();
    }

    @Override
    public IImapMessagesSyncGateway imapMessagesSyncGateway() {
      return provideImapMessagesSyncGatewayProvider.get();
    }

    @Override
    public ISmartRepository getSmartRepository() {
      return provideSmartRepositoryProvider.get();
    }

    @Override
    public IDBFolderRepository dbFolderRepository() {
      return provideDBFolderRepositoryProvider.get();
    }

    @Override
    public IDBMessageRepository dbMessageRepository() {
      return provideDBMessageRepositoryProvider.get();
    }

    @Override
    public IDBContactRepository dbContactRepository() {
      return provideDBContactRepositoryProvider.get();
    }

    @Override
    public INetworkStateGateway networkStateGateway() {
      return provideNetworkStateReceiverProvider.get();
    }

    @Override
    public IMessageInteractor messageInteractor() {
      return provideMessageInteractorProvider.get();
    }

    @Override
    public ILettersInteractor lettersInteractor() {
      return provideLettersInteractorProvider.get();
    }

    @Override
    public IRx2Scheduler rx2Scheduler() {
      return provideRx2SchedulerProvider.get();
    }

    @Override
    public IRxScheduler rxScheduler() {
      return provideRxSchedulerProvider.get();
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    /**
     * MainActivity receives the shared notification, removal and letters interactors, so account
     * removal and notifications started here act on the same objects as App's.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      NcActivity_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      MainActivity_MembersInjector.injectCurrentMailboxInfoRepository(
          instance, currentMailboxInfoRepositoryProvider.get());
      MainActivity_MembersInjector.injectImapGateway(
          instance, provideImapGatewayProvider.get());
      MainActivity_MembersInjector.injectDbAccountRepository(
          instance, provideDBAccountRepositoryProvider.get());
      MainActivity_MembersInjector.injectDbFolderRepository(
          instance, provideDBFolderRepositoryProvider.get());
      MainActivity_MembersInjector.injectRx2Scheduler(
          instance, provideRx2SchedulerProvider.get());
      MainActivity_MembersInjector.injectNotificationInteractor(
          instance, provideNotificationInteractorProvider.get());
      MainActivity_MembersInjector.injectRemoveAccountInteractor(
          instance, provideRemoveAccountInteractorProvider.get());
      MainActivity_MembersInjector.injectLettersInteractor(
          instance, provideLettersInteractorProvider.get());
      return instance;
    }
  }

  /**
   * Stateless child for the search screen; the getters and the activity injection read only parent
   * bindings.
   */
  private final class SearchAcComponentImpl implements SearchAcComponent {
    private SearchAcComponentImpl() {
    }

    @Override
    public ICurrentMailboxInfoRepository accountInfoRepository() {
      return currentMailboxInfoRepositoryProvider.get();
    }

    @Override
    public IImapGateway imapGateway() {
      return provideImapGatewayProvider.get();
    }

    @Override
    public ISmartRepository getSmartRepository() {
      return provideSmartRepositoryProvider.get();
    }

    @Override
    public IDBAccountRepository accountRepository() {
      return provideDBAccountRepositoryProvider.get();
    }

    @Override
    public IDBFolderRepository folderRepository() {
      return provideDBFolderRepositoryProvider.get();
    }

    @Override
    public IDBMessageRepository dbMessageRepository() {
      return provideDBMessageRepositoryProvider.get();
    }

    @Override
    public IRx2Scheduler rx2Scheduler() {
      return provideRx2SchedulerProvider.get();
    }

    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    /**
     * Sets the analytics gateway through the shared activity injector, then the mailbox info,
     * folder repository and scheduler fields.
     */
    private SearchActivity injectSearchActivity(SearchActivity instance) {
      NcActivity_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      SearchActivity_MembersInjector.injectAccountInfoRepository(
          instance, currentMailboxInfoRepositoryProvider.get());
      SearchActivity_MembersInjector.injectDbFolderRepository(
          instance, provideDBFolderRepositoryProvider.get());
      SearchActivity_MembersInjector.injectRx2Scheduler(
          instance, provideRx2SchedulerProvider.get());
      return instance;
    }
  }

  /**
   * Stateless child whose injection sets only the analytics gateway.
   */
  private final class WelcomeAcComponentImpl implements WelcomeAcComponent {
    private WelcomeAcComponentImpl() {
    }

    @Override
    public void inject(WelcomeActivity activity) {
      injectWelcomeActivity(activity);
    }

    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      NcActivity_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      return instance;
    }
  }

  /**
   * Same pattern as the welcome child: only the analytics gateway is set.
   */
  private final class EulaAcComponentImpl implements EulaAcComponent {
    private EulaAcComponentImpl() {
    }

    @Override
    public void inject(EulaActivity activity) {
      injectEulaActivity(activity);
    }

    private EulaActivity injectEulaActivity(EulaActivity instance) {
      NcActivity_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      return instance;
    }
  }

  /**
   * Stateless child for folder management that can also create the fragment-level child through
   * plus.
   */
  private final class FolderMngActComponentImpl implements FolderMngActComponent {
    private FolderMngActComponentImpl() {
    }

    @Override
    public void inject(FolderMngActivity activity) {
      injectFolderMngActivity(activity);
    }

    /**
     * Returns a new fragment child on each call; as an inner class of this one, it still reads the
     * outer component's providers.
     */
    @Override
    public FolderMngFrComponent plus() {
      return new FolderMngFrComponentImpl();
    }

    private FolderMngActivity injectFolderMngActivity(FolderMngActivity instance) {
      NcActivity_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      FolderMngActivity_MembersInjector.injectCurrentMailboxInfoRepository(
          instance, currentMailboxInfoRepositoryProvider.get());
      FolderMngActivity_MembersInjector.injectDbFolderRepository(
          instance, provideDBFolderRepositoryProvider.get());
      FolderMngActivity_MembersInjector.injectRx2Scheduler(
          instance, provideRx2SchedulerProvider.get());
      return instance;
    }

    /**
     * Nested child for FolderMngFragment; it has no bindings of its own.
     */
    private final class FolderMngFrComponentImpl implements FolderMngFrComponent {
      private FolderMngFrComponentImpl() {
      }

      @Override
      public void inject(FolderMngFragment fragment) {
        injectFolderMngFragment(fragment);
      }

      /**
       * Sets ten fields, including both scheduler managers and both scheduler abstractions; the
       * mailbox info repository goes into two fields as the same instance.
       */
      private FolderMngFragment injectFolderMngFragment(FolderMngFragment instance) {
        FolderMngFragment_MembersInjector.injectRxSchedulerManager(
            instance, provideOperManagerProvider.get());
        FolderMngFragment_MembersInjector.injectSqlSchedulerManager(
            instance, provideSqlManagerProvider.get());
        FolderMngFragment_MembersInjector.injectAccountInfoRepository(
            instance, currentMailboxInfoRepositoryProvider.get());
        FolderMngFragment_MembersInjector.injectImapGateway(
            instance, provideImapGatewayProvider.get());
        FolderMngFragment_MembersInjector.injectCurrentMailboxInfoRepository(
            instance, currentMailboxInfoRepositoryProvider.get());
        FolderMngFragment_MembersInjector.injectAccountRepository(
            instance, provideDBAccountRepositoryProvider.get());
        FolderMngFragment_MembersInjector.injectDbFolderRepository(
            instance, provideDBFolderRepositoryProvider.get());
        FolderMngFragment_MembersInjector.injectRx2Scheduler(
            instance, provideRx2SchedulerProvider.get());
        FolderMngFragment_MembersInjector.injectRxScheduler(
            instance, provideRxSchedulerProvider.get());
        FolderMngFragment_MembersInjector.injectResourceInteractor(
            instance, provideResourceInteractorProvider.get());
        return instance;
      }
    }
  }

  /**
   * Stateless child for the compose screen.
   */
  private final class ComposeAcComponentImpl implements ComposeAcComponent {
    private ComposeAcComponentImpl() {
    }

    @Override
    public void inject(ComposeActivity activity) {
      injectComposeActivity(activity);
    }

    /**
     * The analytics gateway is passed twice, once through the shared activity injector and once
     * through ComposeActivity's own; both calls hand over the same cached instance.
     */
    private ComposeActivity injectComposeActivity(ComposeActivity instance) {
      NcActivity_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      ComposeActivity_MembersInjector.injectAnalyticsGateway(
          instance, provideAnalyticsGatewayProvider.get());
      ComposeActivity_MembersInjector.injectAccountInfoRepository(
          instance, currentMailboxInfoRepositoryProvider.get());
      ComposeActivity_MembersInjector.injectAccountRepository(
          instance, provideDBAccountRepositoryProvider.get());
      ComposeActivity_MembersInjector.injectRemoveAccountInteractor(
          instance, provideRemoveAccountInteractorProvider.get());
      return instance;
    }
  }

  /**
   * Stateless child whose inject method has an empty body.
   */
  private final class ComposeFragmentComponentImpl implements ComposeFragment.ComposeFragmentComponent {
    private ComposeFragmentComponentImpl() {
    }

    /**
     * The body is empty, so the fragment's fields are left as they are.
     */
    @Override
    public void inject(final ComposeFragment composeFragment) {}
  }
}
