/*
 * Builds the mail list by pairing the stream of current letters with the latest account map, and
 * stamps each letter with its account. It also starts old-message downloads for the folders tied
 * to the current folder, and assembles one letter by chaining message, folder and account lookups.
 * The class keeps no state of its own beyond the injected collaborators.
 */
package com.bravenix.mail.domain.letters;

import android.util.LongSparseArray;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import io.reactivex.Completable;
import io.reactivex.functions.BiFunction;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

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
    public Flowable<List<Letter>> getLettersFlowable() {
        // combineLatest emits only after both sources have emitted once, then re-emits on every
        // change of either, so a new account list re-joins the last letter list.
        return  Flowable.combineLatest(accountsHelper.getAllAccounts(),
                    currentLettersHelper.getCurrentLettersFlowable(),
                    combineAccountAndLetter());
    }

    private BiFunction<LongSparseArray<Account>, List<Letter>, List<Letter>> combineAccountAndLetter() {
        // Letters whose folder's account id is absent from the map are dropped; e.g. 3 letters
        // with one orphan yield a 2-letter list. Kept letters are mutated in place through
        // setAccount.
        return (accounts, letters) -> {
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
    public Completable downloadOldMessages() {
        // Only the first current folder and the first emitted folder list are used, so this
        // completes rather than following later updates. Each folder's download Completable is
        // collected by toList and then merged, so they run together; an empty list completes at
        // once.
        return currentRepository.getCurrentFolderFlowable()
                .firstElement()
                .flatMapPublisher(folder -> dbFolderRepository.getOriginalFoldersFlowable(folder))
                .take(1L)
                .toObservable()
                .flatMap(folders -> Observable.fromIterable(folders))
                .map(folder -> imapGateway.downloadOldMessages(folder))
                .toList()
                .flatMapCompletable(Completable::merge);
    }

    @Override
    public Maybe<Letter> getLetter(long letterId) {
        // Each step is a Maybe, so a missing message, folder or account ends the chain empty
        // instead of failing.
        return dbMessageRepository.getMessageById(letterId)
                .flatMap(message -> dbFolderRepository.getFolderById(message.getFolderId())
                        .flatMap(folder -> accountsHelper.getAccount(folder.getAccountId())
                                .map(account -> new Letter(message, account, folder))));
    }
}
