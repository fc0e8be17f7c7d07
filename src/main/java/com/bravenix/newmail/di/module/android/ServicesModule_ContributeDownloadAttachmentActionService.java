/*
 * Defines the subcomponent that injects DownloadAttachmentActionService and exposes its Builder as
 * the AndroidInjector factory for services. With no modules or scope on the subcomponent, all of
 * the service's dependencies come from the enclosing graph.
 */
package com.bravenix.newmail.di.module.android;

import android.app.Service;

import com.bravenix.newmail.android.service.DownloadAttachmentActionService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ServicesModule_ContributeDownloadAttachmentActionService.DownloadAttachmentActionServiceSubcomponent.class)
public abstract class ServicesModule_ContributeDownloadAttachmentActionService {

    /**
     * Blocks instantiation, because the module is used only for its annotations.
     */
    private ServicesModule_ContributeDownloadAttachmentActionService() {}

    /**
     * Makes the subcomponent Builder usable as a service AndroidInjector.Factory.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(DownloadAttachmentActionServiceSubcomponent.Builder builder);

    @Subcomponent
    public interface DownloadAttachmentActionServiceSubcomponent extends AndroidInjector<DownloadAttachmentActionService> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DownloadAttachmentActionService> {}
    }


}
