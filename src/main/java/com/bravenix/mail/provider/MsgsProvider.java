/*
 * Exposes the accounts, folders and messages tables of the shared database under one authority,
 * with eight URI forms that a UriMatcher maps to type codes. insert and update pick a table from
 * the code, write through the writable database and notify the resolver. query builds a table
 * expression and returns a cursor registered for change notification; the expression is a plain
 * table for accounts and messages, and a join for search and smart inbox. query returns null when
 * no table is chosen. helper is set in onCreate and is read by insert, query and update. getType
 * throws for unknown URIs, and delete always throws UnsupportedOperationException.
 */
package com.bravenix.mail.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.HelperFactory;

public class MsgsProvider extends ContentProvider {

    public static final String AUTHORITY = "com.collabio.mail.messages";
    private static final String PATH_ACCOUNTS = "accounts";
    /**
     * The "#" in each _ID path matches one numeric segment, such as messages/12.
     */
    private static final String PATH_ACCOUNTS_ID = "accounts/#";
    private static final String PATH_FOLDERS = "folders";
    private static final String PATH_FOLDERS_ID = "folders/#";
    private static final String PATH_MESSAGES = "messages";
    private static final String PATH_MESSAGES_ID = "messages/#";
    /**
     * The search and smart-inbox paths have no id form, and each is a single segment.
     */
    private static final String PATH_SEARCH_MESSAGES = "SEARCHmessages";
    private static final String PATH_SMART_INBOX_MESSAGES = "SMART_INBOX";

    private static final String BASE_DIR_CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.model.";

    private static final String BASE_ITEM_CONTENT_TYPE =
            "vnd.android.cursor.item/vnd.model.";

    private static final String CONTENT_TYPE_ACCOUNTS =
            BASE_DIR_CONTENT_TYPE + "account";

    private static final String CONTENT_TYPE_ACCOUNTS_ID =
            BASE_ITEM_CONTENT_TYPE + "account";

    private static final String CONTENT_TYPE_MESSAGES =
            BASE_DIR_CONTENT_TYPE + "message";

    private static final String CONTENT_TYPE_MESSAGES_ID =
            BASE_ITEM_CONTENT_TYPE + "message";

    private static final String CONTENT_TYPE_FOLDERS =
            BASE_DIR_CONTENT_TYPE + "folder";

    private static final String CONTENT_TYPE_FOLDERS_ID =
            BASE_ITEM_CONTENT_TYPE + "folder";

    public static final Uri URI_ACCOUNTS_CONTENT =
            Uri.parse("content://" + AUTHORITY + "/" + PATH_ACCOUNTS);

    /**
     * The path holds the literal pattern text "accounts/#", not a concrete id; query uses this URI
     * as the notification target for single-account cursors.
     */
    public static final Uri URI_ACCOUNTS_ID_CONTENT =
            Uri.parse("content://" + AUTHORITY + "/" + PATH_ACCOUNTS_ID);

    public static final Uri URI_MESSAGES_CONTENT =
            Uri.parse("content://" + AUTHORITY + "/" + PATH_MESSAGES);

    public static final Uri URI_SEARCH_MESSAGES_CONTENT =
            Uri.parse("content://" + AUTHORITY + "/" + PATH_SEARCH_MESSAGES);

    public static final Uri URI_MESSAGES_ID_CONTENT =
            Uri.parse("content://" + AUTHORITY + "/" + PATH_MESSAGES_ID);

    public static final Uri URI_SMART_INBOX =
            Uri.parse("content://" + AUTHORITY + "/" + PATH_SMART_INBOX_MESSAGES);

    public static final Uri URI_FOLDERS_CONTENT =
            Uri.parse("content://" + AUTHORITY + "/" + PATH_FOLDERS);

    public static final Uri URI_FOLDERS_ID_CONTENT =
            Uri.parse("content://" + AUTHORITY + "/" + PATH_FOLDERS_ID);


    /**
     * Each code is distinct and positive, so none can collide with UriMatcher.NO_MATCH (-1).
     */
    private static final int TYPE_ACCOUNTS = 1;
    private static final int TYPE_ACCOUNTS_ID = 2;
    private static final int TYPE_FOLDERS = 3;
    private static final int TYPE_FOLDERS_ID = 4;
    private static final int TYPE_MESSAGES = 5;
    private static final int TYPE_MESSAGES_ID = 6;
    private static final int TYPE_SEARCH_MESSAGES = 7;
    private static final int TYPE_SMART_INBOX_MESSAGES = 8;


    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(AUTHORITY, PATH_ACCOUNTS, TYPE_ACCOUNTS);
        uriMatcher.addURI(AUTHORITY, PATH_ACCOUNTS_ID, TYPE_ACCOUNTS_ID);
        uriMatcher.addURI(AUTHORITY, PATH_FOLDERS, TYPE_FOLDERS);
        uriMatcher.addURI(AUTHORITY, PATH_FOLDERS_ID, TYPE_FOLDERS_ID);
        uriMatcher.addURI(AUTHORITY, PATH_MESSAGES, TYPE_MESSAGES);
        uriMatcher.addURI(AUTHORITY, PATH_MESSAGES_ID, TYPE_MESSAGES_ID);
        uriMatcher.addURI(AUTHORITY, PATH_SEARCH_MESSAGES, TYPE_SEARCH_MESSAGES);
        uriMatcher.addURI(AUTHORITY, PATH_SMART_INBOX_MESSAGES, TYPE_SMART_INBOX_MESSAGES);
    }

    /**
     * Assigned in onCreate from HelperFactory; insert, query and update all read it.
     */
    private DataBaseHelper helper;

    public MsgsProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // TODO: Implement this to handle requests to delete one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        // Search and smart-inbox URIs report the message list type because both return message
        // rows.
        switch (uriMatcher.match(uri)) {
            case TYPE_ACCOUNTS:
                return CONTENT_TYPE_ACCOUNTS;
            case TYPE_ACCOUNTS_ID:
                return CONTENT_TYPE_ACCOUNTS_ID;
            case TYPE_FOLDERS:
                return CONTENT_TYPE_FOLDERS;
            case TYPE_FOLDERS_ID:
                return CONTENT_TYPE_FOLDERS_ID;
            case TYPE_MESSAGES:
                return CONTENT_TYPE_MESSAGES;
            case TYPE_MESSAGES_ID:
                return CONTENT_TYPE_MESSAGES_ID;
            case TYPE_SEARCH_MESSAGES:
                return CONTENT_TYPE_MESSAGES;
            case TYPE_SMART_INBOX_MESSAGES:
                return CONTENT_TYPE_MESSAGES;
            default:
                throw new IllegalStateException("Invalid uri");
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table;
        Uri content;
        long rowId;
        // The writable database is opened before the URI is checked, so an unmatched URI still
        // opens it and then throws.
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case TYPE_ACCOUNTS:
            // An id URI inserts exactly as the collection does: the id in the path is ignored and
            // the database assigns the row id, so an insert at messages/9 returns messages/N for
            // the new N.
            case TYPE_ACCOUNTS_ID:
                table = "ACCOUNTS";
                content = URI_ACCOUNTS_CONTENT;
                rowId = db.insert(table, null, values);
                break;
            case TYPE_FOLDERS:
            case TYPE_FOLDERS_ID:
                table = "FOLDERS";
                content = URI_FOLDERS_CONTENT;
                rowId = db.insert(table, null, values);
                break;
            case TYPE_MESSAGES:
            case TYPE_MESSAGES_ID:
                table = "MESSAGES";
                content = URI_MESSAGES_CONTENT;
                rowId = db.insert(table, null, values);
                break;
            default:
                throw new IllegalStateException("Invalid insert operation uri");
        }

        // The new URI is always built from the collection URI chosen above, never from the request
        // URI.
        Uri uriOnCreatedEntity = ContentUris.withAppendedId(content, rowId);

        getContext().getContentResolver().notifyChange(uriOnCreatedEntity, null);

        return uriOnCreatedEntity;
    }

    @Override
    public boolean onCreate() {
        HelperFactory.setHelper(getContext());

        helper = HelperFactory.getHelper();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = null;
        // content starts as the request URI, and only the account cases replace it, so message,
        // search and smart-inbox cursors watch the exact URI they were queried with.
        Uri content = uri;
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case TYPE_ACCOUNTS:
                table = "ACCOUNTS";
                content = URI_ACCOUNTS_CONTENT;
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "account_email ASC";
                }
                break;
            case TYPE_ACCOUNTS_ID:
                table = "ACCOUNTS";
                content = URI_ACCOUNTS_ID_CONTENT;
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id = " + id;
                } else {
                    selection = selection + " AND _id = " + id;
                }
                break;
            // Both folder cases leave table null, so a folder query returns a null cursor.
            case TYPE_FOLDERS:

                break;
            case TYPE_FOLDERS_ID:

                break;
            case TYPE_MESSAGES_ID:
                // The id is bound as an argument rather than spliced in. For example, selection
                // "seen = ?" with args ["0"] on messages/12 becomes "seen = ? AND _id = ?" with
                // args ["0", "12"].
                selection = TextUtils.isEmpty(selection) ? "_id = ?" : selection + " AND _id = ?";
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[]{uri.getLastPathSegment()});
                // Falls through: the one row is read from MESSAGES as the whole list is.
            case TYPE_MESSAGES:
                table = "MESSAGES";
                if (TextUtils.isEmpty(sortOrder)) {
                    // The newest messages come first unless the caller gives an order; both
                    // message cases share this default.
                    sortOrder = "receiveDate DESC";
                }
                break;
            case TYPE_SEARCH_MESSAGES:
                // The left join keeps messages that have no CONTENT row, with the CONTENT columns
                // null; no default sort is applied.
                table = "MESSAGES left join CONTENT"
                        + " on "
                        + "MESSAGES.global_uid"
                        + " = "
                        + "CONTENT.global_uid";
                break;
            case TYPE_SMART_INBOX_MESSAGES:
                // The inner join drops any message whose folder_id matches no folder row.
                table = "MESSAGES JOIN FOLDERS ON "
                        + "MESSAGES.folder_id"
                        + " = "
                        + "FOLDERS._id";
                break;
        }
        // URIs the switch does not match also leave table null, so they too return a null cursor
        // instead of throwing.
        if (table != null) {
            cursor = helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
            cursor.setNotificationUri(getContext().getContentResolver(), content);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        String table;
        Uri content;
        // Collection and id forms map to the same table, the same way insert maps them.
        switch (uriMatcher.match(uri)) {
            case TYPE_ACCOUNTS:
            case TYPE_ACCOUNTS_ID:
                table = "ACCOUNTS";
                content = URI_ACCOUNTS_CONTENT;
                break;
            case TYPE_FOLDERS:
            case TYPE_FOLDERS_ID:
                table = "FOLDERS";
                content = URI_FOLDERS_CONTENT;
                break;
            case TYPE_MESSAGES:
            case TYPE_MESSAGES_ID:
                table = "MESSAGES";
                content = URI_MESSAGES_CONTENT;
                break;
            default:
                throw new IllegalStateException("Invalid insert operation uri");
        }
        // The caller's selection alone chooses the rows; for messages/5, the 5 is not added to it.
        int updateCount = helper.getWritableDatabase().update(table, values, selection, selectionArgs);
        // Observers are notified at the request URI as given, after the update has run.
        getContext().getContentResolver().notifyChange(uri, null);
        return updateCount;
    }
}
