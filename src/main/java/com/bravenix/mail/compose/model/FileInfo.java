package com.bravenix.mail.compose.model;

import java.io.File;

/**
 * A file in the download folder that backs a compose attachment: the general file description of
 * newmail with the accessors compose uses. The file name is the last part of the path, which is
 * the key the attachments map uses for it. No mime type is known here.
 */
public class FileInfo extends com.bravenix.newmail.models.system.FileInfo {

    public FileInfo(File file, String path) {
        super(new File(path).getName(), file, null);
    }

    public File getFile() {
        return getLocation();
    }

    public String getFileName() {
        return getName();
    }
}
