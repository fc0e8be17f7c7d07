/*
 * Supplies directories as Singles. Cache subfolders are created through FileOperationRepository
 * before they are emitted, while the downloads folder is looked up from the platform.
 */
package com.bravenix.newmail.repositories.system;

import android.content.Context;
import android.os.Environment;

import io.reactivex.Single;

import java.io.File;

import javax.inject.Inject;

public class SystemFolderRepositoryImpl implements SystemFolderRepository {

    private final Context context;
    private final FileOperationRepository fileOperation;

    @Inject
    public SystemFolderRepositoryImpl(Context context, FileOperationRepository fileOperation) {
        this.context = context;
        this.fileOperation = fileOperation;
    }

    @Override
    public Single<File> getCacheDir(String folderName) {
        // The path is built when getCacheDir is called, but the folder is created only when the
        // Single is subscribed.
        File dir = new File(context.getCacheDir(), folderName);
        // The file is emitted only after mkDirs completes, and any mkDirs error reaches the
        // subscriber instead.
        return Single.just(dir).flatMap(
                f -> fileOperation.mkDirs(f).andThen(Single.just(f))
        );
    }

    @Override
    public Single<File> getDefaultDownloadDir() {
        // Single.create defers the lookup until subscription. A null directory becomes an
        // IllegalAccessException error rather than a null emission, which RxJava 2 rejects.
        return Single.create(
                emitter -> {
                    File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    if (downloadsDir == null) {
                        emitter.onError(new IllegalAccessException("Downloads directory is empty."));
                    } else {
                        emitter.onSuccess(downloadsDir);
                    }
                }
        );
    }

}
