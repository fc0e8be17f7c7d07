package com.bravenix.newmail.repositories.system;

import io.reactivex.Single;

import java.io.File;

public interface CopyFileRepository {

    /**
     *  Copy the file in a directory with a unique name
     */
    Single<File> copyFileToDirectory(File srcFile, File directory, String originalFileName);
}
