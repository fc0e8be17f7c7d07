package com.bravenix.mail.domain.folders;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;

import io.reactivex.a_2;
import io.reactivex.b.h;
import io.reactivex.e_2;
import io.reactivex.g;
import io.reactivex.q;
import io.reactivex.z;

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
    public g<List<Folder>> getFoldersFlowable() {
        // A null current account throws NullPointerException here, before any stream is built.
        Account account = accountInfoRepository.getCurrentAccount();

        return folderRepository.getFoldersByAccountIdFlowable(account.getId());
    }

    @Override
    public a_2 renameFolder(Folder folder, String newNameValue) {
        return z
                .b(() -> new FolderNamesContainer(folder, newNameValue))
                .e(renameFolderNameOnServer(folder));
    }

    @Override
    public a_2 removeFolders(List<Folder> folders) {
        return q.fromIterable(folders)
                .flatMap(folder -> accountRepository.getAccountByIdMaybe(folder.getAccountId())
                                .f(account -> new RemoveFolderContainer(folder, account))
                                .f()
                                .onErrorResumeNext(q.empty())
                )
                .toList()
                .a(this::removeFoldersInternal)
                .c();
    }

    private h<FolderNamesContainer, e_2> renameFolderNameOnServer(Folder folder) {
        // The local row takes the new names first. If the gateway rename reports an error, the
        // rollback handler writes the old names back.
        return folderNamesContainer -> accountRepository
                .getAccountByIdMaybe(folder.getAccountId())
                .b(it -> updateDBFolderName(folder, folderNamesContainer, false))
                .e(account -> imapGateway
                        .renameFolder(account,
                                folderNamesContainer.getOldFullName(),
                                folderNamesContainer.getNewFullName())
                        .a(rollbackIfError(folder, folderNamesContainer))
                );
    }

    final z<?> removeFoldersInternal(List<RemoveFolderContainer> removeFolderContainerList) {
        // Every folder is deleted locally before any server delete starts.
        return q.fromIterable(removeFolderContainerList)
                .doOnNext(container -> folderRepository.delete(container.getFolder()))
                .toList()
                .d(it -> q.fromIterable(removeFolderContainerList))
                .flatMap(container -> imapGateway.deleteFolder(container.getAccount(), container.getFolder())
                                .f()
                                .doOnError(throwable -> folderRepository.save(container.getFolder()))
                                .onErrorReturnItem(container)
                )
                .toList();
    }

    /**
     * Restores the saved previous folder name and full name if some error occurs
     * while renaming on the server.
     */
    private io.reactivex.b.g<Throwable> rollbackIfError(Folder folder, FolderNamesContainer folderNamesContainer) {
        return throwable -> updateDBFolderName(folder, folderNamesContainer, true);
    }

    /**
     * Mutates the passed Folder in place before persisting, so the caller's object shows whichever
     * names were written last.
     */
    private void updateDBFolderName(Folder folder,
                                    FolderNamesContainer folderNamesContainer,
                                    boolean isErrorRollback) {
        folder.setName(isErrorRollback
                ? folderNamesContainer.getOldName()
                : folderNamesContainer.getNewName());

        folder.setFullName(isErrorRollback
                ? folderNamesContainer.getOldFullName()
                : folderNamesContainer.getNewFullName());

        folderRepository.update(folder);
    }
}
