package com.bravenix.mail.data.db.folder;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.folder.UnreadCount;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface FolderDao {

    /**
     * Returns one row id per folder, in argument order. A folder whose account already holds its
     * fullName aborts the call.
     */
    @Insert
    long[] insert(Folder... folders);

    @Update
    void update(Folder... folders);

    @Delete
    void delete(Folder... folders);

    @Query("SELECT * FROM Folder WHERE id = :id")
    Maybe<Folder> getFolderById(long id);

    @Query("SELECT * FROM Folder WHERE accountId = :accountId")
    List<Folder> getFoldersByAccountId(long accountId);

    @Query("SELECT * FROM Folder WHERE accountId = :accountId")
    Flowable<List<Folder>> getFoldersByAccountIdFlowable(long accountId);

    @Query("SELECT * FROM Folder WHERE accountId = :accountId")
    Single<List<Folder>> getFoldersByAccountIdSingle(long accountId);

    @Query("SELECT * FROM Folder WHERE accountId = :accountId AND folderType = :folderType")
    Maybe<Folder> getFolder(long accountId, int folderType);

    @Query("SELECT * FROM Folder WHERE accountId = :accountId AND fullName = :fullName")
    Maybe<Folder> getFolder(long accountId, String fullName);

    /**
     * Folders of the given type across all accounts.
     */
    @Query("SELECT * FROM Folder WHERE folderType = :folderType")
    Flowable<List<Folder>> getFoldersByTypeFlowable(int folderType);

    @Query("SELECT COUNT(*) FROM Folder WHERE parentFolderId = :folderId")
    Single<Integer> getCountOfChildren(long folderId);

    /**
     * Counts the folders of all accounts whose type is none of the given ones.
     */
    @Query("SELECT COUNT(*) FROM Folder WHERE folderType NOT IN (:folderTypes)")
    Single<Integer> getFoldersCountExcludeTypes(int... folderTypes);

    /**
     * Unread messages summed per folder type over all accounts, for the given types. A type with
     * no folder has no row.
     */
    @Query("SELECT folderType, SUM(unreadMessageCount) AS unreadCount FROM Folder WHERE folderType IN (:folderTypes) GROUP BY folderType")
    Flowable<List<UnreadCount>> getUnreadCountFlowable(List<Integer> folderTypes);
}
