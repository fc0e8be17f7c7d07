/*
 * Reads rows of the ATTACHMENTS table back into Attachment objects, by message id, by content id
 * or by row _id. The class is a lazily created singleton whose public dbHelper must be assigned
 * before any query, since each method opens the readable database through it. Every cursor is
 * closed in a finally block, including when a read throws.
 */
package com.bravenix.mail.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravenix.mail.model.Attachment;

import java.util.LinkedList;

@Deprecated
public class SQLSelector {

    private static volatile SQLSelector instance = null;
    public DataBaseHelper dbHelper;

    /**
     * Synchronized so that concurrent first calls share one instance; dbHelper is not set here.
     */
    public static synchronized SQLSelector getInstance() {
        if (instance == null) {
            instance = new SQLSelector();
        }
        return instance;
    }

    /**
     * Method cursor.getString(...) used to get data from DataBase;
     * cursor.moveToNext() is used to go to next ROW and get new values of fields
     */
    @Deprecated
    public LinkedList<Attachment> getAttachments(long msgId) {
        LinkedList<Attachment> attachments = new LinkedList<Attachment>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // global_uid holds the message row id that the attachment writer stores, so the
            // message id is bound as its string form. The query has no ORDER BY, so rows come back
            // in whatever order SQLite returns them.
            cursor = db.rawQuery(
                    "SELECT * FROM ATTACHMENTS WHERE global_uid = ?; ",
                    new String[]{String.valueOf(msgId)}
            );
            int count = cursor.getCount();
            if (count != 0) {
                cursor.moveToFirst();

                for (int i = 0; i < count; i++) {
                    Attachment attach = new Attachment();

                    // Positions 0, 2, 3, 6, 7 and 8 are _id, name, size, mime_type, content_id and
                    // content_disposition. These positions are the same in fresh and upgraded
                    // tables because the ALTER steps only append columns. file_path and store_data
                    // are looked up by name.
                    attach.setId(cursor.getInt(0));
                    attach.setSize(cursor.getLong(3));
                    attach.setName(cursor.getString(2));
                    attach.setMime(cursor.getString(6));
                    attach.setContentId(cursor.getString(7));
                    attach.setDisposition(cursor.getString(8));
                    attach.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
                    attach.setStoredData(cursor.getString(cursor.getColumnIndex("store_data")));
                    // Taken from the argument rather than from column 1, which holds the same
                    // value for every matched row.
                    attach.setMessageId(msgId);

                    attachments.add(attach);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return attachments;
    }

    public Attachment getAttachmentByContentId(String contentId) {
        Cursor cursor = null;
        LinkedList<Attachment> attachments = new LinkedList<Attachment>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM ATTACHMENTS WHERE content_id" +
                    " = ?; ", new String[]{contentId});

            if (cursor.getCount() != 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {
                    Attachment attach = new Attachment();
                    attach.setId(cursor.getInt(0));
                    // Column 1 is global_uid, the row id of the owning message.
                    attach.setMessageId(cursor.getLong(1));
                    attach.setMime(cursor.getString(6));
                    attach.setName(cursor.getString(2));
                    attach.setDisposition(cursor.getString(8));
                    attach.setContentId(cursor.getString(7));
                    attach.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
                    attach.setStoredData(cursor.getString(cursor.getColumnIndex("store_data")));

                    attachments.add(attach);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Every matching row is collected, but only the first is returned. When no row has this
        // content id, the list is empty and getFirst throws NoSuchElementException instead of
        // returning null.
        return attachments.getFirst();
    }
    public Attachment getAttachmentById(long id) {
        Cursor cursor = null;
        Attachment result = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM  ATTACHMENTS WHERE _id" +
                    " = ?; ", new String[]{String.valueOf(id)});
            // moveToFirst returns false when nothing matches, leaving result null. _id is unique,
            // so at most one row is read, with every column found by name.
            if (cursor.moveToFirst()) {
                result = new Attachment();
                result.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                result.setMessageId(cursor.getLong(cursor.getColumnIndex("global_uid")));
                result.setName(cursor.getString(cursor.getColumnIndex("name")));
                result.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                result.setMime(cursor.getString(cursor.getColumnIndex("mime_type")));
                result.setDisposition(cursor.getString(cursor.getColumnIndex("content_disposition")));
                result.setContentId(cursor.getString(cursor.getColumnIndex("content_id")));
                result.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
                result.setStoredData(cursor.getString(cursor.getColumnIndex("store_data")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
