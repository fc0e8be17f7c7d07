/*
 * Fills the three @Inject fields of a ServerSettingsFragment from Dagger providers. The
 * constructor or create stores the providers, and injectMembers fetches one value from each
 * provider per call and passes it to the matching static setter. The static setters can also be
 * called on their own to set a single field.
 */
package com.bravenix.mail.fragments;

import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerSettingsFragment_MembersInjector
    implements MembersInjector<ServerSettingsFragment> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<IDBAccountRepository> accountRepositoryProvider;

  private final Provider<IPrivateDataStore> privateDataStoreProvider;

  public ServerSettingsFragment_MembersInjector(
      Provider<AuthManager> authManagerProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider) {
    this.authManagerProvider = authManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.privateDataStoreProvider = privateDataStoreProvider;
  }

  public static MembersInjector<ServerSettingsFragment> create(
      Provider<AuthManager> authManagerProvider,
      Provider<IDBAccountRepository> accountRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider) {
    return new ServerSettingsFragment_MembersInjector(
        authManagerProvider, accountRepositoryProvider, privateDataStoreProvider);
  }

  @Override
  public void injectMembers(ServerSettingsFragment instance) {
    // Each setter writes a different field, so the order of these three calls does not affect the
    // result.
    injectAuthManager(instance, authManagerProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectPrivateDataStore(instance, privateDataStoreProvider.get());
  }

  public static void injectAuthManager(ServerSettingsFragment instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectAccountRepository(
      ServerSettingsFragment instance, IDBAccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectPrivateDataStore(
      ServerSettingsFragment instance, IPrivateDataStore privateDataStore) {
    instance.privateDataStore = privateDataStore;
  }
}
