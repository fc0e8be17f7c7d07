/*
 * Builds the side menu's account and folder lists as Flowables that emit again whenever a database
 * stream or the current mailbox selection emits. getAccounts joins the current account with the
 * stored accounts, and the helper puts the unified entry in front of them. getFolders starts a
 * fresh join for each current account: the stored copy of that account, its sorted folders and the
 * current folder, with the selected folder then marked. Nothing is queried until a caller
 * subscribes.
 */
package com.bravenix.mail.domain.sidemenu;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.sidemenu.SMAccount;
import com.bravenix.mail.model.sidemenu.SMFolder;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Side menu data from the database and the current mailbox selection. Every stream follows its
 * sources, so the menu updates when accounts, folders or the selection change.
 */
public class SideMenuInteractor implements ISideMenuInteractor {
    private final ICurrentMailboxInfoRepository currentMailboxInfoRepository;
    private final IDBAccountRepository dbAccountRepository;
    private final IDBFolderRepository dbFolderRepository;
    private final SideMenuInteractorHelper helper;
    private final SMAccountMapper accountMapper;
    private final SMFolderMapper folderMapper;

    /**
     * Only stores its collaborators; no stream is opened until a returned Flowable is subscribed
     * to.
     */
    public SideMenuInteractor(ICurrentMailboxInfoRepository currentMailboxInfoRepository,
                              IDBAccountRepository dbAccountRepository,
                              IDBFolderRepository dbFolderRepository,
                              SideMenuInteractorHelper helper,
                              SMAccountMapper accountMapper,
                              SMFolderMapper folderMapper) {
        this.currentMailboxInfoRepository = currentMailboxInfoRepository;
        this.dbAccountRepository = dbAccountRepository;
        this.dbFolderRepository = dbFolderRepository;
        this.helper = helper;
        this.accountMapper = accountMapper;
        this.folderMapper = folderMapper;
    }

    @Override
    public Flowable<List<SMAccount>> getAccounts() {
        // combineLatest emits nothing until both sources have emitted once, then again on each
        // later emission of either. With two stored accounts the mapper gets a list of three, with
        // the unified entry first.
        return Flowable.combineLatest(
                currentMailboxInfoRepository.getCurrentAccountFlowable(),
                dbAccountRepository.getAllAccountsListFlowable().map(helper::addSmartAccount),
                accountMapper::map);
    }

    /**
     * Folders of the current account. The account is taken from the stored list so that its
     * outbox problem flag is current.
     */
    @Override
    public Flowable<List<SMFolder>> getFolders() {
        // switchMap drops the inner streams of the previous account, so folders of an account that
        // is no longer current stop reaching the menu. The folder query uses the id of the account
        // that is current at that moment.
        return currentMailboxInfoRepository.getCurrentAccountFlowable()
                .switchMap(current -> Flowable.combineLatest(
                        dbAccountRepository.getAllAccountsListFlowable()
                                .map(accounts -> helper.findAccount(accounts, current)),
                        dbFolderRepository.getFoldersByAccountIdFlowable(current.getId())
                                .map(helper::sortFolders),
                        currentMailboxInfoRepository.getCurrentFolderFlowable(),
                        (account, folders, currentFolder) -> helper.markSelected(
                                folderMapper.map(account, folders), currentFolder)));
    }

    @Override
    public Flowable<Account> getCurrentAccount() {
        return currentMailboxInfoRepository.getCurrentAccountFlowable();
    }
}
