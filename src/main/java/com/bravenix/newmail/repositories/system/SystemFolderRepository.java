/*
 * Hands out directories as Single results: the public downloads folder and named subfolders of the
 * cache.
 */
package com.bravenix.newmail.repositories.system;

import io.reactivex.Single;

import java.io.File;

public interface SystemFolderRepository {

    Single<File> getDefaultDownloadDir();
    Single<File> getCacheDir(String folderName);

}
