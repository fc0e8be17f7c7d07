/*
 * Stores and reads mail folders through a FolderDao, mostly passing calls straight through. It
 * adds a few local steps: sorting synchronous folder lists, copying generated row ids back into
 * saved Folder objects, and turning child counts into flags. It also seeds an account with two
 * default folders whose display names come from the resource interactor. An account counts as
 * having no folders when only those two default types exist. Reactive methods return the DAO's
 * Maybe, Single or Flowable unchanged.
 */
package com.bravenix.mail.repositories.folder;

import com.bravenix.mail.R;
import com.bravenix.mail.data.db.folder.FolderDao;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.utils.IResourceInteractor;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class DBFolderRepository implements IDBFolderRepository {

    private final FolderDao folderDao;

    private IResourceInteractor resourceInteractor;

    public DBFolderRepository(FolderDao folderDao, IResourceInteractor resourceInteractor) {
        this.folderDao = folderDao;
        this.resourceInteractor = resourceInteractor;
    }

    /**
     * Gives subclasses the DAO so they can issue queries beyond the ones wrapped here.
     */
    protected FolderDao getFolderDao() {
        return folderDao;
    }

    @Override
    public Maybe<Folder> getFolderById(long id) {
        return folderDao.getFolderById(id);
    }

    @Override
    public Flowable<List<Folder>> getFoldersByAccountIdFlowable(long accountId) {
        return folderDao.getFoldersByAccountIdFlowable(accountId);
    }

    @Override
    public Flowable<List<Folder>> getOriginalFoldersFlowable(Folder folder) {
        // Emits only the given folder as a one-element list, once, and makes no DAO lookup.
        return Flowable.just(Collections.singletonList(folder));
    }

    @Override
    public Single<List<Folder>> getFoldersByAccountIdSingle(long accountId) {
        return folderDao.getFoldersByAccountIdSingle(accountId);
    }

    @Override
    public Single<Boolean> hasChildren(long folderId) {
        // A count of 0 gives false, and 3 gives true.
        return folderDao.getCountOfChildren(folderId)
                .map(result -> result > 0);
    }

    @Override
    public List<Folder> getFoldersByAccountId(long accountId) {
        List<Folder> allFolders = folderDao.getFoldersByAccountId(accountId);
        // Sorts in place by Folder's natural ordering, so Folder must implement Comparable and the
        // DAO's own list is returned reordered.
        Collections.sort(allFolders);
        return allFolders;
    }

    @Override
    public Maybe<Folder> getFolder(long accountId, int folderType) {
        return folderDao.getFolder(accountId, folderType);
    }

    @Override
    public Maybe<Folder> getFolder(long accountId, String fullName) {
        return folderDao.getFolder(accountId, fullName);
    }

    @Override
    public void save(Folder... folder) {
        // The loop below pairs ids with folders by index, so the DAO must return one id per folder
        // in argument order.
        long[] result = folderDao.insert(folder);

        // On a length mismatch no id is assigned, although the insert has already run.
        if (result.length != folder.length) {
            throw new IllegalStateException("Incorrect sizes of arrays. "
                    + result.length + " and " + folder.length);
        }

        for (int i = 0; i < folder.length; i++) {
            folder[i].setId(result[i]);
        }
    }

    @Override
    public void update(Folder... folder) {
        folderDao.update(folder);
    }

    @Override
    public void delete(Folder... folder) {
        folderDao.delete(folder);
    }

    @Override
    public void createDefaultFoldersForAccount(long accountId) {
        // Builds the outbox and inbox defaults; their type values 5 and 4 must match the ones
        // excluded in isFoldersEmptyForAccount.
        Folder outboxFolder = new Folder();
        outboxFolder.setName(resourceInteractor.getString(R.string.outbox));
        outboxFolder.setFullName("OUTGOING");
        outboxFolder.setAccountId(accountId);
        outboxFolder.setFolderType(5);

        Folder inboxFolder = new Folder();
        inboxFolder.setName(resourceInteractor.getString(R.string.inbox));
        inboxFolder.setFullName("INBOX");
        inboxFolder.setAccountId(accountId);
        inboxFolder.setFolderType(4);

        // Saving both in one call also writes their generated ids back into these two objects.
        save(outboxFolder, inboxFolder);
    }

    /**
     * Counts folders of any type other than 5 or 4: an account holding only the two defaults, or
     * no folders at all, gives 0 and true, while one extra folder of another type gives 1 and
     * false.
     */
    @Override
    public Single<Boolean> isFoldersEmptyForAccount(long accountId) {
        // empty when no folders exist besides the default outbox and inbox
        return folderDao.getFoldersByAccountIdSingle(accountId)
                .flatMap(value -> Observable.fromIterable(value)
                        .filter(folder -> folder.getFolderType() != 5
                                && folder.getFolderType() != 4)
                        .count()
                        .map(value1 -> value1 == 0));
    }
}
