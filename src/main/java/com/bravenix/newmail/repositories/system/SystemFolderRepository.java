package com.bravenix.newmail.repositories.system;

import io.reactivex.z;

import java.io.File;

public interface SystemFolderRepository {

    z<File> getDefaultDownloadDir();
    /**
     * folderName names a subdirectory; the implementation resolves it under the app cache.
     */
    z<File> getCacheDir(String folderName);

}
