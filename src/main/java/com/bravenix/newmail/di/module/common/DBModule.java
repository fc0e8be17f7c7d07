/*
 * Binds DBAttachmentRepository to DBAttachmentRepositoryImpl as one instance kept for the
 * component's lifetime.
 */
package com.bravenix.newmail.di.module.common;

import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.mail.repositories.attachment.DBAttachmentRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DBModule {

    /**
     * Dagger supplies the built implementation, and returning it unchanged fixes which type the
     * interface resolves to.
     */
    @Provides
    @Singleton
    DBAttachmentRepository provideDbAttachmentRepository(DBAttachmentRepositoryImpl repository) {
        return repository;
    }
}
