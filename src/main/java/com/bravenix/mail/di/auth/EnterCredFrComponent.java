/*
 * Dagger component, with no scope annotation, that injects EnterCredFragment from the objects
 * exposed by a Needs instance passed to its builder.
 */
package com.bravenix.mail.di.auth;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.fragments.EnterCredFragment;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Component;

@Component(dependencies = EnterCredFrComponent.Needs.class)
public interface EnterCredFrComponent {

    void inject(EnterCredFragment enterCredFragment);

    /**
     * AuthActComponent extends this interface, so the activity subcomponent can be handed to the
     * builder as the dependency.
     */
    interface Needs {

        IDBAccountRepository accountRepository();

        AnalyticsGateway analyticsModel();

        AnalyticsSendUtils analyticsSendUtils();

        AuthManager authManager();

        IPrivateDataStore privateDataStore();

        IRx2Scheduler rx2Scheduler();
    }
}
