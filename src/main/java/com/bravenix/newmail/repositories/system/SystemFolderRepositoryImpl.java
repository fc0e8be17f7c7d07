package com.bravenix.newmail.repositories.system;

import android.content.Context;
import android.os.Environment;

import io.reactivex.z;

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
    public z<File> getCacheDir(String folderName) {
        // The path is fixed here; fileOperation.mkDirs is then applied to it, and the same File is
        // what the chain yields.
        File dir = new File(context.getCacheDir(), folderName);
        return z.a(dir).a(
                f -> fileOperation.mkDirs(f).a(z.a(f))
        );
    }

    @Override
    public z<File> getDefaultDownloadDir() {
        return z.a(
                emitter -> {
                    // This platform call can return null; that case is reported as an
                    // IllegalAccessException instead of a File.
                    File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    if (downloadsDir == null) {
                        emitter.a(new IllegalAccessException("Downloads directory is empty."));
                    } else {
                        emitter.a(downloadsDir);
                    }
                }
        );
    }

}
