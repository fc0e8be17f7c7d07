/*
 * Supplies IDBFolderRepository through DatabaseModule.provideDBFolderRepository, which combines
 * three inputs: the MailDatabase for its folder DAO, the shared ISmartRepository and an
 * IResourceInteractor. On each call, get() resolves the three providers left to right and passes
 * the results to the module, rejecting a null result with a NullPointerException. create and the
 * constructor only store references, so nothing is resolved until get(). The static proxy lets a
 * caller holding all three objects build the repository without providers.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.data.db.MailDatabase;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.IResourceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDBFolderRepositoryFactory
    implements Factory<IDBFolderRepository> {
  private final DatabaseModule module;

  /**
   * The module takes only the folder DAO from this database.
   */
  private final Provider<MailDatabase> mailDatabaseProvider;

  private final Provider<ISmartRepository> smartRepositoryProvider;

  /**
   * Supplies the IResourceInteractor passed as the folder repository's third constructor argument.
   */
  private final Provider<IResourceInteractor> resourceInteractorProvider;

  public DatabaseModule_ProvideDBFolderRepositoryFactory(
      DatabaseModule module,
      Provider<MailDatabase> mailDatabaseProvider,
      Provider<ISmartRepository> smartRepositoryProvider,
      Provider<IResourceInteractor> resourceInteractorProvider) {
    this.module = module;
    this.mailDatabaseProvider = mailDatabaseProvider;
    this.smartRepositoryProvider = smartRepositoryProvider;
    this.resourceInteractorProvider = resourceInteractorProvider;
  }

  @Override
  public IDBFolderRepository get() {
    // The message repository's binding requests this folder repository, so an exception thrown
    // here also stops the message repository from being built.
    return Preconditions.checkNotNull(
        module.provideDBFolderRepository(
            mailDatabaseProvider.get(),
            smartRepositoryProvider.get(),
            resourceInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvideDBFolderRepositoryFactory create(
      DatabaseModule module,
      Provider<MailDatabase> mailDatabaseProvider,
      Provider<ISmartRepository> smartRepositoryProvider,
      Provider<IResourceInteractor> resourceInteractorProvider) {
    return new DatabaseModule_ProvideDBFolderRepositoryFactory(
        module, mailDatabaseProvider, smartRepositoryProvider, resourceInteractorProvider);
  }

  public static IDBFolderRepository proxyProvideDBFolderRepository(
      DatabaseModule instance,
      MailDatabase database,
      ISmartRepository smartRepository,
      IResourceInteractor resourceInteractor) {
    return Preconditions.checkNotNull(
        instance.provideDBFolderRepository(database, smartRepository, resourceInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
