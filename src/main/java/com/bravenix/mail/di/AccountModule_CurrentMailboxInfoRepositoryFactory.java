/*
 * Factory that builds the mailbox-info repository. It resolves each of its five dependencies from
 * a Provider and passes them to AccountModule.currentMailboxInfoRepository. The module method both
 * constructs the repository and calls init() on it, and get() keeps no instance of its own, so
 * each call to get() produces a new, initialised repository. create() assembles the factory from
 * the module and its providers. The static proxy calls the module method directly with
 * dependencies that are already resolved. Every path rejects a null result.
 */
package com.bravenix.mail.di;

import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_CurrentMailboxInfoRepositoryFactory
    implements Factory<ICurrentMailboxInfoRepository> {
  private final AccountModule module;

  private final Provider<ISmartRepository> smartRepositoryProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IResourceInteractor> resourceInteractorProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  /**
   * Stores the module and one provider per dependency; nothing is resolved while the factory is
   * being built.
   */
  public AccountModule_CurrentMailboxInfoRepositoryFactory(
      AccountModule module,
      Provider<ISmartRepository> smartRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IResourceInteractor> resourceInteractorProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.module = module;
    this.smartRepositoryProvider = smartRepositoryProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.resourceInteractorProvider = resourceInteractorProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  @Override
  public ICurrentMailboxInfoRepository get() {
    // Each provider is asked for its value only here, so dependencies are resolved on every call
    // to get(), not when the factory is created. The arguments follow the parameter order of the
    // module method.
    return Preconditions.checkNotNull(
        module.currentMailboxInfoRepository(
            smartRepositoryProvider.get(),
            dbAccountRepositoryProvider.get(),
            dbFolderRepositoryProvider.get(),
            resourceInteractorProvider.get(),
            rx2SchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountModule_CurrentMailboxInfoRepositoryFactory create(
      AccountModule module,
      Provider<ISmartRepository> smartRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IResourceInteractor> resourceInteractorProvider,
      Provider<IRx2Scheduler> rx2SchedulerProvider) {
    // Creating the factory resolves no dependencies and does not build a repository.
    return new AccountModule_CurrentMailboxInfoRepositoryFactory(
        module,
        smartRepositoryProvider,
        dbAccountRepositoryProvider,
        dbFolderRepositoryProvider,
        resourceInteractorProvider,
        rx2SchedulerProvider);
  }

  /** Proxies {@link AccountModule#currentMailboxInfoRepository(ISmartRepository, IDBAccountRepository, IDBFolderRepository, IResourceInteractor, IRx2Scheduler)}. */
  public static ICurrentMailboxInfoRepository proxyCurrentMailboxInfoRepository(
      AccountModule instance,
      ISmartRepository smartRepository,
      IDBAccountRepository dbAccountRepository,
      IDBFolderRepository dbFolderRepository,
      IResourceInteractor resourceInteractor,
      IRx2Scheduler rx2Scheduler) {
    // Bypasses the providers and uses the arguments as given. The module method still calls init()
    // on the new repository, and a null return fails the same check as in get().
    return Preconditions.checkNotNull(
        instance.currentMailboxInfoRepository(
            smartRepository, dbAccountRepository, dbFolderRepository, resourceInteractor, rx2Scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
