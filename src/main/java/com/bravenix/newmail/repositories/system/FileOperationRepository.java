/*
 * Declares file rename, delete, copy and directory creation as RxJava Completables, so each one
 * signals either success or an error.
 */
package com.bravenix.newmail.repositories.system;

import io.reactivex.Completable;

import java.io.File;

/**
 * A repository providing file operation.
 */
public interface FileOperationRepository {

    Completable renameFile(File srcFile, File dstFile);

    Completable deleteFileIfExist(File file);

    Completable copyFile(File srcFile, File dstFile);

    Completable mkDirs(File file);
}
