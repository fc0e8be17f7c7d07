package com.bravenix.newmail.di.module.android;

import android.app.Service;

import com.bravenix.newmail.android.service.DownloadAttachmentActionService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.b_2;

/**
 * Installs DownloadAttachmentActionServiceSubcomponent into whichever component includes this
 * module.
 */
@Module(subcomponents = ServicesModule_ContributeDownloadAttachmentActionService.DownloadAttachmentActionServiceSubcomponent.class)
public abstract class ServicesModule_ContributeDownloadAttachmentActionService {

    /**
     * The private constructor keeps the class from being instantiated or subclassed elsewhere.
     */
    private ServicesModule_ContributeDownloadAttachmentActionService() {}

    @Binds
    abstract b_2.b_3<? extends Service> bindAndroidInjectorFactory(DownloadAttachmentActionServiceSubcomponent.Builder builder);

    /**
     * Unlike MailViewerFragmentSubcomponent it has no scope annotation, so it cannot hold scoped
     * bindings.
     */
    @Subcomponent
    public interface DownloadAttachmentActionServiceSubcomponent extends b_2<DownloadAttachmentActionService> {
        @Subcomponent.Builder
        abstract class Builder extends b_2.a_2<DownloadAttachmentActionService> {}
    }


}
