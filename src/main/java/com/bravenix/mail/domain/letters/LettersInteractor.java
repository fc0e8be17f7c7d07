package com.bravenix.mail.domain.letters;

import android.util.LongSparseArray;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import io.reactivex.a_2;
import io.reactivex.b.c;
import io.reactivex.g;
import io.reactivex.k;
import io.reactivex.q;

import java.util.ArrayList;
import java.util.List;

public class LettersInteractor implements ILettersInteractor {
    private IDBMessageRepository dbMessageRepository;
    private IDBFolderRepository dbFolderRepository;
    private IImapGateway imapGateway;
    private ICurrentMailboxInfoRepository currentRepository;
    private AccountsHelper accountsHelper;
    private CurrentLettersHelper currentLettersHelper;

    public LettersInteractor(IDBMessageRepository dbMessageRepository,
                             IDBFolderRepository dbFolderRepository,
                             IImapGateway imapGateway,
                             ICurrentMailboxInfoRepository currentRepository,
                             AccountsHelper accountsHelper,
                             CurrentLettersHelper currentLettersHelper) {
        this.dbMessageRepository = dbMessageRepository;
        this.dbFolderRepository = dbFolderRepository;
        this.imapGateway = imapGateway;
        this.currentRepository = currentRepository;
        this.accountsHelper = accountsHelper;
        this.currentLettersHelper = currentLettersHelper;
    }

    @Override
    public g<List<Letter>> getLettersFlowable() {
        // Every letter gets its account attached, and letters without a known account are dropped,
        // both in combineAccountAndLetter.
        return  g.a(accountsHelper.getAllAccounts(),
                    currentLettersHelper.getCurrentLettersFlowable(),
                    combineAccountAndLetter());
    }

    private c<LongSparseArray<Account>, List<Letter>, List<Letter>> combineAccountAndLetter() {
        // Keeps the input order and sets the account on the original Letter objects. Letters whose
        // folder's account id is missing from the map are left out. An empty input gives an empty
        // list, and a letter with a null folder throws NullPointerException.
        return (accounts, letters) -> {
            // Sized for the case where every letter has an account, so the list never has to grow.
            List<Letter> resultLetters = new ArrayList<>(letters.size());

            for (Letter letter : letters) {
                Account account = accounts.get(letter.getFolder().getAccountId());

                if (account != null) {
                    letter.setAccount(account);
                    resultLetters.add(letter);
                }
            }

            return resultLetters;
        };

    }

    @Override
    public a_2 downloadOldMessages() {
        // Each original folder of the current folder is passed to imapGateway.downloadOldMessages.
        return currentRepository.getCurrentFolderFlowable()
                .e()
                .c(folder -> dbFolderRepository.getOriginalFoldersFlowable(folder))
                .d(1L)
                .j()
                .flatMap(folders -> q.fromIterable(folders))
                .map(folder -> imapGateway.downloadOldMessages(folder))
                .toList()
                .e(a_2::a);
    }

    @Override
    public k<Letter> getLetter(long letterId) {
        // Chain of lookups: message id, then the message's folder id, then the folder's account
        // id. A Letter is built only when all three are found.
        return dbMessageRepository.getMessageById(letterId)
                .a(message -> dbFolderRepository.getFolderById(message.getFolderId())
                        .a(folder -> accountsHelper.getAccount(folder.getAccountId())
                                .f(account -> new Letter(message, account, folder))));
    }
}
