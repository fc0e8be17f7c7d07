/*
 * Builds fully wired AuthManager instances for Dagger. get() creates an empty AuthManager through
 * its no-argument constructor, then fills each of its twelve dependencies by pulling a value from
 * the matching Provider and passing it to the static setter of the same name on
 * AuthManager_MembersInjector. Both classes therefore assign the same fields the same way. The
 * only state is the set of providers captured at construction. The providers are read on every
 * get() call, not when the factory is built.
 */
package com.bravenix.mail.auth.utils;

import android.accounts.AccountManager;
import android.net.ConnectivityManager;

import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.SQLCreator;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.protocol.smtp.ISmtpGateway;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.utils.IResourceInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Acts as the Dagger Factory for AuthManager, so Dagger can obtain instances through get() without
 * knowing how they are assembled.
 */
public final class AuthManager_Factory implements Factory<AuthManager> {
  /**
   * Each provider field feeds one AuthManager field of the same name. It stays final so one
   * factory always draws from the same bindings.
   */
  private final Provider<IResourceInteractor> resourceInteractorProvider;

  private final Provider<SQLCreator> sqlCreatorProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<DataBaseHelper> dbHelperProvider;

  private final Provider<ConnectivityManager> cmProvider;

  private final Provider<ISmtpGateway> smtpGatewayProvider;

  private final Provider<IConnectionRepository> connectionRepositoryProvider;

  private final Provider<IDBAccountRepository> dbAccountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IPrivateDataStore> privateDataStoreProvider;

  private final Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider;

  private final Provider<IImapMessagesSyncGateway> imapMessagesSyncGatewayProvider;

  /**
   * Only stores the providers and never calls get() on them. A provider whose dependency cannot
   * yet be produced fails later, when get() is called, not here.
   */
  public AuthManager_Factory(Provider<IResourceInteractor> resourceInteractorProvider,
      Provider<SQLCreator> sqlCreatorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<DataBaseHelper> dbHelperProvider,
      Provider<ConnectivityManager> cmProvider,
      Provider<ISmtpGateway> smtpGatewayProvider,
      Provider<IConnectionRepository> connectionRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider,
      Provider<IImapMessagesSyncGateway> imapMessagesSyncGatewayProvider) {
    this.resourceInteractorProvider = resourceInteractorProvider;
    this.sqlCreatorProvider = sqlCreatorProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.cmProvider = cmProvider;
    this.smtpGatewayProvider = smtpGatewayProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.dbAccountRepositoryProvider = dbAccountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.privateDataStoreProvider = privateDataStoreProvider;
    this.systemAccountsRepositoryProvider = systemAccountsRepositoryProvider;
    this.imapMessagesSyncGatewayProvider = imapMessagesSyncGatewayProvider;
  }

  /**
   * Each call builds a new AuthManager. Whether two calls share a dependency object is up to the
   * bindings behind the providers, not this method.
   */
  @Override
  public AuthManager get() {
    // Until the injection calls below run, every dependency field of the new instance stays unset.
    // Nothing may use the instance before this method returns it.
    AuthManager instance = newAuthManager();
    // Each provider is read exactly once per get() call. The setters are plain assignments that do
    // not depend on one another, so the order here does not change the result.
    AuthManager_MembersInjector.injectResourceInteractor(instance, resourceInteractorProvider.get());
    AuthManager_MembersInjector.injectSqlCreator(instance, sqlCreatorProvider.get());
    AuthManager_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    AuthManager_MembersInjector.injectDbHelper(instance, dbHelperProvider.get());
    AuthManager_MembersInjector.injectCm(instance, cmProvider.get());
    AuthManager_MembersInjector.injectSmtpGateway(instance, smtpGatewayProvider.get());
    AuthManager_MembersInjector
        .injectConnectionRepository(instance, connectionRepositoryProvider.get());
    AuthManager_MembersInjector
        .injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    AuthManager_MembersInjector
        .injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    AuthManager_MembersInjector.injectPrivateDataStore(instance, privateDataStoreProvider.get());
    AuthManager_MembersInjector
        .injectSystemAccountsRepository(instance, systemAccountsRepositoryProvider.get());
    AuthManager_MembersInjector
        .injectImapMessagesSyncGateway(instance, imapMessagesSyncGatewayProvider.get());
    // The instance is returned only after all twelve assignments have run. A provider that throws
    // ends the call before this return, and the partly filled instance is dropped.
    return instance;
  }

  /**
   * Static entry point that passes the same twelve providers, in the same order, to the
   * constructor. A new dependency needs a parameter added in both places and in the same position.
   */
  public static AuthManager_Factory create(
      Provider<IResourceInteractor> resourceInteractorProvider,
      Provider<SQLCreator> sqlCreatorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<DataBaseHelper> dbHelperProvider,
      Provider<ConnectivityManager> cmProvider,
      Provider<ISmtpGateway> smtpGatewayProvider,
      Provider<IConnectionRepository> connectionRepositoryProvider,
      Provider<IDBAccountRepository> dbAccountRepositoryProvider,
      Provider<IDBFolderRepository> dbFolderRepositoryProvider,
      Provider<IPrivateDataStore> privateDataStoreProvider,
      Provider<ISystemAccountsRepository> systemAccountsRepositoryProvider,
      Provider<IImapMessagesSyncGateway> imapMessagesSyncGatewayProvider) {
    return new AuthManager_Factory(resourceInteractorProvider, sqlCreatorProvider,
        accountManagerProvider, dbHelperProvider, cmProvider, smtpGatewayProvider,
        connectionRepositoryProvider, dbAccountRepositoryProvider, dbFolderRepositoryProvider,
        privateDataStoreProvider, systemAccountsRepositoryProvider,
        imapMessagesSyncGatewayProvider);
  }

  /**
   * Relies on AuthManager having a no-argument constructor that this package can reach. The object
   * it returns has no dependencies set, which is why get() wires it straight away.
   */
  public static AuthManager newAuthManager() {
    return new AuthManager();
  }
}
