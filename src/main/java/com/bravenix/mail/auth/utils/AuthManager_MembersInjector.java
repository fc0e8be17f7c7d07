/*
 * Fills the twelve dependency fields of an AuthManager that already exists, as Dagger's
 * MembersInjector for that class. injectMembers reads each stored Provider once and hands the
 * value to a static inject method, which writes it straight into the same-named field of
 * AuthManager. AuthManager_Factory.get() calls these same static methods after building an
 * instance, so both paths wire the object the same way. None of the methods check for null. A null
 * instance fails on the first assignment, and a null value from a provider is stored as it is.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Works like AuthManager_Factory but skips construction, so it can wire an AuthManager built
 * outside Dagger.
 */
public final class AuthManager_MembersInjector implements MembersInjector<AuthManager> {
  /**
   * The twelve provider fields match the factory's one for one. Each is read only inside
   * injectMembers.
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
   * Stores the providers without reading them, so no dependency is resolved until injectMembers
   * runs.
   */
  public AuthManager_MembersInjector(Provider<IResourceInteractor> resourceInteractorProvider,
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
   * Returns the injector under its MembersInjector interface. Parameter order must match the
   * constructor, because all twelve are passed by position.
   */
  public static MembersInjector<AuthManager> create(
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
    return new AuthManager_MembersInjector(resourceInteractorProvider, sqlCreatorProvider,
        accountManagerProvider, dbHelperProvider, cmProvider, smtpGatewayProvider,
        connectionRepositoryProvider, dbAccountRepositoryProvider, dbFolderRepositoryProvider,
        privateDataStoreProvider, systemAccountsRepositoryProvider,
        imapMessagesSyncGatewayProvider);
  }

  /**
   * Overwrites whatever each field held before. Calling it twice on one instance replaces every
   * dependency with fresh provider values rather than keeping the first ones.
   */
  @Override
  public void injectMembers(AuthManager instance) {
    // Each provider is read once per call. The assignments are independent of each other, so their
    // order only matters if a provider throws, in which case the fields before it are already set
    // and the later ones are not.
    injectResourceInteractor(instance, resourceInteractorProvider.get());
    injectSqlCreator(instance, sqlCreatorProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectCm(instance, cmProvider.get());
    injectSmtpGateway(instance, smtpGatewayProvider.get());
    injectConnectionRepository(instance, connectionRepositoryProvider.get());
    injectDbAccountRepository(instance, dbAccountRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectPrivateDataStore(instance, privateDataStoreProvider.get());
    injectSystemAccountsRepository(instance, systemAccountsRepositoryProvider.get());
    injectImapMessagesSyncGateway(instance, imapMessagesSyncGatewayProvider.get());
  }

  /**
   * These static methods write AuthManager's fields directly, so those fields must stay visible
   * within this package. Renaming or hiding a field in AuthManager means changing the matching
   * method here.
   */
  public static void injectResourceInteractor(AuthManager instance,
      IResourceInteractor resourceInteractor) {
    instance.resourceInteractor = resourceInteractor;
  }

  public static void injectSqlCreator(AuthManager instance, SQLCreator sqlCreator) {
    instance.sqlCreator = sqlCreator;
  }

  public static void injectAccountManager(AuthManager instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectDbHelper(AuthManager instance, DataBaseHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * Stores the ConnectivityManager in the field that AuthManager names cm. The short name is kept
   * as it stands because the field is written directly.
   */
  public static void injectCm(AuthManager instance, ConnectivityManager cm) {
    instance.cm = cm;
  }

  public static void injectSmtpGateway(AuthManager instance, ISmtpGateway smtpGateway) {
    instance.smtpGateway = smtpGateway;
  }

  public static void injectConnectionRepository(AuthManager instance,
      IConnectionRepository connectionRepository) {
    instance.connectionRepository = connectionRepository;
  }

  public static void injectDbAccountRepository(AuthManager instance,
      IDBAccountRepository dbAccountRepository) {
    instance.dbAccountRepository = dbAccountRepository;
  }

  public static void injectDbFolderRepository(AuthManager instance,
      IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  /**
   * Stores the private data store exactly as supplied. Because every inject method is static,
   * callers such as AuthManager_Factory can set this one field without building an injector.
   */
  public static void injectPrivateDataStore(AuthManager instance,
      IPrivateDataStore privateDataStore) {
    instance.privateDataStore = privateDataStore;
  }

  public static void injectSystemAccountsRepository(AuthManager instance,
      ISystemAccountsRepository systemAccountsRepository) {
    instance.systemAccountsRepository = systemAccountsRepository;
  }

  /**
   * This is the last of the twelve assignments that injectMembers and AuthManager_Factory.get()
   * both perform, in the same order.
   */
  public static void injectImapMessagesSyncGateway(AuthManager instance,
      IImapMessagesSyncGateway imapMessagesSyncGateway) {
    instance.imapMessagesSyncGateway = imapMessagesSyncGateway;
  }
}
