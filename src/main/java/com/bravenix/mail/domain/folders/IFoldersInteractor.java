/*
 * Contract for streaming the current account's folders and for renaming and removing folders, each
 * returning a reactive type.
 */
package com.bravenix.mail.domain.folders;

import com.bravenix.mail.model.folder.Folder;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

public interface IFoldersInteractor {

    Flowable<List<Folder>> getFoldersFlowable();

    Completable renameFolder(Folder folder, String newNameValue);

    Completable removeFolders(List<Folder> folders);
}
