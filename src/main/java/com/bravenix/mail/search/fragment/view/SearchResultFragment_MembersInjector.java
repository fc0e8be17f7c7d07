/*
 * Dagger member injector that fills six non-private fields of a SearchResultFragment from
 * providers. An instance keeps one provider per dependency. On injectMembers it asks each provider
 * for a value and hands it to the matching static inject method. The static methods can also be
 * called alone to set a single field. Nothing is checked, so a provider that returns null leaves
 * that field null.
 */
package com.bravenix.mail.search.fragment.view;

import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultFragment_MembersInjector implements MembersInjector<SearchResultFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call gets whatever each provider
   * returns at that moment, fresh or shared as the provider decides.
   */
  private final Provider<IImapGateway> imapGatewayProvider;

  private final Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider;

  private final Provider<IDBAccountRepository> accountRepositoryProvider;

  private final Provider<IDBFolderRepository> dbFolderRepositoryProvider;

  private final Provider<IDBMessageRepository> dbMessageRepositoryProvider;

  private final Provider<IRx2Scheduler> rx2SchedulerProvider;

  /**
   * Arguments must be given in this order; all six are Provider types, so a swapped pair of the
   * same type would compile but fill the wrong field.
   */
  public SearchResultFragment_MembersInjector(Provider<IImapGateway> imapGatewayProvider, Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider, Provider<IDBAccountRepository> accountRepositoryProvider, Provider<IDBFolderRepository> dbFolderRepositoryProvider, Provider<IDBMessageRepository> dbMessageRepositoryProvider, Provider<IRx2Scheduler> rx2SchedulerProvider) {
    this.imapGatewayProvider = imapGatewayProvider;
    this.accountInfoRepositoryProvider = accountInfoRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.dbFolderRepositoryProvider = dbFolderRepositoryProvider;
    this.dbMessageRepositoryProvider = dbMessageRepositoryProvider;
    this.rx2SchedulerProvider = rx2SchedulerProvider;
  }

  /**
   * Static factory equivalent to the constructor; it returns the MembersInjector interface type.
   */
  public static MembersInjector<SearchResultFragment> create(Provider<IImapGateway> imapGatewayProvider, Provider<ICurrentMailboxInfoRepository> accountInfoRepositoryProvider, Provider<IDBAccountRepository> accountRepositoryProvider, Provider<IDBFolderRepository> dbFolderRepositoryProvider, Provider<IDBMessageRepository> dbMessageRepositoryProvider, Provider<IRx2Scheduler> rx2SchedulerProvider) {
    return new SearchResultFragment_MembersInjector(imapGatewayProvider, accountInfoRepositoryProvider, accountRepositoryProvider, dbFolderRepositoryProvider, dbMessageRepositoryProvider, rx2SchedulerProvider);
  }

  @Override
  public void injectMembers(SearchResultFragment instance) {
    injectImapGateway(instance, imapGatewayProvider.get());
    injectAccountInfoRepository(instance, accountInfoRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectDbFolderRepository(instance, dbFolderRepositoryProvider.get());
    injectDbMessageRepository(instance, dbMessageRepositoryProvider.get());
    injectRx2Scheduler(instance, rx2SchedulerProvider.get());
  }

  /**
   * Each static injector writes one field directly and overwrites any existing value, so repeated
   * calls leave the last value in place.
   */
  public static void injectImapGateway(SearchResultFragment instance, IImapGateway imapGateway) {
    instance.imapGateway = imapGateway;
  }

  public static void injectAccountInfoRepository(SearchResultFragment instance, ICurrentMailboxInfoRepository accountInfoRepository) {
    instance.accountInfoRepository = accountInfoRepository;
  }

  public static void injectAccountRepository(SearchResultFragment instance, IDBAccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectDbFolderRepository(SearchResultFragment instance, IDBFolderRepository dbFolderRepository) {
    instance.dbFolderRepository = dbFolderRepository;
  }

  public static void injectDbMessageRepository(SearchResultFragment instance, IDBMessageRepository dbMessageRepository) {
    instance.dbMessageRepository = dbMessageRepository;
  }

  public static void injectRx2Scheduler(SearchResultFragment instance, IRx2Scheduler rx2Scheduler) {
    instance.rx2Scheduler = rx2Scheduler;
  }
}
