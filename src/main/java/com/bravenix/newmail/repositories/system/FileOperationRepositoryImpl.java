/*
 * Implements the file operations with java.io.File and reports each failure as an error of the
 * returned Completable. Copying opens both files and hands the streams to IOStreamRepository with
 * the stub cancel listener and no progress listener.
 */
package com.bravenix.newmail.repositories.system;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class FileOperationRepositoryImpl implements FileOperationRepository {

    private final IOStreamRepository ioStreamRepository;

    @Inject
    public FileOperationRepositoryImpl(IOStreamRepository ioStreamRepository) {
        this.ioStreamRepository = ioStreamRepository;
    }

    @Override
    public Completable deleteFileIfExist(File file) {
        // Deferred, so existence is checked at subscription time, and a missing file completes
        // without error.
        return Completable.defer(() -> {
            Completable result = Completable.complete();
            if (file.exists()) {
                // An existing entry that is not a plain file is reported as an error
                if (!file.isFile() || !file.delete()) {
                    return Completable.error(new IllegalStateException("Could not delete " + file));
                }
            }
            return result;
        });
    }

    @Override
    public Completable renameFile(File srcFile, File dstFile) {
        // The parent directories are created when renameFile is called, not when the result is
        // subscribed. A path with no parent skips this step.
        Completable mkParent = dstFile.getParentFile() == null ? Completable.complete() :
                mkDirs(dstFile.getParentFile());
        return mkParent.andThen((CompletableSource) emitter -> {
            if (srcFile.renameTo(dstFile)) {
                emitter.onComplete();
            } else {
                emitter.onError(new IllegalStateException("Could not rename " + srcFile + " to " + dstFile));
            }
        });
    }

    @Override
    public Completable copyFile(File srcFile, File dstFile) {
        return Completable.create(e -> {
            try {
                copyFileSync(srcFile, dstFile);
                e.onComplete();
            } catch (IOException ex) {
                e.onError(ex);
            }
        });
    }

    @Override
    public Completable mkDirs(File file) {
        // Evaluated eagerly when called. An existing path of any kind completes, and only a failed
        // mkdirs on a missing path yields an error.
        return (!file.exists() && !file.mkdirs()) ? Completable.error(
                new IllegalStateException("Could not to create directories for file " + file)) :
                Completable.complete();
    }

    private void copyFileSync(File srcFile, File dstFile) throws IOException {
        FileInputStream fIs = null;
        FileOutputStream fOs = null;

        try {
            fIs = new FileInputStream(srcFile);
            fOs = new FileOutputStream(dstFile);

            ioStreamRepository.copyStream(fIs, fOs, IOStreamRepository.CancelListener.STUB, null);
        } catch (IOException e) {
            ioStreamRepository.closeQuite(fOs);
            dstFile.delete();
            throw e;
        } finally {
            ioStreamRepository.closeQuite(fOs);
            ioStreamRepository.closeQuite(fIs);
        }
    }
}
