package com.bravenix.newmail.models.system;

import java.io.File;

/**
 * Immutable description of a file: its display name, location and MIME type.
 */
public class FileInfo {

    private final String name;
    private final File location;
    private final String mimeType;

    public FileInfo(String name, File location, String mimeType) {
        this.name = name;
        this.location = location;
        this.mimeType = mimeType;
    }

    public String getName() {
        // A null name falls back to the location's file name, so a location of /tmp/a.pdf gives
        // a.pdf; in that case location must not be null.
        return name == null ? location.getName() : name;
    }

    public File getLocation() {
        return location;
    }

    public String getMimeType() {
        return mimeType;
    }
}
