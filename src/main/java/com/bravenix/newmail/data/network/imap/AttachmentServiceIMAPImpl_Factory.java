/*
 * Builds AttachmentServiceIMAPImpl for Dagger from five providers, one for each constructor
 * dependency. The factory keeps the providers and asks each for a value only when get is called.
 * Each get therefore builds a new service from whatever the providers return at that moment.
 * create is a static shortcut for the constructor.
 */
package com.bravenix.newmail.data.network.imap;

import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.attachment.DBAttachmentRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentServiceIMAPImpl_Factory implements Factory<AttachmentServiceIMAPImpl> {
  /**
   * Providers are held instead of resolved values, so no repository is obtained until get runs.
   */
  private final Provider<DBAttachmentRepository> dbAttachmentRepositoryProvider;

  private final Provider<IDBMessageRepository> messageRepositoryProvider;

  private final Provider<IDBFolderRepository> folderRepositoryProvider;

  private final Provider<IDBAccountRepository> accountRepositoryProvider;

  private final Provider<IConnectionRepository> connectionRepositoryProvider;

  public AttachmentServiceIMAPImpl_Factory(
      Provider<DBAttachmentRepository> dbAttachmentRepositoryProvider,
      Provider<IDBMessageRepository> messageRepositoryProvider,
      Provider<IDBFolderRepository> folderRepositoryProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IConnectionRepository> connectionRepositoryProvider) {
    this.dbAttachmentRepositoryProvider = dbAttachmentRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
  }

  /**
   * The provider order must match the service constructor's parameters: the attachment, message,
   * folder, account and connection repositories.
   */
  @Override
  public AttachmentServiceIMAPImpl get() {
    return new AttachmentServiceIMAPImpl(
        dbAttachmentRepositoryProvider.get(),
        messageRepositoryProvider.get(),
        folderRepositoryProvider.get(),
        accountRepositoryProvider.get(),
        connectionRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor and takes the providers in the same order, so callers can build
   * the factory without using new.
   */
  public static AttachmentServiceIMAPImpl_Factory create(
      Provider<DBAttachmentRepository> dbAttachmentRepositoryProvider,
      Provider<IDBMessageRepository> messageRepositoryProvider,
      Provider<IDBFolderRepository> folderRepositoryProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IConnectionRepository> connectionRepositoryProvider) {
    return new AttachmentServiceIMAPImpl_Factory(dbAttachmentRepositoryProvider, messageRepositoryProvider, folderRepositoryProvider, accountRepositoryProvider, connectionRepositoryProvider);
  }
}
