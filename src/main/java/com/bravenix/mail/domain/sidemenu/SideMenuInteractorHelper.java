package com.bravenix.mail.domain.sidemenu;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.sidemenu.SMFolder;
import com.bravenix.mail.repositories.smart.ISmartRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List shaping for the side menu: the unified ("smart") account entry, folder order and the
 * selected folder.
 */
public class SideMenuInteractorHelper {

    /**
     * The unified account is offered once more than this many accounts exist, the same rule the
     * current-mailbox repository uses to pick it.
     */
    private static final int MIN_ACCOUNTS_FOR_SMART = 1;

    private final ISmartRepository smartRepository;

    public SideMenuInteractorHelper(ISmartRepository smartRepository) {
        this.smartRepository = smartRepository;
    }

    /**
     * Returns a new list with the unified account first when there is more than one account. Its
     * unread count is the sum of the accounts' inbox unread counts.
     */
    public List<Account> addSmartAccount(List<Account> accounts) {
        List<Account> result = new ArrayList<>(accounts.size() + 1);
        if (accounts.size() > MIN_ACCOUNTS_FOR_SMART) {
            int unreadCount = 0;
            for (Account account : accounts) {
                unreadCount += account.getUnreadMessageCount();
            }
            Account smartAccount = smartRepository.getSmartAccount();
            smartAccount.setUnreadMessageCount(unreadCount);
            result.add(smartAccount);
        }
        result.addAll(accounts);
        return result;
    }

    /**
     * The stored copy of the account from the list, or the account itself when the list does not
     * hold it (the unified account is never stored).
     */
    public Account findAccount(List<Account> accounts, Account account) {
        for (Account item : accounts) {
            if (item.getId() == account.getId()) {
                return item;
            }
        }
        return account;
    }

    /**
     * A sorted copy, in Folder's natural (folder type) order.
     */
    public List<Folder> sortFolders(List<Folder> folders) {
        List<Folder> result = new ArrayList<>(folders);
        Collections.sort(result);
        return result;
    }

    /**
     * Marks the folder with the current folder's id as selected and every other as not selected.
     */
    public List<SMFolder> markSelected(List<SMFolder> folders, Folder currentFolder) {
        for (SMFolder folder : folders) {
            folder.setSelected(folder.getId() == currentFolder.getId());
        }
        return folders;
    }
}
