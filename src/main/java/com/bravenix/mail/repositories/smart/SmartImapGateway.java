/*
 * Skips IMAP server work for the smart account and its folders: loads emit nothing, folder lists
 * are empty and write operations complete at once. All other accounts pass to the inherited
 * gateway. Each override checks the id through ISmartRepository at call time.
 */
package com.bravenix.mail.repositories.smart;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.protocol.controller.IMailBoxController;
import com.bravenix.mail.protocol.imap.ImapGateway;
import com.bravenix.mail.requests.MessagesLoadResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import javax.mail.Flags;
import javax.mail.internet.MimeMessage;


public class SmartImapGateway extends ImapGateway {

    private final ISmartRepository smartRepository;

    public SmartImapGateway(ISmartRepository smartRepository, IMailBoxController mailBoxController) {
        super(mailBoxController);
        this.smartRepository = smartRepository;
    }

    @Override
    public Observable<MessagesLoadResponse> getNewMessages(Folder folder) {
        // No server fetch happens for a smart folder; the Observable completes without emitting
        // any MessagesLoadResponse.
        return smartRepository.isSmartFolder(folder.getId())
                ? Observable.empty()
                : super.getNewMessages(folder);
    }

    @Override
    public Completable downloadOldMessages(Folder folder) {
        return smartRepository.isSmartFolder(folder.getId())
                ? Completable.complete()
                : super.downloadOldMessages(folder);
    }

    @Override
    public Single<List<Folder>> getFolders(Account account) {
        return smartRepository.isSmartAccount(account.getId())
                ? Single.just(Collections.emptyList())
                : super.getFolders(account);
    }

    /**
     * Moving a message for the smart account does nothing but still reports success, so callers
     * carry on as though it completed.
     */
    @Override
    public Completable moveMessage(Account account, MimeMessage mimeMessage,
                           int newFolderType, Flags.Flag... flagToAdd) {
        return smartRepository.isSmartAccount(account.getId())
                ? Completable.complete()
                : super.moveMessage(account, mimeMessage, newFolderType, flagToAdd);
    }

    /**
     * This override uses the RxJava 1 rx.Completable type, unlike the others. The no-op must
     * therefore come from rx.Completable.complete() to match the parent's return type.
     */
    @Override
    public rx.Completable createFolder(Account account, String folderName) {
        return smartRepository.isSmartAccount(account.getId())
                ? rx.Completable.complete()
                : super.createFolder(account, folderName);
    }

    @Override
    public Completable deleteFolder(Account account, Folder folder) {
        return smartRepository.isSmartAccount(account.getId())
                ? Completable.complete()
                : super.deleteFolder(account, folder);
    }

    /**
     * Same skip as the other folder operations, written as an early return.
     */
    @Override
    public Completable renameFolder(Account account, String oldFolderName, String newFolderName) {
        if (smartRepository.isSmartAccount(account.getId()))
            return Completable.complete();

        return super.renameFolder(account, oldFolderName, newFolderName);
    }
}
