/*
 * Builds IPrivateDataStore through CryptographerModule.providePrivateDataStore, which needs two
 * inputs: the cryptographer and the system accounts repository. get() resolves both from their
 * providers, cryptographer first, passes them to the module and rejects a null result with a
 * NullPointerException. create and the constructor only store the three references, so neither
 * dependency is resolved until get() runs. The static proxy serves callers that already hold both
 * objects.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.database.crypt.cryptographer.IDataCryptographer;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CryptographerModule_ProvidePrivateDataStoreFactory
    implements Factory<IPrivateDataStore> {
  private final CryptographerModule module;

  /**
   * Points at the cryptographer binding, so the store receives whichever implementation the
   * module's API-level check chose.
   */
  private final Provider<IDataCryptographer> dataCryptographerProvider;

  /**
   * Supplies the accounts repository passed as the store's second constructor argument.
   */
  private final Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider;

  public CryptographerModule_ProvidePrivateDataStoreFactory(
      CryptographerModule module,
      Provider<IDataCryptographer> dataCryptographerProvider,
      Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider) {
    this.module = module;
    this.dataCryptographerProvider = dataCryptographerProvider;
    this.systemAccountsRepositoryProvider = systemAccountsRepositoryProvider;
  }

  @Override
  public IPrivateDataStore get() {
    return Preconditions.checkNotNull(
        module.providePrivateDataStore(
            dataCryptographerProvider.get(), systemAccountsRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CryptographerModule_ProvidePrivateDataStoreFactory create(
      CryptographerModule module,
      Provider<IDataCryptographer> dataCryptographerProvider,
      Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider) {
    return new CryptographerModule_ProvidePrivateDataStoreFactory(
        module, dataCryptographerProvider, systemAccountsRepositoryProvider);
  }

  public static IPrivateDataStore proxyProvidePrivateDataStore(
      CryptographerModule instance,
      IDataCryptographer cryptographer,
      ISystemAccountsRepository accountManagerRepository) {
    return Preconditions.checkNotNull(
        instance.providePrivateDataStore(cryptographer, accountManagerRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
