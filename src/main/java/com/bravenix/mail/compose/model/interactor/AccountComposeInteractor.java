/*
 * Resolves accounts for the compose screen from the account, current-mailbox, folder and message
 * repositories. Lookups by id return plain values synchronously, while the current account comes
 * back as a Maybe built from the first emission of the current-account stream. To find the account
 * of a message, the code walks from the message to its folder and then to the folder's account,
 * blocking on each repository call along the way.
 */
package com.bravenix.mail.compose.model.interactor;

import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import io.reactivex.Maybe;

import java.util.LinkedList;

public class AccountComposeInteractor
        implements IComposeContractor.IAccountComposeInteractor {
    private final IDBAccountRepository accountRepository;
    private final IDBMessageRepository dbMessageRepository;
    private final ICurrentMailboxInfoRepository accountInfoRepository;
    private final IDBFolderRepository dbFolderRepository;

    public AccountComposeInteractor(ICurrentMailboxInfoRepository accountInfoRepository,
                                    IDBAccountRepository accountRepository,
                                    IDBFolderRepository dbFolderRepository,
                                    IDBMessageRepository dbMessageRepository) {
        this.accountInfoRepository = accountInfoRepository;
        this.accountRepository = accountRepository;
        this.dbFolderRepository = dbFolderRepository;
        this.dbMessageRepository = dbMessageRepository;
    }

    @Override
    public Account getCurrentAccount(int accId) {
        return accountRepository.getAccountById(accId);
    }

    @Override
    public Maybe<Account> getCurrentAccount() {
        // firstElement takes only the first emitted current account, so the Maybe completes rather
        // than following later switches. The emitted object is used only for its id, and the
        // account is then reloaded from the account repository.
        return accountInfoRepository.getCurrentAccountFlowable().firstElement()
                                    .flatMap(account -> accountRepository.getAccountByIdMaybe(account.getId()));
    }

    @Override
    public Account getAccountForMessage(long id) {
        // Stays null when either the message or its folder is not found, so callers must handle a
        // null result.
        Account res = null;
        // blockingGet waits for the repository on the calling thread and yields null when the
        // Maybe is empty, which the null checks below rely on.
        Message m = dbMessageRepository.getMessageById(id).blockingGet();

        if(m != null) {
            Folder f = dbFolderRepository.getFolderById(m.getFolderId()).blockingGet();

            if(f != null)
                res = accountRepository.getAccountById(f.getAccountId());
        }

        return res;
    }

    @Override
    public LinkedList<Account> getAllAvailableAccounts() {
        // Wrapped in a newly built LinkedList to match the declared return type.
        return new LinkedList<>(accountRepository.getAllAccounts());
    }
}
