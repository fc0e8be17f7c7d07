/*
 * Builds MessageInteractor instances for Dagger from two providers, one for the message repository
 * and one for the IMAP gateway, resolving them only when an instance is requested.
 */
package com.bravenix.mail.domain.message;

import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageInteractor_Factory implements Factory<MessageInteractor> {
  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  private final Provider<IImapGateway> imapGatewayProvider;

  public MessageInteractor_Factory(
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider) {
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.imapGatewayProvider = imapGatewayProvider;
  }

  @Override
  public MessageInteractor get() {
    return new MessageInteractor(dbMessageRepositoryProvider.get(), imapGatewayProvider.get());
  }

  public static MessageInteractor_Factory create(
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IImapGateway> imapGatewayProvider) {
    return new MessageInteractor_Factory(dbMessageRepositoryProvider, imapGatewayProvider);
  }
}
