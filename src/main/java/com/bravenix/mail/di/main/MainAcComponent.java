/*
 * Activity-scoped subcomponent that injects MainActivity and also serves as the Needs source for
 * both the letters and side-panel components.
 */
package com.bravenix.mail.di.main;

import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.di.scope.PerActivity;

import dagger.Subcomponent;

@Subcomponent
@PerActivity
public interface MainAcComponent extends LettersFrComponent.Needs, SidePanelComponent.Needs {
    void inject(MainActivity mainActivity);

    interface Plus {
        MainAcComponent plusMainAcComponent();
    }
}
