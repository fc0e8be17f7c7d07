package com.bravenix.mail.repositories.smart;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;

import java.util.List;

public interface ISmartRepository {

    /**
     * Check if account with accountId is smart account
     * @param accountId - account id
     * @return true if smart account
     */
    boolean isSmartAccount(long accountId);

    /**
     * Get list of all smart folders
     * @return list of all smart folders
     */
    List<Folder> getSmartFolders();

    /**
     * Check if folder with id folderId is smart folder
     * @param folderId - folder id
     * @return true if smart folder
     */
    boolean isSmartFolder(long folderId);

    /**
     * Get smart folder by id
     * @param id - folder id
     * @return smart folder
     */
    Folder getSmartFolder(long id);

    /**
     * Get smart account
     * @return smart account
     */
    Account getSmartAccount();


}
