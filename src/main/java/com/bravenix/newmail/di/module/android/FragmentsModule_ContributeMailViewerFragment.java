/*
 * Defines the subcomponent that injects MailViewerFragment and offers its Builder as the
 * AndroidInjector factory for fragments. The subcomponent installs MailViewerModule and carries
 * MailViewerScope, so scoped objects last as long as each subcomponent instance.
 */
package com.bravenix.newmail.di.module.android;

import android.support.v4.app.Fragment;

import com.bravenix.mail.viewer.view.MailViewerFragment;
import com.bravenix.newmail.di.module.component.MailViewerModule;
import com.bravenix.newmail.di.scopes.MailViewerScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = FragmentsModule_ContributeMailViewerFragment.MailViewerFragmentSubcomponent.class)
public abstract class  FragmentsModule_ContributeMailViewerFragment {

    /**
     * The private constructor on an abstract class means the module can't be instantiated; Dagger
     * reads only its annotations.
     */
    private FragmentsModule_ContributeMailViewerFragment() {}

    /**
     * Lets the subcomponent Builder serve wherever a fragment AndroidInjector.Factory is
     * requested.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MailViewerFragmentSubcomponent.Builder builder);

    @MailViewerScope
    @Subcomponent(modules = MailViewerModule.class)
    public interface MailViewerFragmentSubcomponent extends AndroidInjector<MailViewerFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MailViewerFragment> {}
    }


}
