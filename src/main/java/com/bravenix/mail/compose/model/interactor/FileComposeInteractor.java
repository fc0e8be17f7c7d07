/*
 * Maps a file name to its location in the app's download directory and returns the File together
 * with the full path string. The file is neither created nor checked for existence, and the name
 * is appended without adding a separator.
 */
package com.bravenix.mail.compose.model.interactor;

import android.content.Context;

import com.bravenix.mail.compose.IComposeContractor;
import com.bravenix.mail.compose.model.FileInfo;
import com.bravenix.mail.protocol.utils.StorageUtil;

import java.io.File;

public class FileComposeInteractor
        implements IComposeContractor.IFileComposeInteractor {
    private final Context context;

    public FileComposeInteractor(Context context) {
        this.context = context;
    }

    @Override
    public FileInfo getFileInfo(String fileName) {
        String path = StorageUtil.getDownloadPath(context) + fileName;
        File file = new File(path);

        return new FileInfo(file, path);
    }
}
