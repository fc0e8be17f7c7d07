/*
 * Supplies CacheAttachmentRepositoryImpl instances through Dagger's Factory interface, keeping a
 * Provider for each of the three constructor dependencies. The static create method only wraps the
 * providers, and nothing is resolved until get is called.
 */
package com.bravenix.newmail.repositories.attachment;

import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.newmail.repositories.system.FileOperationRepository;
import com.bravenix.newmail.repositories.system.SystemFolderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheAttachmentRepositoryImpl_Factory implements Factory<CacheAttachmentRepositoryImpl> {
    private final Provider<SystemFolderRepository> systemFolderRepositoryProvider;
    private final Provider<DBAttachmentRepository> dbAttachmentProvider;
    private final Provider<FileOperationRepository> fileOperationProvider;

    /**
     * Only stores the providers; none of them is called here.
     */
    public CacheAttachmentRepositoryImpl_Factory(Provider<SystemFolderRepository> systemFolderRepositoryProvider,
                                                 Provider<DBAttachmentRepository> dbAttachmentProvider,
                                                 Provider<FileOperationRepository> fileOperationProvider) {
        this.systemFolderRepositoryProvider = systemFolderRepositoryProvider;
        this.dbAttachmentProvider = dbAttachmentProvider;
        this.fileOperationProvider = fileOperationProvider;
    }

    @Override
    public CacheAttachmentRepositoryImpl get() {
        // Each call queries every provider again and builds a fresh repository, passing the
        // folder, database and file-operation dependencies in constructor order. Whether those
        // dependencies are shared depends on each provider.
        return new CacheAttachmentRepositoryImpl(
                systemFolderRepositoryProvider.get(),
                dbAttachmentProvider.get(),
                fileOperationProvider.get());
    }

    public static CacheAttachmentRepositoryImpl_Factory create(Provider<SystemFolderRepository> systemFolderRepositoryProvider,
                                                               Provider<DBAttachmentRepository> dbAttachmentProvider,
                                                               Provider<FileOperationRepository> fileOperationProvider) {
        return new CacheAttachmentRepositoryImpl_Factory(
                systemFolderRepositoryProvider,
                dbAttachmentProvider,
                fileOperationProvider);
    }
}
