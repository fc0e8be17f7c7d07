/*
 * Declares a Dagger-Android injector for MailViewerFragment, built as a subcomponent that uses the
 * bindings from MailViewerModule and is scoped to MailViewerScope.
 */
package com.bravenix.newmail.di.module.android;

import com.bravenix.mail.viewer.view.MailViewerFragment;
import com.bravenix.newmail.di.module.component.MailViewerModule;
import com.bravenix.newmail.di.scopes.MailViewerScope;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FragmentsModule {

    @MailViewerScope
    @ContributesAndroidInjector(modules = MailViewerModule.class)
    abstract MailViewerFragment contributeMailViewerFragment();


}
