package com.bravenix.mail.protocol.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.bravenix.mail.App;
import com.bravenix.mail.core.FetchProfileFactory;
import com.bravenix.mail.core.part.CoreAttachment;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.DownloadAttachmentResult;
import com.bravenix.mail.protocol.repo.entities.folder.CoreFolder;
import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;
import com.bravenix.mail.utils.CacheManager;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.MailUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import javax.mail.MessagingException;

/**
 * Files of the app: assets and raw pages, the download folder, paths behind content uris, and
 * attachments downloaded from the mail server.
 */
public class StorageUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int BUFFER_SIZE = 8192;
    private static final String FILE_SCHEME = "file";

    private StorageUtil() {
    }

    /**
     * The whole asset as UTF-8 text, or "" when it can't be read.
     */
    public static String readFromAssets(String fileName) {
        try (InputStream inputStream = App.getContext().getAssets().open(fileName)) {
            return readText(inputStream);
        } catch (IOException e) {
            Log.e(e);
            return "";
        }
    }

    /**
     * The raw resource with this name as UTF-8 text; an extension in the name is ignored, so
     * "license.html" reads R.raw.license. Gives "" when there is no such resource.
     */
    public static String readRawFile(Context context, String fileName) {
        String resourceName = fileName;
        int dot = resourceName.lastIndexOf('.');
        if (dot > 0) {
            resourceName = resourceName.substring(0, dot);
        }
        int resId = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
        if (resId == 0) {
            Log.w("No raw resource %s", fileName);
            return "";
        }
        try (InputStream inputStream = context.getResources().openRawResource(resId)) {
            return readText(inputStream);
        } catch (IOException e) {
            Log.e(e);
            return "";
        }
    }

    /**
     * The folder where attachments are downloaded and kept for sending, ending with a separator:
     * the app's own Downloads folder on external storage, or one in internal storage when there is
     * no external storage. The folder is created when missing.
     */
    public static String getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w("Can't create download folder %s", dir.getAbsolutePath());
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * A readable file path for the uri. A file uri's file is copied into the download folder under
     * its name, where compose and the outbox read it, and that copy's path is given; a content uri
     * gives the file behind it when the provider tells one that can be read, else its content is
     * copied into the app cache (see CacheManager) and that copy's path is given. Null when the uri
     * can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || FILE_SCHEME.equalsIgnoreCase(scheme)) {
            File file = new File(uri.getPath());
            File copy = new File(getDownloadPath(context), file.getName());
            if (!file.canRead() || file.getAbsoluteFile().equals(copy)) {
                return copy.canRead() ? copy.getPath() : null;
            }
            return copyTo(context, Uri.fromFile(file), copy);
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }
        String dataPath = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        if (!TextUtils.isEmpty(dataPath) && new File(dataPath).canRead()) {
            return dataPath;
        }
        return copyToCache(context, uri);
    }

    /**
     * Downloads the attachment of the message from its folder on the server into the download
     * folder, under the attachment's name. Unless overwrite is set, a file already there is used
     * as it is. The server part is found by content id and size, as the attachment was stored.
     *
     * @return the result with the file, a result without file when the server message has no such
     * attachment, or null when the message, folder, account or connection can't be had
     */
    public static DownloadAttachmentResult downloadAttachment(Context context, Message message, Attachment attachment, boolean overwrite) {
        if (message == null || attachment == null || TextUtils.isEmpty(attachment.getName())) {
            return null;
        }
        File file = new File(getDownloadPath(context), new File(attachment.getName()).getName());
        if (!overwrite && file.isFile() && file.length() > 0) {
            return new DownloadAttachmentResult(file);
        }
        try {
            Folder folder = App.getInstance().getAppComponent().getDBFolderRepository()
                    .getFolderById(message.getFolderId()).blockingGet();
            if (folder == null) {
                return null;
            }
            Account account = App.getInstance().getAppComponent().getDBAccountRepository()
                    .getAccountByIdMaybe(folder.getAccountId()).blockingGet();
            if (account == null) {
                return null;
            }
            CoreFolder coreFolder = App.getInstance().getAppComponent().getConnectionRepository()
                    .getConnection(account, folder.getFullName()).blockingGet();
            ImapMessage imapMessage = coreFolder != null ? coreFolder.getMsgByUid(message.getUid()) : null;
            if (imapMessage == null) {
                return null;
            }
            coreFolder.fetch(imapMessage, FetchProfileFactory.getViewerFetchProfile());
            for (CoreAttachment coreAttachment : imapMessage.getAttachments()) {
                if (MailUtility.getContentId(coreAttachment).equals(attachment.getContentId())
                        && coreAttachment.getSize() == attachment.getSize()) {
                    try (InputStream inputStream = coreAttachment.getInputStream()) {
                        copy(inputStream, file);
                    }
                    return new DownloadAttachmentResult(file);
                }
            }
            Log.w("Attachment %s not found in message %d", attachment.getName(), message.getUid());
            return new DownloadAttachmentResult(null);
        } catch (MessagingException | IOException | RuntimeException e) {
            Log.e(e);
            return null;
        }
    }

    private static String readText(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        return new String(outputStream.toByteArray(), UTF_8);
    }

    /**
     * Writes through a temporary file, so a failed download leaves no partial file behind.
     */
    private static void copy(InputStream inputStream, File file) throws IOException {
        File tmp = new File(file.getParentFile(), file.getName() + ".part");
        try (OutputStream outputStream = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("Can't write " + file.getAbsolutePath());
        }
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Providers that don't know the column throw instead of leaving it out.
            Log.w("Can't read %s of %s: %s", column, uri, e.getMessage());
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File dir = new File(context.getCacheDir(), CacheManager.CACHE_FOLDER);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return copyTo(context, uri, new File(dir, new File(name).getName()));
    }

    /** Copies the uri's content into the file and gives its path; null when it can't be read. */
    private static String copyTo(Context context, Uri uri, File file) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                return null;
            }
            copy(inputStream, file);
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e(e);
            return null;
        }
    }
}
