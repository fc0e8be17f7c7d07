/*
 * Serves the smart account's folders from the smart repository and everything else from the
 * database repository it extends. Each read checks whether the account or folder id is smart. If
 * it is, the read answers from the in-memory smart folders or from aggregate DAO queries;
 * otherwise it delegates to super. Writes filter out smart folders by id, so only ordinary folders
 * reach the database.
 */
package com.bravenix.mail.repositories.smart;

import android.annotation.SuppressLint;

import com.bravenix.mail.data.db.folder.FolderDao;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.folder.UnreadCount;
import com.bravenix.mail.repositories.folder.DBFolderRepository;
import com.bravenix.mail.utils.IResourceInteractor;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SmartDBFolderRepository extends DBFolderRepository {

    private ISmartRepository smartRepository;

    @Inject
    public SmartDBFolderRepository(FolderDao folderDao, ISmartRepository smartRepository, IResourceInteractor resourceInteractor) {
        super(folderDao, resourceInteractor);
        this.smartRepository = smartRepository;
    }


    @Override
    public Maybe<Folder> getFolderById(long folderId) {
        // A null result means the id is not a smart folder, and the lookup falls back to the
        // database.
        Folder result = smartRepository.getSmartFolder(folderId);

        if(result != null){
            return Maybe.just(result);
        }

        return super.getFolderById(folderId);
    }

    @SuppressLint("UseSparseArrays")
    @Override public Flowable<List<Folder>> getFoldersByAccountIdFlowable(long accountId) {

        if (!smartRepository.isSmartAccount(accountId)) {
            return super.getFoldersByAccountIdFlowable(accountId);
        }

        // The list is copied but holds the same Folder objects, so the unread counts set below are
        // written onto those objects.
        final List<Folder> smartFolders = new ArrayList<>(smartRepository.getSmartFolders());

        List<Integer> folderTypes = new ArrayList<>(smartFolders.size());
        for (Folder folder: smartFolders) {
            folderTypes.add(folder.getFolderType());
        }

        // Each DAO emission gives unread counts per folder type. These become a type-to-count map
        // and are then written onto the smart folders: for types [1, 2] and counts [(1, 5)], the
        // folders get 5 and 0. The same list instance is emitted every time.
        return getFolderDao().getUnreadCountFlowable(folderTypes)
                .map((unreadCount) -> {
                    Map<Integer, Integer> result = new HashMap<>(unreadCount.size());

                    for (UnreadCount counter : unreadCount) {
                        // If a type appears twice, the later count wins.
                        result.put(counter.getFolderType(), counter.getUnreadCount());
                    }

                    return result;
                })
                .map((counter) -> {
                    for (Folder folder : smartFolders) {
                        Integer count = counter.get(folder.getFolderType());
                        folder.setUnreadMessageCount(count == null ? 0 : count);
                    }

                    return smartFolders;
                });
    }

    @Override public Flowable<List<Folder>> getOriginalFoldersFlowable(Folder folder) {
        // For a smart folder, the originals are the database folders the DAO lists for its folder
        // type.
        if (smartRepository.isSmartFolder(folder.getId())) {
            return getFolderDao().getFoldersByTypeFlowable((folder.getFolderType()));
        }
        return super.getOriginalFoldersFlowable(folder);
    }

    @Override
    public Single<List<Folder>> getFoldersByAccountIdSingle(long accountId) {

        if(smartRepository.isSmartAccount(accountId)){
            // Returned as is, without the copy and unread-count lookup done in the Flowable
            // variant.
            List<Folder> folders = smartRepository.getSmartFolders();

            return Single.just(folders);
        }

        return super.getFoldersByAccountIdSingle(accountId);
    }

    @Override
    public List<Folder> getFoldersByAccountId(long accountId) {
        if (smartRepository.isSmartAccount(accountId)) {
            // Smart accounts must go through the Single or Flowable variants instead.
            throw new IllegalStateException("This method should not be used with smart account!");
        }
        return super.getFoldersByAccountId(accountId);
    }

    @Override
    public Maybe<Folder> getFolder(long accountId, int folderType){

        if (smartRepository.isSmartAccount(accountId)){
            // Returns the first smart folder with the requested type, or empty if none has it.
            for(Folder folder : smartRepository.getSmartFolders()){
                if (folder.getFolderType() == folderType){
                    return Maybe.just(folder);
                }
            }

            return Maybe.empty();
        }

        return super.getFolder(accountId, folderType);
    }

    @Override
    public Maybe<Folder> getFolder(long accountId, String folderName){
        if (smartRepository.isSmartAccount(accountId)){
            // Smart folders are never matched by name.
            return Maybe.empty();
        }
        return super.getFolder(accountId, folderName);
    }

    @Override
    public void save(Folder... folders) {
        super.save(normalizeFolders(folders));
    }

    @Override
    public void update(Folder... folders) {
        super.update(normalizeFolders(folders));
    }

    @Override
    public void delete(Folder... folders) {
        super.delete(normalizeFolders(folders));
    }

    @Override
    public Single<Boolean> isFoldersEmptyForAccount(long accountId) {
        if(smartRepository.isSmartAccount(accountId)){
            // Counts database folders whose type is neither 4 nor 5; the result is empty only when
            // that count is 0.
            return getFolderDao().getFoldersCountExcludeTypes(4, 5)
                    .map(count -> count == 0);
        }
        return super.isFoldersEmptyForAccount(accountId);
    }

    /**
     * Same filter as for accounts: smart folder ids are dropped and the order is kept, so an
     * all-smart input reaches super as an empty array.
     */
    private Folder[] normalizeFolders(Folder... folders) {

        List<Folder> result = new ArrayList<>(folders.length);
        for (Folder folder:folders) {
            if (!smartRepository.isSmartFolder(folder.getId())) {
                result.add(folder);
            }
        }
        return result.toArray(new Folder[result.size()]);
    }

}
