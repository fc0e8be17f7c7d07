/*
 * Dagger factory for SmartDBFolderRepository, holding one provider per constructor argument: the
 * folder DAO, the smart repository and the resource interactor.
 */
package com.bravenix.mail.repositories.smart;

import com.bravenix.mail.data.db.folder.FolderDao;
import com.bravenix.mail.utils.IResourceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartDBFolderRepository_Factory implements Factory<SmartDBFolderRepository> {
  private final Provider<FolderDao> folderDaoProvider;

  private final Provider<ISmartRepository> smartRepositoryProvider;

  private final Provider<IResourceInteractor> resourceInteractorProvider;

  public SmartDBFolderRepository_Factory(
      Provider<FolderDao> folderDaoProvider,
      Provider<ISmartRepository> smartRepositoryProvider,
      Provider<IResourceInteractor> resourceInteractorProvider) {

    this.folderDaoProvider = folderDaoProvider;
    this.smartRepositoryProvider = smartRepositoryProvider;
    this.resourceInteractorProvider = resourceInteractorProvider;
  }

  @Override
  public SmartDBFolderRepository get() {
    // Every call reads all three providers in constructor order and returns a new repository.
    // Whether the DAO or smart repository is shared between instances depends on how those
    // providers are scoped.
    SmartDBFolderRepository instance =
        new SmartDBFolderRepository(
            folderDaoProvider.get(), smartRepositoryProvider.get(), resourceInteractorProvider.get());
    return instance;
  }

  public static SmartDBFolderRepository_Factory create(
      Provider<FolderDao> folderDaoProvider,
      Provider<ISmartRepository> smartRepositoryProvider,
      Provider<IResourceInteractor> resourceInteractorProvider) {
    // Static entry point that only wraps the given providers; nothing is read from them until get
    // is called.
    return new SmartDBFolderRepository_Factory(
        folderDaoProvider, smartRepositoryProvider, resourceInteractorProvider);
  }
}
