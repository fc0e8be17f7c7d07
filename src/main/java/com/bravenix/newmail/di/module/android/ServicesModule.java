package com.bravenix.newmail.di.module.android;

import com.bravenix.newmail.android.service.DownloadAttachmentActionService;
import com.bravenix.newmail.android.service.NewMessagesActionService;

import dagger.Module;

@Module
public abstract class ServicesModule {

    abstract DownloadAttachmentActionService contributeDownloadAttachmentActionService();

    abstract NewMessagesActionService contributeNewMessagesActionService();

}
