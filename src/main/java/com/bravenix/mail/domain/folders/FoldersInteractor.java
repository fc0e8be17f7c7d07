/*
 * Keeps folders in the local database and on the IMAP server in step for mail accounts. Listing
 * reads the current account's folders from the database only. Rename and removal change the
 * database first and then call the server. For each folder whose server call fails, the database
 * change is undone. Before any server call, each folder's account is looked up by its account id.
 */
package com.bravenix.mail.domain.folders;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class FoldersInteractor implements IFoldersInteractor {

    private final ICurrentMailboxInfoRepository accountInfoRepository;
    private final IDBAccountRepository accountRepository;
    private final IDBFolderRepository folderRepository;
    private final IImapGateway imapGateway;

    public FoldersInteractor(ICurrentMailboxInfoRepository accountInfoRepository,
                             IDBAccountRepository accountRepository,
                             IDBFolderRepository folderRepository,
                             IImapGateway imapGateway) {
        this.accountInfoRepository = accountInfoRepository;
        this.accountRepository = accountRepository;
        this.folderRepository = folderRepository;
        this.imapGateway = imapGateway;
    }

    @Override
    public Flowable<List<Folder>> getFoldersFlowable() {
        // The current account is read when this method is called, not on subscription. The
        // returned stream stays bound to that account even if the current account changes later.
        Account account = accountInfoRepository.getCurrentAccount();

        return folderRepository.getFoldersByAccountIdFlowable(account.getId());
    }

    @Override
    public Completable renameFolder(Folder folder, String newNameValue) {
        // The names container is built on subscription, before the database update below mutates
        // the folder. That makes it the only source of the old names used for rollback.
        return Single
                .fromCallable(() -> new FolderNamesContainer(folder, newNameValue))
                .flatMapCompletable(renameFolderNameOnServer(folder));
    }

    @Override
    public Completable removeFolders(List<Folder> folders) {
        // Folders whose account lookup errors or finds nothing are dropped and not removed at all.
        // For example, three folders with one failing lookup yield two containers, and the
        // Completable still completes normally.
        return Observable.fromIterable(folders)
                .flatMap(folder -> accountRepository.getAccountByIdMaybe(folder.getAccountId())
                                .map(account -> new RemoveFolderContainer(folder, account))
                                .toObservable()
                                .onErrorResumeNext(Observable.empty())
                )
                .toList()
                .flatMap(this::removeFoldersInternal)
                .ignoreElement();
    }

    private Function<FolderNamesContainer, CompletableSource> renameFolderNameOnServer(Folder folder) {
        // The database is updated before the server call. If no account is found, nothing is
        // renamed and the Completable completes. A server error triggers the rollback, but
        // doOnError does not consume it, so the error still reaches the caller.
        return folderNamesContainer -> accountRepository
                .getAccountByIdMaybe(folder.getAccountId())
                .doOnSuccess(it -> updateDBFolderName(folder, folderNamesContainer, false))
                .flatMapCompletable(account -> imapGateway
                        .renameFolder(account,
                                folderNamesContainer.getOldFullName(),
                                folderNamesContainer.getNewFullName())
                        .doOnError(rollbackIfError(folder, folderNamesContainer))
                );
    }

    final Single<?> removeFoldersInternal(List<RemoveFolderContainer> removeFolderContainerList) {
        // The inner toList makes every local delete run before any server delete starts. A server
        // failure saves that folder back and is replaced by an item, so server errors never fail
        // this Single. An empty list just emits an empty list.
        return Observable.fromIterable(removeFolderContainerList)
                .doOnNext(container -> folderRepository.delete(container.getFolder()))
                .toList()
                .flatMapObservable(it -> Observable.fromIterable(removeFolderContainerList))
                .flatMap(container -> imapGateway.deleteFolder(container.getAccount(), container.getFolder())
                                .toObservable()
                                .doOnError(throwable -> folderRepository.save(container.getFolder()))
                                .onErrorReturnItem(container)
                )
                .toList();
    }

    /**
     * Restores the saved previous folder name and full name if some error occurs
     * while renaming on the server.
     */
    private io.reactivex.functions.Consumer<Throwable> rollbackIfError(Folder folder, FolderNamesContainer folderNamesContainer) {
        return throwable -> updateDBFolderName(folder, folderNamesContainer, true);
    }

    private void updateDBFolderName(Folder folder,
                                    FolderNamesContainer folderNamesContainer,
                                    boolean isErrorRollback) {
        // The passed folder object is changed in place before being persisted, so anyone holding
        // that reference sees the new or restored names.
        folder.setName(isErrorRollback
                ? folderNamesContainer.getOldName()
                : folderNamesContainer.getNewName());

        folder.setFullName(isErrorRollback
                ? folderNamesContainer.getOldFullName()
                : folderNamesContainer.getNewFullName());

        folderRepository.update(folder);
    }
}
