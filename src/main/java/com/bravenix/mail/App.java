package com.bravenix.mail;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.di.AppComponent;
import com.bravenix.mail.di.AppModule;
import com.bravenix.mail.di.DaggerAppComponent;
import com.bravenix.mail.domain.accounts.ISystemAccountChangeInteractor;
import com.bravenix.mail.domain.migration.IMigrationInteractor;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

/**
 * The Application. It builds the root graph, injects itself and the activity lifecycle tracker,
 * and starts the background work the graph offers: the legacy account migration, the watcher of
 * accounts removed in system settings and the periodic sync jobs.
 */
public class App extends Application implements HasSupportFragmentInjector, HasServiceInjector {

    private static App instance;

    @Inject
    DispatchingAndroidInjector<Fragment> dispatchingSupportFragmentInjector;
    @Inject
    DispatchingAndroidInjector<Service> dispatchingServiceInjector;
    @Inject
    AnalyticsGateway analyticsGateway;
    @Inject
    DataBaseHelper dbHelper;
    @Inject
    AuthManager authManager;
    @Inject
    ISystemAccountChangeInteractor systemAccountChangeInteractor;
    @Inject
    ICurrentMailboxInfoRepository accountInfoRepository;
    @Inject
    IImapMessagesSyncGateway imapMessagesSyncGateway;
    @Inject
    IRxScheduler rxScheduler;
    @Inject
    IRx2Scheduler rx2Scheduler;
    @Inject
    IDBAccountRepository dbAccountRepository;
    @Inject
    IDBFolderRepository dbFolderRepository;
    @Inject
    IPrivateDataStore privateDataStore;
    @Inject
    IMigrationInteractor migration;

    private AppComponent appComponent;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The graph is built as soon as the base context is attached: the host may create the
     * manifest's receivers (BootReceiver reads the graph in its constructor) before onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the graph is built: providers may already ask for App.getInstance() or
        // App.getContext().
        instance = this;

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent.inject(this);

        AppLifecycleCallbacks lifecycleCallbacks = new AppLifecycleCallbacks();
        appComponent.inject(lifecycleCallbacks);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // Runs before any activity starts, so the launcher's "no accounts" check already sees the
        // accounts moved from the old tables.
        boolean migrated = migration.migrateAccounts();
        Log.i("Accounts migration finished: %b", migrated);

        observeSystemAccounts();

        imapMessagesSyncGateway.startPeriodicJob();
    }

    /**
     * Accounts removed in the system settings are removed from the app as well, for as long as
     * the process lives.
     */
    @SuppressLint("CheckResult")
    private void observeSystemAccounts() {
        systemAccountChangeInteractor.observeSystemAccountRemoved()
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .subscribe(removed -> {
                    if (removed) {
                        Log.i("Accounts removed from the system were removed from the app");
                    }
                }, Log::e);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return dispatchingSupportFragmentInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return dispatchingServiceInjector;
    }
}
