/*
 * Declares Dagger-Android injectors for two services. Each service gets its own subcomponent that
 * has no scope and no extra modules, so it draws only on bindings the parent graph already offers.
 */
package com.bravenix.newmail.di.module.android;

import com.bravenix.newmail.android.service.DownloadAttachmentActionService;
import com.bravenix.newmail.android.service.NewMessagesActionService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ServicesModule {

    @ContributesAndroidInjector
    abstract DownloadAttachmentActionService contributeDownloadAttachmentActionService();

    @ContributesAndroidInjector
    abstract NewMessagesActionService contributeNewMessagesActionService();

}
