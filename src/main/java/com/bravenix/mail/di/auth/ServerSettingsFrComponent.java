/*
 * Dagger component without a scope annotation that injects ServerSettingsFragment from the objects
 * a Needs instance exposes.
 */
package com.bravenix.mail.di.auth;

import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.di.rx.OperSched;
import com.bravenix.mail.fragments.ServerSettingsFragment;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.rx.RxSchedulerManager;

import dagger.Component;

@Component(dependencies = ServerSettingsFrComponent.Needs.class)
public interface ServerSettingsFrComponent {

    void inject(ServerSettingsFragment serverSettingsFragment);

    interface Needs {
        IDBAccountRepository accountRepository();

        AnalyticsSendUtils analyticsSendUtils();

        AuthManager authManager();

        @OperSched
        RxSchedulerManager operRxSchedulerManager();

        IPrivateDataStore privateDataStore();
    }
}
