/*
 * Activity-scoped subcomponent that injects SearchActivity and doubles as the Needs source for
 * building the search results component.
 */
package com.bravenix.mail.di.main;

import com.bravenix.mail.di.scope.PerActivity;
import com.bravenix.mail.search.activity.view.SearchActivity;

import dagger.Subcomponent;

@Subcomponent
@PerActivity
public interface SearchAcComponent extends SearchFrComponent.Needs {
    void inject(SearchActivity searchActivity);

    interface Plus {
        SearchAcComponent plusSearchAcComponent();
    }
}
