package com.bravenix.mail.domain.folders;

import com.bravenix.mail.model.folder.Folder;

import io.reactivex.a_2;
import io.reactivex.g;

import java.util.List;

/**
 * Lists the current account's folders, and renames or removes folders on server and DB.
 */
public interface IFoldersInteractor {

    g<List<Folder>> getFoldersFlowable();

    a_2 renameFolder(Folder folder, String newNameValue);

    a_2 removeFolders(List<Folder> folders);
}
