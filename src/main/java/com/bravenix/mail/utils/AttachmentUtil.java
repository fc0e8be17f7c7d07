/*
 * Helpers for attachments: resolving a picked content Uri to a File, launching a system file
 * chooser, summing attachment sizes, reading an attachment list from a Bundle, and checking
 * whether inline attachment files of a message exist on disk.
 */
package com.bravenix.mail.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bravenix.mail.R;
import com.bravenix.mail.database.SQLSelector;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.utils.StorageUtil;
import com.bravenix.mail.utils.email.MimeTypes;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AttachmentUtil {

    /**
     * Request code passed to the chooser; the activity's onActivityResult must compare against
     * this value to recognise the picked file.
     */
    public static final int FILE_SELECT_CODE = 14;

    /**
     * Returns null after showing a short toast when the Uri is null or StorageUtil cannot resolve
     * it to a path, so callers must check for null.
     */
    public static File getFile(Context context, Uri uri) {
        File file = null;
        if (null == uri) {
            showCantAttachFile(context);
        } else {
            String path = StorageUtil.getPath(context, uri);
            if (path == null) {
                showCantAttachFile(context);
            } else {
                file = new File(path);
            }
        }
        return file;
    }

    private static void showCantAttachFile(Context context) {
        Toast.makeText(context, R.string.cant_attach_file, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for any MIME type in the openable category; if no app handles the intent, the exception
     * is printed and nothing is shown.
     */
    public static void openAttachSelector(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(
                    Intent.createChooser(intent, "Выберие файл для отправки"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isCalendar(String mimeType) {
        return mimeType != null && MimeTypes.isCalendarMimeType(mimeType);
    }

    /**
     * Existing total plus the candidate file, e.g. attachments of 100 and 200 bytes plus a 50-byte
     * file give 350.
     */
    public static long getSize(List<Attachment> attachments, File file) {
        return getSize(attachments) + file.length();
    }

    /**
     * An empty list gives 0.
     */
    public static long getSize(List<Attachment> attachments) {
        long size = 0;
        for (Attachment attachment: attachments) {
            size += attachment.getSize();
        }
        return size;
    }

    /**
     * Returns null when the key is missing or holds something other than an ArrayList; element
     * types are not checked.
     */
    public static ArrayList<Attachment> getAttachments(Bundle args) {
        Serializable serializable = args.getSerializable("ATTACHMENTS_EXTRA");
        return serializable != null && serializable instanceof ArrayList
                ? (ArrayList) serializable : null;
    }

    /**
     * Loads the message's attachments from the database; the first inline one with a path whose
     * file is missing marks the body as not downloaded and returns false. Attachments lacking a
     * disposition or a path are skipped, and an empty list gives true.
     */
    public static boolean inlineAttachmentsLoaded(Message message) {
        List<Attachment> attachments =
                SQLSelector.getInstance().getAttachments(message.getId());
        for (Attachment attachment : attachments) {
            String disposition = attachment.getDisposition();
            String path = attachment.getFilePath();
            if (!TextUtils.isEmpty(disposition)
                    && !TextUtils.isEmpty(path)
                    && "inline".equalsIgnoreCase(disposition)
                    && !new File(path).exists()) {
                message.setBodyDownloaded(false);
                return false;
            }
        }
        return true;
    }
}
