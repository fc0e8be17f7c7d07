package com.bravenix.mail.repositories.folder;

import com.bravenix.mail.model.folder.Folder;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Stores the folders of the mail accounts in the database. getFoldersByAccountId blocks the
 * calling thread.
 */
public interface IDBFolderRepository {

    Maybe<Folder> getFolderById(long id);

    Flowable<List<Folder>> getFoldersByAccountIdFlowable(long accountId);

    /**
     * The real folders behind the given one: the folder itself, or for a folder of the unified
     * account every folder of its type.
     */
    Flowable<List<Folder>> getOriginalFoldersFlowable(Folder folder);

    Single<List<Folder>> getFoldersByAccountIdSingle(long accountId);

    Single<Boolean> hasChildren(long folderId);

    List<Folder> getFoldersByAccountId(long accountId);

    Maybe<Folder> getFolder(long accountId, int folderType);

    Maybe<Folder> getFolder(long accountId, String fullName);

    /**
     * Implementations set generated ids on the passed folders.
     */
    void save(Folder... folder);

    void update(Folder... folder);

    void delete(Folder... folder);

    /**
     * Saves the local outbox and the inbox of a new account.
     */
    void createDefaultFoldersForAccount(long accountId);

    /**
     * True when the account has no folders besides the default outbox and inbox.
     */
    Single<Boolean> isFoldersEmptyForAccount(long accountId);
}
