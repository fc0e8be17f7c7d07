package com.bravenix.mail.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bravenix.mail.model.Attachment;

/**
 * Single shared instance. dbHelper must be assigned before any cache call, since every write goes
 * through it.
 */
@Deprecated
public class SQLCreator {
    public static volatile SQLCreator instance = null;
    public DataBaseHelper dbHelper;

    private SQLCreator() {
    }

    public static synchronized SQLCreator getInstance() {
        if (instance == null) {
            instance = new SQLCreator();
        }
        return instance;
    }

    /**
     * Stores an attachment record in the ATTACHMENTS table.
     *
     * @param msgId - record id in  table MESSAGES
     * @param mime  - mime type of the attachment
     */

    public void cacheMessageAttachments(long msgId, String name, String id, String disposition, String mime, long size, int attachIndex, String filePath) {
        ContentValues cv = getAttachmentValues(msgId, name, id, filePath, disposition, mime, size, attachIndex);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A row already stored with the same (global_uid, attach_index) is updated in place. A
        // field not put into cv, such as store_data here, keeps its value.
        store(db, cv);
    }

    public void cacheMessageAttachments(long msgId, Attachment attachment, String disposition, String mime, int attachIndex) {
        ContentValues cv = getAttachmentValues(msgId, attachment.getName(), attachment.getContentId(),
                attachment.getFilePath(), disposition, mime, attachment.getSize(), attachIndex);
        // Only text/html and text/plain parts keep their content in store_data. Other types leave
        // it unset.
        if ("text/html".equals(mime) || "text/plain".equals(mime)) {
            cv.put("store_data", attachment.getStoredData());
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        store(db, cv);
    }

    /**
     * A part stored again (the list and the viewer both load a body) keeps its row and _id, so a
     * screen that already shows the part by that _id still finds it.
     */
    private static void store(SQLiteDatabase db, ContentValues cv) {
        String[] part = {cv.getAsString("global_uid"), cv.getAsString("attach_index")};
        if (db.update("ATTACHMENTS", cv, "global_uid = ? AND attach_index = ?", part) == 0) {
            db.insert("ATTACHMENTS", null, cv);
        }
    }

    private ContentValues getAttachmentValues(long msgId,
                                              String name,
                                              String id,
                                              String filePath,
                                              String disposition,
                                              String mime,
                                              long size,
                                              int attachIndex) {
        ContentValues cv = new ContentValues();
        // The message row id goes into global_uid, the column the selectors filter on.
        cv.put("global_uid", msgId);
        cv.put("name", name);
        cv.put("attach_index", attachIndex);
        cv.put("content_id", id);
        cv.put("content_disposition", disposition);
        cv.put("mime_type", mime);
        cv.put("size", size);
        cv.put("file_path", filePath);
        return cv;
    }
}
