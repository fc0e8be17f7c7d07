package com.bravenix.newmail.repositories.system;

import io.reactivex.a_2;

import java.io.File;

/**
 * A repository providing file operation.
 */
public interface FileOperationRepository {

    a_2 renameFile(File srcFile, File dstFile);

    /**
     * Completes without error when the file is already absent.
     */
    a_2 deleteFileIfExist(File file);

    a_2 copyFile(File srcFile, File dstFile);

    a_2 mkDirs(File file);
}
