package com.bravenix.newmail.repositories.system;

import com.bravenix.newmail.models.system.FileInfo;

import java.io.File;

/**
 *  A repository providing information about a file format.
 */
public interface FileFormatRepository {

    /**
     * Returns true if the file format of collabio.
     */
    boolean isCollabioDocument(FileInfo file);

    /**
     * Returns true if the file format of calendar file.
     */
    boolean isCalendar(FileInfo file);

    /**
     * The result may be null; callers check for it before matching.
     */
    String getMimeType(FileInfo file);

    String getMimeTypeByFileExtension(File file);
}
