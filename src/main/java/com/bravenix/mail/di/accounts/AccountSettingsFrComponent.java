/*
 * Dagger component scoped @PerFragment that injects AccountSettingsFragment, taking every object
 * from a Needs instance handed to its builder rather than from modules.
 */
package com.bravenix.mail.di.accounts;

import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.di.scope.PerFragment;
import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.fragments.AccountSettingsFragment;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Component;

@PerFragment
@Component(dependencies = AccountSettingsFrComponent.Needs.class)
public interface AccountSettingsFrComponent {

    void inject(AccountSettingsFragment accountSettingsFragment);

    /**
     * Lists the objects this component reads from its dependency; AccountAcComponent extends this
     * interface, so an AccountAcComponent can be passed to the builder as the Needs instance.
     */
    interface Needs {
        IDBAccountRepository accountRepository();

        AnalyticsSendUtils analyticsSendUtils();

        INotificationInteractor notificationInteractor();

        IRx2Scheduler rx2Scheduler();
    }
}
