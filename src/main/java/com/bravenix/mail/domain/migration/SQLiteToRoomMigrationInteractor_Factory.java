/*
 * Supplies SQLiteToRoomMigrationInteractor instances to Dagger by holding one Provider per
 * constructor argument and resolving them only when an instance is requested. The static create
 * method and the public constructor produce equivalent factories, and get is the only place the
 * providers are called.
 */
package com.bravenix.mail.domain.migration;

import android.content.Context;

import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.IResourceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SQLiteToRoomMigrationInteractor_Factory implements Factory<SQLiteToRoomMigrationInteractor> {
  /**
   * The seven provider fields match the interactor's constructor parameters one to one and in the
   * same order.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DataBaseHelper> dataBaseHelperProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IPrivateDataStore> privateDataStoreProvider;

  private final Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider;

  private final Provider<IResourceInteractor> resourceInteractorProvider;

  /**
   * Only stores the providers; nothing is resolved here, so a provider that cannot yet supply its
   * value does not fail at this point.
   */
  public SQLiteToRoomMigrationInteractor_Factory(
      Provider<Context> contextProvider,
      Provider<DataBaseHelper> dataBaseHelperProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider,
      Provider<IResourceInteractor> resourceInteractorProvider) {
    this.contextProvider = contextProvider;
    this.dataBaseHelperProvider = dataBaseHelperProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.privateDataStoreProvider = privateDataStoreProvider;
    this.systemAccountsRepositoryProvider = systemAccountsRepositoryProvider;
    this.resourceInteractorProvider = resourceInteractorProvider;
  }

  @Override
  public SQLiteToRoomMigrationInteractor get() {
    return new SQLiteToRoomMigrationInteractor(contextProvider.get(), dataBaseHelperProvider.get(), dbAccountRepositoryProvider.get(), dbFolderRepositoryProvider.get(), privateDataStoreProvider.get(), systemAccountsRepositoryProvider.get(), resourceInteractorProvider.get());
  }

  /**
   * Static helper equivalent to the constructor, taking the providers in the same order.
   */
  public static SQLiteToRoomMigrationInteractor_Factory create(
      Provider<Context> contextProvider,
      Provider<DataBaseHelper> dataBaseHelperProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider,
      Provider<IResourceInteractor> resourceInteractorProvider) {
    return new SQLiteToRoomMigrationInteractor_Factory(contextProvider, dataBaseHelperProvider, dbAccountRepositoryProvider, dbFolderRepositoryProvider, privateDataStoreProvider, systemAccountsRepositoryProvider, resourceInteractorProvider);
  }
}
