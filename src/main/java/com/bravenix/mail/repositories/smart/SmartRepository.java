/*
 * Holds one in-memory smart account and its three folders, built once in the constructor and
 * returned as the same instances on every call. An account is recognised by id -1, and a folder by
 * matching one of the ids -1, -2 or -3. The folder check uses only the folder id, not the account
 * id.
 */
package com.bravenix.mail.repositories.smart;

import com.bravenix.mail.R;
import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.utils.IResourceInteractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SmartRepository implements ISmartRepository {

    /**
     * The smart inbox folder uses the same value. The two never clash because accounts and folders
     * are compared in separate checks.
     */
    private static final long ACCOUNT_ID = -1;
    private static final long FOLDER_INBOX_ID = -1;
    private static final long FOLDER_SENT_ID = -2;
    private static final long FOLDER_DRAFT_ID = -3;

    private final IResourceInteractor resourceInteractor;
    private final Account smartAccount;
    private final List<Folder> folders;

    @Inject
    public SmartRepository(IResourceInteractor resourceInteractor) {
        // Must be assigned before createSmartAccount runs, because that method reads a string
        // through it; in the reverse order the constructor would throw a NullPointerException.
        this.resourceInteractor = resourceInteractor;
        smartAccount = createSmartAccount();
        folders = createSmartFolders();
    }

    @Override
    public Account getSmartAccount() {
        return smartAccount;
    }

    @Override
    public boolean isSmartAccount(long accountId) {
        return accountId == ACCOUNT_ID;
    }

    @Override
    public List<Folder> getSmartFolders() {
        return folders;
    }

    @Override
    public boolean isSmartFolder(long folderId) {
        return getSmartFolder(folderId) != null;
    }

    @Override
    public Folder getSmartFolder(long folderId) {
        // Linear scan of the three folders that returns null when none matches. For example, -2
        // yields the sent folder and 5 yields null, which isSmartFolder turns into false.
        Folder folder = null;
        for (Folder f : folders) {
            if (f.getId() == folderId) {
                folder = f;
                break;
            }
        }
        return folder;
    }

    private Account createSmartAccount() {
        String smartString = resourceInteractor.getString(R.string.name_of_smart);

        Account account = new Account();
        account.setId(ACCOUNT_ID);
        account.setAccountType(AccountType.SMART);
        account.setHasOutboxProblem(false);
        account.setName(smartString);
        account.setEmail(smartString);
        account.setStatus(AccountStatus.NORMAL);

        return account;
    }

    private List<Folder> createSmartFolders() {
        List<Folder> folders = new ArrayList<>(3);
        folders.add(createSmartFolder(FOLDER_INBOX_ID, 4));
        folders.add(createSmartFolder(FOLDER_SENT_ID, 0));
        folders.add(createSmartFolder(FOLDER_DRAFT_ID, 3));

        // Wrapped as unmodifiable so callers of getSmartFolders cannot add folders to or remove
        // them from the shared list.
        return Collections.unmodifiableList(folders);
    }

    private Folder createSmartFolder(long id, int folderType) {
        Folder folder = new Folder();
        folder.setId(id);
        folder.setAccountId(ACCOUNT_ID);
        folder.setFolderType(folderType);
        return folder;
    }
}
