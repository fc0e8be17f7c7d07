/*
 * Builds AttachmentScreenRepositoryImpl instances for Dagger, holding one Provider per constructor
 * dependency. Each get call asks both providers for their current instances and constructs a new
 * repository, so whether the dependencies are shared depends on how the providers are scoped.
 * create is a static shorthand for the constructor.
 */
package com.bravenix.newmail.repositories.attachment;

import com.bravenix.newmail.repositories.system.FileFormatRepository;
import com.bravenix.newmail.repositories.system.FileScreenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentScreenRepositoryImpl_Factory implements Factory<AttachmentScreenRepositoryImpl> {
    private final Provider<FileFormatRepository> fileFormatRepositoryProvider;
    private final Provider<FileScreenRepository> screenRepositoryProvider;

    public AttachmentScreenRepositoryImpl_Factory(Provider<FileFormatRepository> fileFormatRepositoryProvider,
                                                  Provider<FileScreenRepository> screenRepositoryProvider) {
        this.fileFormatRepositoryProvider = fileFormatRepositoryProvider;
        this.screenRepositoryProvider = screenRepositoryProvider;
    }

    @Override
    public AttachmentScreenRepositoryImpl get() {
        // Providers are queried in constructor parameter order: the format repository first, then
        // the screen repository.
        return new AttachmentScreenRepositoryImpl(fileFormatRepositoryProvider.get(), screenRepositoryProvider.get());
    }

    public static AttachmentScreenRepositoryImpl_Factory create(Provider<FileFormatRepository> fileFormatRepositoryProvider,
                                                                Provider<FileScreenRepository> screenRepositoryProvider) {
        return new AttachmentScreenRepositoryImpl_Factory(fileFormatRepositoryProvider, screenRepositoryProvider);
    }
}
