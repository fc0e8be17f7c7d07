/*
 * Defines the unscoped subcomponent that injects NewMessagesActionService and binds its Builder as
 * the AndroidInjector factory for services. The service's dependencies come from the enclosing
 * graph, since the subcomponent lists no modules.
 */
package com.bravenix.newmail.di.module.android;

import android.app.Service;

import com.bravenix.newmail.android.service.NewMessagesActionService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ServicesModule_ContributeNewMessagesActionService.NewMessagesActionServiceSubcomponent.class)
public abstract class ServicesModule_ContributeNewMessagesActionService {

    /**
     * The private constructor stops anyone from creating this abstract module.
     */
    private ServicesModule_ContributeNewMessagesActionService() {}

    /**
     * Exposes the Builder under the service injector factory type.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(NewMessagesActionServiceSubcomponent.Builder builder);

    @Subcomponent
    public interface NewMessagesActionServiceSubcomponent extends AndroidInjector<NewMessagesActionService> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewMessagesActionService> {}
    }


}
