/*
 * Supplies IDBContactRepository from DatabaseModule.provideDBContactRepository, which needs only
 * the MailDatabase. get() resolves the database from its provider and passes it on. On both get()
 * and the static proxy, a null module result becomes a NullPointerException with the shown
 * message. Unlike the account and folder factories, no smart repository is involved.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.data.db.MailDatabase;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDBContactRepositoryFactory
    implements Factory<IDBContactRepository> {
  private final DatabaseModule module;

  private final Provider<MailDatabase> mailDatabaseProvider;

  public DatabaseModule_ProvideDBContactRepositoryFactory(
      DatabaseModule module,
      Provider<MailDatabase> mailDatabaseProvider) {
    this.module = module;
    this.mailDatabaseProvider = mailDatabaseProvider;
  }

  @Override
  public IDBContactRepository get() {
    // The module builds a new DBContactRepository around the database's contact DAO on every call.
    return Preconditions.checkNotNull(
        module.provideDBContactRepository(mailDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideDBContactRepositoryFactory create(
      DatabaseModule module,
      Provider<MailDatabase> mailDatabaseProvider) {
    return new DatabaseModule_ProvideDBContactRepositoryFactory(module, mailDatabaseProvider);
  }

  public static IDBContactRepository proxyProvideDBContactRepository(
      DatabaseModule instance, MailDatabase database) {
    // Performs the same null check as get(), for a caller that already holds the database.
    return
        Preconditions.checkNotNull(
            instance.provideDBContactRepository(database),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
