/*
 * Dagger subcomponent scoped @PerActivity and built with AuthActModule; it injects
 * AuthorizationActivity, ServerSettingsFragment and EnterCredFragment directly and, by extending
 * three Needs interfaces, can also act as the dependency of the matching fragment components.
 */
package com.bravenix.mail.di.auth;

import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.di.scope.PerActivity;
import com.bravenix.mail.fragments.EnterCredFragment;
import com.bravenix.mail.fragments.ServerSettingsFragment;

import dagger.Subcomponent;

@PerActivity
@Subcomponent(modules = AuthActModule.class)
public interface AuthActComponent
        extends EnterCredFrComponent.Needs, NewMailBoxFrComponent.Needs, ServerSettingsFrComponent.Needs {

    void inject(AuthorizationActivity authorizationActivity);

    void inject(ServerSettingsFragment serverSettingsFragment);

    void inject(EnterCredFragment enterCredFragment);

    interface Plus {
        AuthActComponent plusAuthActComponent();
    }
}
