/*
 * Dagger subcomponent, scoped @PerActivity, that injects AccountsActivity and, through the three
 * Needs interfaces it extends, can be passed as the dependency of the account and server-settings
 * fragment components.
 */
package com.bravenix.mail.di.accounts;

import com.bravenix.mail.activity.AccountsActivity;
import com.bravenix.mail.di.auth.ServerSettingsFrComponent;
import com.bravenix.mail.di.scope.PerActivity;

import dagger.Subcomponent;

@PerActivity
@Subcomponent
public interface AccountAcComponent
        extends AccountSettingsFrComponent.Needs, AccountsListFrComponent.Needs, ServerSettingsFrComponent.Needs {

    void inject(AccountsActivity accountsActivity);

    interface Plus {
        AccountAcComponent plusAccountAcComponent();
    }
}
