/*
 * Dagger factory for CurrentLettersHelper. It keeps one Provider per constructor dependency and,
 * on every get(), takes a value from each and builds a new helper.
 */
package com.bravenix.mail.domain.letters;

import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentLettersHelper_Factory implements Factory<CurrentLettersHelper> {
  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  private final Provider<ICurrentMailboxInfoRepository> currentRepositoryProvider;

  /**
   * The providers are only stored here. No dependency is resolved until get() is called, so
   * lookups happen at each request.
   */
  public CurrentLettersHelper_Factory(
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<ICurrentMailboxInfoRepository> currentRepositoryProvider) {
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.currentRepositoryProvider = currentRepositoryProvider;
  }

  @Override
  public CurrentLettersHelper get() {
    // The arguments follow the constructor's order: folder repository, then message repository,
    // then current-mailbox repository.
    return new CurrentLettersHelper(
        dbFolderRepositoryProvider.get(),
        dbMessageRepositoryProvider.get(),
        currentRepositoryProvider.get());
  }

  /**
   * Static creation method that simply wraps the three providers in a new factory, the same as
   * calling the constructor.
   */
  public static CurrentLettersHelper_Factory create(
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IDBMessageRepository> dbMessageRepositoryProvider,
      Provider<ICurrentMailboxInfoRepository> currentRepositoryProvider) {
    return new CurrentLettersHelper_Factory(
        dbFolderRepositoryProvider, dbMessageRepositoryProvider, currentRepositoryProvider);
  }
}
