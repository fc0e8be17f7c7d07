/*
 * Declares an activity-scoped Dagger subcomponent that injects a WelcomeActivity; a parent
 * component that implements the nested Plus interface creates it through plusWelcomeAcComponent.
 */
package com.bravenix.mail.di.other;

import com.bravenix.mail.activity.WelcomeActivity;
import com.bravenix.mail.di.scope.PerActivity;

import dagger.Subcomponent;

@PerActivity
@Subcomponent
public interface WelcomeAcComponent {

    void inject(WelcomeActivity activity);

    interface Plus {
        WelcomeAcComponent plusWelcomeAcComponent();
    }

}
