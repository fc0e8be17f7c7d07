/*
 * Binds AttachmentService to its IMAP implementation, AttachmentServiceIMAPImpl, as a singleton so
 * that every consumer shares one instance.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.newmail.data.network.AttachmentService;
import com.bravenix.newmail.data.network.imap.AttachmentServiceIMAPImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NetworkModule {

    @Provides
    @Singleton
    AttachmentService provideAttachmentService(AttachmentServiceIMAPImpl serviceIMAP) {
        return serviceIMAP;
    }

}
