/*
 * Builds ImapController instances for dependency injection from five providers: the context, the
 * account, folder and contact repositories, and the connection repository. The constructor only
 * stores the providers, and the static create() does the same. All the actual work happens in
 * get(), which resolves every dependency and constructs the controller.
 */
package com.bravenix.mail.protocol.controller;

import android.content.Context;

import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ImapController from the current value of every Provider. The factory
 * itself caches nothing; the singleton comes from the ImapModule binding.
 */
public final class ImapController_Factory implements Factory<ImapController> {
  /**
   * The providers are stored, not resolved here, so constructing the factory touches no
   * dependency.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IDBContactRepository> dbContactRepositoryProvider;

  private final Provider<IConnectionRepository> connectionRepositoryProvider;

  public ImapController_Factory(
      Provider<Context> contextProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBContactRepository> dbContactRepositoryProvider,
      Provider<IConnectionRepository> connectionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.dbContactRepositoryProvider = dbContactRepositoryProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
  }

  /**
   * The five provider calls run in argument order before the constructor runs. If a provider
   * throws, construction stops before any ImapController exists.
   */
  @Override
  public ImapController get() {
    return new ImapController(
        contextProvider.get(),
        dbAccountRepositoryProvider.get(),
        dbFolderRepositoryProvider.get(),
        dbContactRepositoryProvider.get(),
        connectionRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor, so wiring code can build the factory without calling the
   * constructor directly.
   */
  public static ImapController_Factory create(
      Provider<Context> contextProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBContactRepository> dbContactRepositoryProvider,
      Provider<IConnectionRepository> connectionRepositoryProvider) {
    return new ImapController_Factory(
        contextProvider,
        dbAccountRepositoryProvider,
        dbFolderRepositoryProvider,
        dbContactRepositoryProvider,
        connectionRepositoryProvider);
  }
}
