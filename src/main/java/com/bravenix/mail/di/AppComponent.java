/*
 * Root Dagger component for the application, assembled from eleven modules and marked @Singleton.
 * Every @Singleton binding in those modules, such as the account providers, is therefore created
 * once per component instance. It extends eight nested Plus and Pluser interfaces, so any methods
 * those interfaces declare become part of this component. The inject methods fill the @Inject
 * fields of objects built elsewhere, and the provision methods return graph objects to code that
 * asks for them explicitly.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.App;
import com.bravenix.mail.AppLifecycleCallbacks;
import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.compose.presenter.ComposePresenter;
import com.bravenix.mail.compose.view.ComposeFragment;
import com.bravenix.mail.data.idle.job.ImapSyncJob;
import com.bravenix.mail.data.idle.service.ImapIdleService;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.di.accounts.AccountAcComponent;
import com.bravenix.mail.di.auth.AuthActComponent;
import com.bravenix.mail.di.folder_mng.FolderMngActComponent;
import com.bravenix.mail.di.main.ComposeAcComponent;
import com.bravenix.mail.di.main.MainAcComponent;
import com.bravenix.mail.di.main.SearchAcComponent;
import com.bravenix.mail.di.other.EulaAcComponent;
import com.bravenix.mail.di.other.WelcomeAcComponent;
import com.bravenix.mail.di.rx.Rx2JavaModule;
import com.bravenix.mail.di.rx.RxSchedulersModule;
import com.bravenix.mail.domain.accounts.ISystemAccountChangeInteractor;
import com.bravenix.mail.domain.letters.ILettersInteractor;
import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.domain.migration.IMigrationInteractor;
import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.domain.notification.NotificationInteractor;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.messages.handler.IIdleMessagesHandler;
import com.bravenix.mail.repositories.notification.NotificationManagerImpl;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.newmail.di.module.android.AndroidComponentsModule;
import com.bravenix.newmail.di.module.common.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The module list decides which bindings exist. A type requested by an inject or getter method
 * must be bound in one of these modules or be constructor-injectable, or the graph will not
 * compile.
 */
@Singleton
@Component(modules = {
    ApplicationModule.class,
    AndroidComponentsModule.class,
    AppModule.class,
    AccountModule.class,
    RxSchedulersModule.class,
    Rx2JavaModule.class,
    DatabaseModule.class,
    DomainModule.class,
    CryptographerModule.class,
    ImapModule.class,
    NotificationModule.class
})
public interface AppComponent extends AccountAcComponent.Plus,
        AuthActComponent.Plus,
        FolderMngActComponent.Pluser,
        ComposeAcComponent.Plus,
        MainAcComponent.Plus,
        SearchAcComponent.Plus,
        EulaAcComponent.Plus,
        WelcomeAcComponent.Plus{
    // Each inject method fills the @Inject fields of its argument. Those fields stay null until
    // the matching call runs, so it must come before any field is read.
    void inject(App app);
    void inject(AppLifecycleCallbacks callbacks);
    void inject(ImapSyncJob imapSyncJob);
    void inject(ImapIdleService imapIdleService);
    // NotificationInteractor, NotificationManagerImpl and ComposePresenter receive their
    // dependencies through these member-injection calls.
    void inject(NotificationInteractor notificationInteractor);
    void inject(NotificationManagerImpl notificationManagerImpl);
    void inject(ComposePresenter presenter);

    // Returns a ComposeFragment subcomponent, which can use every binding of this component,
    // including its singletons.
    ComposeFragment.ComposeFragmentComponent plusComposeFragmentComponent();

    // Each provision method returns the binding for its return type. Scoped bindings come back as
    // the same instance on every call.
    ISystemAccountChangeInteractor getSystemAccountChangeInteractor();
    ISystemAccountsRepository getSystemAccountsRepository();
    INotificationInteractor getNotificationInteractor();
    IConnectionRepository getConnectionRepository();
    IResourceInteractor getResourceInteractor();
    IMessageInteractor getMessageInteractor();
    IDBContactRepository getDBContactRepository();
    ILettersInteractor getLettersInteractor();
    IImapGateway getImapGateway();
    // Dagger matches provision methods by return type, so names such as migration() and
    // privateDataStore() carry no meaning for the graph.
    IMigrationInteractor migration();
    AuthManager getAuthManager();
    IRxScheduler getRxScheduler();
    // @Override shows that one of the extended interfaces also declares this getter; both refer to
    // the single ISmartRepository binding.
    @Override
    ISmartRepository getSmartRepository();
    IDBMessageRepository getDBMessageRepository();
    IDBFolderRepository getDBFolderRepository();
    IIdleMessagesHandler getIdleMessagesHandler();
    IDBAccountRepository getDBAccountRepository();
    INetworkStateGateway getNetworkGateway();
    ICurrentMailboxInfoRepository getCurrentMailboxInfoRepository();
    IImapMessagesSyncGateway getImapMessagesSyncGateway();
    DataBaseHelper getDatabaseHelper();
    IPrivateDataStore privateDataStore();
    AnalyticsGateway analyticsGateway();
    IRx2Scheduler getRx2Scheduler();
    AnalyticsSendUtils analyticsSendUtils();
}
