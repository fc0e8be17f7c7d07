/*
 * Supplies a download's input stream and size; UNKNOWN_SIZE, which is -1, marks an unknown size.
 */
package com.bravenix.newmail.models.system;

import java.io.InputStream;

public interface DownloadSource {

    long UNKNOWN_SIZE = -1;

    InputStream getSource();

    long getSize();
}
