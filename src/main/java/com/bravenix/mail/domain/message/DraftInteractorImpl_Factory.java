/*
 * Supplies DraftInteractorImpl instances to Dagger by pulling one value from each of three
 * providers whenever get is called. The static create method is the entry point used to build the
 * factory itself.
 */
package com.bravenix.mail.domain.message;

import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftInteractorImpl_Factory implements Factory<DraftInteractorImpl> {
  private final Provider<IImapGateway> imapGatewayProvider;

  private final Provider<IDBFolderRepository> folderRepositoryProvider;

  private final Provider<IDBMessageRepository> messageRepositoryProvider;

  public DraftInteractorImpl_Factory(
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBFolderRepository> folderRepositoryProvider,
      Provider<IDBMessageRepository> messageRepositoryProvider) {
    this.imapGatewayProvider = imapGatewayProvider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public DraftInteractorImpl get() {
    return new DraftInteractorImpl(
        imapGatewayProvider.get(),
        folderRepositoryProvider.get(),
        messageRepositoryProvider.get());
  }

  /**
   * Provider order must match the constructor's parameter order.
   */
  public static DraftInteractorImpl_Factory create(
      Provider<IImapGateway> imapGatewayProvider,
      Provider<IDBFolderRepository> folderRepositoryProvider,
      Provider<IDBMessageRepository> messageRepositoryProvider) {
    return new DraftInteractorImpl_Factory(
        imapGatewayProvider, folderRepositoryProvider, messageRepositoryProvider);
  }
}
