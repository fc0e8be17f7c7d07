/*
 * Contract for turning a FileInfo into a Uri that other apps can open.
 */
package com.bravenix.newmail.repositories.system;

import android.net.Uri;

import com.bravenix.newmail.models.system.FileInfo;

public interface FileProviderManager {

  Uri getFileProviderUri(FileInfo file);
}
