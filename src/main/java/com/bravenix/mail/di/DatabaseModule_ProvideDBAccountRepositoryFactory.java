/*
 * Supplies IDBAccountRepository by calling DatabaseModule.provideDBAccountRepository with the
 * MailDatabase and ISmartRepository taken from their providers. Each time get() runs, the
 * arguments are resolved in order, database first. The module result is then checked for null, and
 * a null throws NullPointerException with the shown message. create and the constructor only
 * record the module and providers. The static proxy lets a caller that already holds a database
 * and a smart repository build the account repository directly.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.data.db.MailDatabase;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDBAccountRepositoryFactory
    implements Factory<IDBAccountRepository> {
  private final DatabaseModule module;

  /**
   * Supplies the Room database whose account DAO the repository wraps.
   */
  private final Provider<MailDatabase> mailDatabaseProvider;

  /**
   * Supplies the smart repository handed to the account repository as its second argument.
   */
  private final Provider<ISmartRepository> smartRepositoryProvider;

  public DatabaseModule_ProvideDBAccountRepositoryFactory(
      DatabaseModule module,
      Provider<MailDatabase> mailDatabaseProvider,
      Provider<ISmartRepository> smartRepositoryProvider) {
    this.module = module;
    this.mailDatabaseProvider = mailDatabaseProvider;
    this.smartRepositoryProvider = smartRepositoryProvider;
  }

  @Override
  public IDBAccountRepository get() {
    // Each get() call makes the module build a new SmartDBAccountRepository; having a single
    // instance relies on the @Singleton scope being applied around this factory.
    return Preconditions.checkNotNull(
        module.provideDBAccountRepository(
            mailDatabaseProvider.get(), smartRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideDBAccountRepositoryFactory create(
      DatabaseModule module,
      Provider<MailDatabase> mailDatabaseProvider,
      Provider<ISmartRepository> smartRepositoryProvider) {
    return new DatabaseModule_ProvideDBAccountRepositoryFactory(
        module, mailDatabaseProvider, smartRepositoryProvider);
  }

  public static IDBAccountRepository proxyProvideDBAccountRepository(
      DatabaseModule instance, MailDatabase database, ISmartRepository smartRepository) {
    return Preconditions.checkNotNull(
        instance.provideDBAccountRepository(database, smartRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
