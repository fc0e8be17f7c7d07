package com.bravenix.newmail.repositories.system;

import io.reactivex.z;

import java.io.File;

public interface CopyFileRepository {

    /**
     *  Copy the file in a directory with a unique name
     */
    z<File> copyFileToDirectory(File srcFile, File directory, String originalFileName);
}
