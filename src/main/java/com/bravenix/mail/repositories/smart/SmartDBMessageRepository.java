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

import io.reactivex.a_2;
import io.reactivex.g;
import io.reactivex.k;
import io.reactivex.q;
import io.reactivex.z;

import java.util.Collections;
import java.util.List;

/**
 * Serves the smart account and its folders without touching the database; every other id goes to
 * the superclass unchanged.
 */
public class SmartDBMessageRepository extends DBMessageRepository {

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
    public z<List<Message>> getMessagesByFolderId(long folderId) {
        return smartRepository.isSmartFolder(folderId)
                ? z.a(Collections.emptyList())
                : super.getMessagesByFolderId(folderId);
    }

    @Override
    public g<List<Message>> getMessagesByFoldersFlowable(List<Folder> folders) {
        // One smart folder anywhere in the list short-circuits the whole call, so real folders
        // listed alongside it are skipped too. An empty list falls through to the superclass.
        boolean isSmart = false;
        for (Folder folder : folders) {
            if (smartRepository.isSmartFolder(folder.getId())) {
                isSmart = true;
                break;
            }
        }

        return isSmart ? g.b() : super.getMessagesByFoldersFlowable(folders);
    }

    @Override
    public z<List<Message>> getOutboxMessagesForAccount(long accountId) {
        return smartRepository.isSmartAccount(accountId)
                ? z.a(Collections.emptyList())
                : super.getOutboxMessagesForAccount(accountId);
    }

    @Override
    public z<List<Message>> getMessagesForAccount(long accountId) {
        return smartRepository.isSmartAccount(accountId)
                ? z.a(Collections.emptyList())
                : super.getMessagesForAccount(accountId);
    }

    @Override
    public k<Integer> getUnsentMessageCount(long accountId) {
        return smartRepository.isSmartAccount(accountId)
                ? k.a(0)
                : super.getUnsentMessageCount(accountId);
    }

    @Override
    public z<List<Message>> searchMessages(long accountId, String query) {
        return smartRepository.isSmartAccount(accountId)
                ? z.a(Collections.emptyList())
                : super.searchMessages(accountId, query);
    }

    @Override
    public a_2 resetSendAttemptsForAccount(Account account) {
        // Real accounts reset only themselves; the smart account fans out to every stored account.
        if (!smartRepository.isSmartAccount(account.getId()))
            return super.resetSendAttemptsForAccount(account);

        // For the smart account, reset send attempts of every stored account
        return getDbAccountRepository().getAllAccountListSingle()
                .d(accounts -> q.fromIterable(accounts))
                .map(acc -> super.resetSendAttemptsForAccount(acc))
                .toList()
                .e(results -> a_2.a(results));

    }

    @Override
    public k<Long> getMinUidOfMessageInFolder(long folderId) {
        // Smart folders report 0 as their minimum UID instead of querying.
        return smartRepository.isSmartFolder(folderId)
                ? k.a(Long.valueOf(0))
                : super.getMinUidOfMessageInFolder(folderId);
    }
}
