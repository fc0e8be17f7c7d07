/*
 * Maps a FileInfo to a content Uri through the support-library FileProvider, using the injected
 * Context and the file's location.
 */
package com.bravenix.newmail.repositories.system;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.bravenix.newmail.models.system.FileInfo;

import javax.inject.Inject;

public class FileProviderManagerImpl implements FileProviderManager {

  private final Context context;

  @Inject
  public FileProviderManagerImpl(Context context) {
    this.context = context;
  }

  @Override
  public Uri getFileProviderUri(FileInfo file) {
    // getUriForFile throws IllegalArgumentException when no provider declares this authority or
    // the file lies outside its configured paths.
    return FileProvider
        .getUriForFile(context, "com.collabio.mail.files", file.getLocation());
  }
}
