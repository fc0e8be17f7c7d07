/*
 * Builds a MessageInteractor from injected providers for the local database repository and the
 * array of IMAP repositories. Each get() asks both providers afresh and constructs a new
 * interactor, so no instance is cached here.
 */
package com.bravenix.mail.viewer.domain.interactor;

import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.viewer.IMailViewerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageInteractor_Factory implements Factory<MessageInteractor> {
  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  /**
   * Supplies the whole array passed as the constructor's varargs, so its element order sets the
   * order in which repositories are processed.
   */
  private final Provider<IMailViewerContract.IImapMessageRepository[]>
      searchMessageRepositoriesProvider;

  public MessageInteractor_Factory(
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IMailViewerContract.IImapMessageRepository[]> searchMessageRepositoriesProvider) {
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.searchMessageRepositoriesProvider = searchMessageRepositoriesProvider;
  }

  @Override
  public MessageInteractor get() {
    return new MessageInteractor(
        dbMessageRepositoryProvider.get(), searchMessageRepositoriesProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers; nothing is resolved until get().
   */
  public static MessageInteractor_Factory create(
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<IMailViewerContract.IImapMessageRepository[]> searchMessageRepositoriesProvider) {
    return new MessageInteractor_Factory(
        dbMessageRepositoryProvider, searchMessageRepositoriesProvider);
  }
}
