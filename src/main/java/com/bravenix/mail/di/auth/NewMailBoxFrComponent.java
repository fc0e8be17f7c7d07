/*
 * Dagger component, carrying no scope annotation, that injects NewMailBoxFragment using only the
 * objects a Needs instance provides.
 */
package com.bravenix.mail.di.auth;

import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.fragments.NewMailBoxFragment;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Component;

@Component(dependencies = NewMailBoxFrComponent.Needs.class)
public interface NewMailBoxFrComponent {

    void inject(NewMailBoxFragment newMailBoxFragment);

    /**
     * AuthActComponent extends this interface, which lets it be passed to this component's builder
     * as the dependency.
     */
    interface Needs {
        AnalyticsSendUtils analyticsSendUtils();

        AuthManager authManager();

        IDBAccountRepository dbAccountRepository();

        IPrivateDataStore privateDataStore();

        IRx2Scheduler rx2Scheduler();
    }
}
