/*
 * Declares an activity-scoped Dagger subcomponent that injects an EulaActivity; a parent component
 * that implements the nested Plus interface creates it.
 */
package com.bravenix.mail.di.other;

import com.bravenix.mail.activity.EulaActivity;
import com.bravenix.mail.di.scope.PerActivity;

import dagger.Subcomponent;

@PerActivity
@Subcomponent
public interface EulaAcComponent {

    void inject(EulaActivity activity);

    interface Plus {
        EulaAcComponent plusEulaAcComponent();
    }

}
