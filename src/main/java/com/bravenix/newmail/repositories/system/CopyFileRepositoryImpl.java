package com.bravenix.newmail.repositories.system;

import io.reactivex.z;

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
    public z<File> copyFileToDirectory(File srcFile, File directory, String originalFileName) {

        // The directory must exist before a free name is searched, and the copy targets the chosen
        // file.
        return fileOperation.mkDirs(directory)
                .a(createDestinationFile(directory, originalFileName))
                .a(dstFile -> fileOperation.copyFile(srcFile, dstFile).a(z.a(dstFile)));
    }

    private z<File> createDestinationFile(File directory, String originalFileName) {
        return z.a(emitter -> {
            File dstFile = null;
            CopyFileNextNameGenerator fileNameGenerator =
                    new CopyFileNextNameGenerator(new File(originalFileName).getName());

            do {
                String next = fileNameGenerator.getNext();

                // A null name means the index counter wrapped, and the search fails with an
                // IOException.
                if (next == null) {
                    dstFile = null;
                    break;
                } else {
                    dstFile = new File(directory, next);
                }
            } while (dstFile.exists() || !isInsideDirectory(directory, dstFile));

            if (dstFile == null) {
                emitter.a(new IOException("Could not to get destination file name."));
            } else {
                emitter.a(dstFile);
            }
        });
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the parent is compared.
        return directory.getCanonicalFile().equals(file.getCanonicalFile().getParentFile());
    }
}
