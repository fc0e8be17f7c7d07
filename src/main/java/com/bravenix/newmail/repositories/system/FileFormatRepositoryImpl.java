/*
 * Determines a file's MIME type, preferring the type stored in FileInfo and falling back to a
 * lookup by the file name's extension through MimeTypes. The Collabio and calendar checks test
 * that resolved type, and a null type makes both return false.
 */
package com.bravenix.newmail.repositories.system;

import android.net.Uri;

import com.bravenix.mail.utils.email.MimeTypes;
import com.bravenix.newmail.models.system.FileInfo;

import java.io.File;

import javax.inject.Inject;

public class FileFormatRepositoryImpl implements FileFormatRepository {

    @Inject
    public FileFormatRepositoryImpl() {
    }

    @Override
    public boolean isCollabioDocument(FileInfo file) {
        String mimeType = getMimeType(file);

        return mimeType != null && MimeTypes.isCollabioMimeType(mimeType);
    }

    @Override
    public boolean isCalendar(FileInfo file) {
        String mimeType = getMimeType(file);

        return mimeType != null && MimeTypes.isCalendarMimeType(mimeType);
    }

    @Override
    public String getMimeType(FileInfo file) {
        String mimeType = file.getMimeType();
        // The generic binary type says nothing about the content, so the name is used instead; for
        // example, "invite.ics" is looked up by its extension.
        if ("application/octet-stream".equals(mimeType)) {
            mimeType = getMimeTypeByFileExtension(new File(file.getName()));
        }
        return mimeType;
    }

    @Override
    public String getMimeTypeByFileExtension(File file) {
        return MimeTypes.getMimeType(Uri.fromFile(file));
    }
}
