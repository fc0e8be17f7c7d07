/*
 * Activity-scoped Dagger subcomponent that injects ComposeActivity; a parent implementing Plus
 * creates it through plusComposeAcComponent().
 */
package com.bravenix.mail.di.main;

import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.di.scope.PerActivity;

import dagger.Subcomponent;

@Subcomponent
@PerActivity
public interface ComposeAcComponent {
    void inject(ComposeActivity composeActivity);

    interface Plus {
        ComposeAcComponent plusComposeAcComponent();
    }
}
