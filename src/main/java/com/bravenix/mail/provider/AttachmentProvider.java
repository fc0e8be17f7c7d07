/*
 * Serves attachment files from the app cache as read-only file descriptors. openFile takes the
 * first path segment as a content id and strips its angle brackets. It looks the attachment up
 * through SQLSelector and opens cache/messageId/name, creating the message directory when it is
 * missing. A canonical-path check turns away names that resolve outside that directory. Every
 * other provider operation returns null or zero.
 */
package com.bravenix.mail.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.bravenix.mail.database.SQLSelector;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AttachmentProvider extends ContentProvider {

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.collabio.mail.attachmentprovider");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        Context context = getContext();
        // Stays null when there is no context, so the caller then receives null instead of an
        // exception.
        ParcelFileDescriptor parcel = null;
        if (null != context) {
            File mCacheDir = context.getCacheDir();
            // Only the first segment is used, so any later segments in the URI are ignored.
            String contentId = uri.getPathSegments().get(0);
            // Both brackets are removed wherever they occur, so "<part1>" is looked up as "part1".
            contentId = contentId.replace("<","");
            contentId = contentId.replace(">","");
            Attachment attachment = SQLSelector.getInstance().getAttachmentByContentId(contentId);
            String path = mCacheDir.getAbsolutePath() + "/" + attachment.getMessageId() + "/";
            File directory = new File(path);
            if (!directory.exists()) {
                // mkdirs also creates any missing parent directories; if creation fails, no
                // descriptor is returned.
                if (!directory.mkdirs()) {
                    Log.e("Could not to create directory %s", directory);
                    return null;
                }
            }

            File tempFile = new File(directory, attachment.getName());
            // A name such as "../x" resolves to the cache directory itself, loses the
            // message-directory prefix, and is refused here.
            if (!isInsideDirectory(directory, tempFile)) {
                Log.e("File path is outside of directory %s", directory);
                return null;
            }
            try {
                // The requested mode is not consulted: the descriptor is always opened read-only,
                // and a missing file yields null.
                parcel = ParcelFileDescriptor.open(tempFile,
                        ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException e) {
                Log.e("Error finding. File path: "
                        + "%s. Exception: %s", tempFile.getAbsolutePath(), e.getMessage());
                return null;
            }
        }

        return parcel;
    }

    /**
     * The separator is appended before comparing so that a sibling such as cache/123/f does not
     * pass for the directory cache/12; if either canonical path cannot be built, the file counts
     * as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String basePath = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode,
                                         CancellationSignal signal) throws FileNotFoundException {
        // Delegates to the two-argument form without consulting the cancellation signal.
        return openFile(uri, mode);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

}
