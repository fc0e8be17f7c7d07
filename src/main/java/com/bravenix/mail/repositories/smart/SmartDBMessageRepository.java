/*
 * Answers message queries for the aggregated smart account and its folders with fixed empty or
 * zero results instead of reading storage; every other id goes to the inherited database
 * repository. Each override asks ISmartRepository whether the id is the smart one, and that check
 * runs when the method is called, not when the returned stream is subscribed. Resetting send
 * attempts is the one override that does real work for the smart account: it runs the reset for
 * every stored account.
 */
package com.bravenix.mail.repositories.smart;

import com.bravenix.mail.data.db.message.dao.MessageContactJoinDao;
import com.bravenix.mail.data.db.message.dao.MessageDao;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.DBMessageRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class SmartDBMessageRepository extends DBMessageRepository {

    /**
     * Source of the smart account and smart folder id checks used by every override below.
     */
    private final ISmartRepository smartRepository;

    public SmartDBMessageRepository(ISmartRepository smartRepository, MessageDao messageDao,
                                    MessageContactJoinDao messageContactJoinDao,
                                    IDBAccountRepository dbAccountRepository,
                                    IDBFolderRepository dbFolderRepository,
                                    IImapGateway imapGateway,
                                    IRx2Scheduler rx2Scheduler) {
        super(messageDao, messageContactJoinDao, dbAccountRepository, dbFolderRepository, imapGateway,
                rx2Scheduler);
        this.smartRepository = smartRepository;
    }

    @Override
    public Single<List<Message>> getMessagesByFolderId(long folderId) {
        // For a smart folder id the DAO is not queried; the Single emits an empty list and
        // completes.
        return smartRepository.isSmartFolder(folderId)
                ? Single.just(Collections.emptyList())
                : super.getMessagesByFolderId(folderId);
    }

    @Override
    public Flowable<List<Message>> getMessagesByFoldersFlowable(List<Folder> folders) {
        // If any one folder in the list is smart, the whole call returns Flowable.empty(), even
        // when the other folders are real. That stream completes without emitting a list, unlike
        // the Single overrides, which emit an empty list. An empty folders list finds no smart
        // folder and goes to the parent, and a null list throws in the loop.
        boolean isSmart = false;
        for (Folder folder : folders) {
            if (smartRepository.isSmartFolder(folder.getId())) {
                isSmart = true;
                break;
            }
        }

        return isSmart ? Flowable.empty() : super.getMessagesByFoldersFlowable(folders);
    }

    @Override
    public Single<List<Message>> getOutboxMessagesForAccount(long accountId) {
        return smartRepository.isSmartAccount(accountId)
                ? Single.just(Collections.emptyList())
                : super.getOutboxMessagesForAccount(accountId);
    }

    @Override
    public Single<List<Message>> getMessagesForAccount(long accountId) {
        return smartRepository.isSmartAccount(accountId)
                ? Single.just(Collections.emptyList())
                : super.getMessagesForAccount(accountId);
    }

    @Override
    public Maybe<Integer> getUnsentMessageCount(long accountId) {
        // The smart account reports a count of 0 as a value, so subscribers receive a count rather
        // than an empty Maybe.
        return smartRepository.isSmartAccount(accountId)
                ? Maybe.just(0)
                : super.getUnsentMessageCount(accountId);
    }

    @Override
    public Single<List<Message>> searchMessages(long accountId, String query) {
        return smartRepository.isSmartAccount(accountId)
                ? Single.just(Collections.emptyList())
                : super.searchMessages(accountId, query);
    }

    @Override
    public Completable resetSendAttemptsForAccount(Account account) {
        // For the smart account, each stored account is mapped to the parent's reset Completable.
        // Calling super directly means the smart check is not run again. The Completables are
        // collected into a list and merged, so the result completes once all resets finish, fails
        // on the first error, and completes at once if no accounts are stored.
        if (!smartRepository.isSmartAccount(account.getId()))
            return super.resetSendAttemptsForAccount(account);

        // For the smart account, reset send attempts of every stored account
        return getDbAccountRepository().getAllAccountListSingle()
                .flatMapObservable(accounts -> Observable.fromIterable(accounts))
                .map(acc -> super.resetSendAttemptsForAccount(acc))
                .toList()
                .flatMapCompletable(results -> Completable.merge(results));

    }

    @Override
    public Maybe<Long> getMinUidOfMessageInFolder(long folderId) {
        // A smart folder reports a minimum UID of 0 as a value, not an empty Maybe.
        return smartRepository.isSmartFolder(folderId)
                ? Maybe.just(Long.valueOf(0))
                : super.getMinUidOfMessageInFolder(folderId);
    }
}
