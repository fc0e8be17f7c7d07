/*
 * Copies a file into a directory under a name that does not clash with existing entries. The
 * directory is created first, and the generator's candidates are tried in order until one is free
 * and resolves directly inside the directory. The source is then copied to that file, and the
 * chosen File is emitted.
 */
package com.bravenix.newmail.repositories.system;

import io.reactivex.Single;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public class CopyFileRepositoryImpl implements CopyFileRepository {

    private final FileOperationRepository fileOperation;

    @Inject
    public CopyFileRepositoryImpl(FileOperationRepository fileOperation) {
        this.fileOperation = fileOperation;
    }

    @Override
    public Single<File> copyFileToDirectory(File srcFile, File directory, String originalFileName) {

        return fileOperation.mkDirs(directory)
                .andThen(createDestinationFile(directory, originalFileName))
                .flatMap(dstFile -> fileOperation.copyFile(srcFile, dstFile).andThen(Single.just(dstFile)));
    }

    private Single<File> createDestinationFile(File directory, String originalFileName) {
        return Single.create(emitter -> {
            File dstFile = null;
            CopyFileNextNameGenerator fileNameGenerator =
                    new CopyFileNextNameGenerator(new File(originalFileName).getName());

            do {
                String next = fileNameGenerator.getNext();

                if (next == null) {
                    dstFile = null;
                    break;
                } else {
                    dstFile = new File(directory, next);
                }
            } while (dstFile.exists() || !isInsideDirectory(directory, dstFile));

            if (dstFile == null) {
                emitter.onError(new IOException("Could not to get destination file name."));
            } else {
                emitter.onSuccess(dstFile);
            }
        });
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        return directory.getCanonicalFile().equals(file.getCanonicalFile().getParentFile());
    }
}
