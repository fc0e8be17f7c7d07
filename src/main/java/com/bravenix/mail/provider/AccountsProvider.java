/*
 * Exposes the ACCOUNTS table of the shared database through a content provider with two URI forms:
 * the account collection, and a single account picked by a numeric id. onCreate registers the
 * context with HelperFactory and keeps the helper it returns, which insert and query then use for
 * writable and readable handles. insert returns the new row's URI and notifies observers at that
 * URI. query returns a cursor watching the collection URI, so a change announced at a child such
 * as accounts/5 also reaches list cursors. delete and update only log and report zero rows.
 */
package com.bravenix.mail.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.HelperFactory;
import com.bravenix.mail.utils.Log;

public class AccountsProvider extends ContentProvider {

    /**
     * Turns incoming URIs into URI_ACCOUNTS or URI_ACCOUNTS_ID; any other path gives NO_MATCH,
     * which is -1.
     */
    private static final UriMatcher uriMatcher;
    public final static String AUTHORITY = "com.collabio.mail.accounts";
    public final static String ACCOUNT_PATH = "accounts";
    public final static Uri ACCOUNTS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ACCOUNT_PATH);

    final static int URI_ACCOUNTS = 1;
    final static int URI_ACCOUNTS_ID = 2;
    static final String ACCOUNT_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.collabio.mail.accounts.accounts";
    static final String ACCOUNT_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.collabio.mail.accounts.accounts";
    /**
     * Assigned once in onCreate; insert and query both depend on it being set there.
     */
    private DataBaseHelper dbHelper;

    public AccountsProvider() {
    }

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(AUTHORITY, ACCOUNT_PATH, URI_ACCOUNTS);
        // "#" matches only a numeric segment, so accounts/7 gives URI_ACCOUNTS_ID while
        // accounts/abc matches nothing.
        uriMatcher.addURI(AUTHORITY, ACCOUNT_PATH + "/#", URI_ACCOUNTS_ID);
    }

    @Override
    public boolean onCreate() {
        Log.d("onCreate");

        // The helper is set from this provider's context before it is read back, so dbHelper
        // receives the instance that this call built or registered.
        HelperFactory.setHelper(getContext());
        dbHelper = HelperFactory.getHelper();

        return true;
    }

    @Override
    public String getType(Uri uri) {
        Log.d("getFolderType uri: %s", uri.toString());

        switch (uriMatcher.match(uri)) {
            case URI_ACCOUNTS:
                return ACCOUNT_CONTENT_TYPE;

            case URI_ACCOUNTS_ID:
                return ACCOUNT_CONTENT_ITEM_TYPE;
        }

        // An unmatched URI yields a null type instead of an exception.
        return null;

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d("delete uri: %s",  uri.toString());
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d("insert uri: %s",  uri.toString());

        // Only the collection URI may insert, so an insert at accounts/3 throws before the
        // database is opened.
        if (uriMatcher.match(uri) != URI_ACCOUNTS) {
            throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        SQLiteDatabase db =
                dbHelper.getWritableDatabase();

        // SQLiteDatabase.insert returns -1 when the row cannot be written, and that value is then
        // appended to the returned URI.
        long rowID = db.insert("ACCOUNTS", null, values);
        Uri resultUri = ContentUris.withAppendedId(ACCOUNTS_CONTENT_URI, rowID);

        // уведомляем ContentResolver, что данные по адресу resultUri изменились
        getContext().getContentResolver().notifyChange(resultUri, null);

        return resultUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Log.d("query uri: %s",  uri.toString());

        // Курсор результата
        Cursor cursor;

        switch (uriMatcher.match(uri)) {
            case URI_ACCOUNTS:
                Log.d("URI_CONTACTS");

                // The email sort is the default only when the caller passes no order; a caller's
                // order is kept as given.
                if (TextUtils.isEmpty(sortOrder))
                    sortOrder = "account_email ASC";
                break;
            case URI_ACCOUNTS_ID:
                String id = uri.getLastPathSegment();
                Log.d("URI_CONTACTS_ID: %d", id);

                // The id is ANDed onto any caller selection. For example, "x = ?" with accounts/4
                // becomes "x = ? AND _id = 4".
                if (TextUtils.isEmpty(selection))
                    selection = "_id = " + id;
                else
                    selection = selection + " AND _id = " + id;
                break;

            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        cursor = db.query("ACCOUNTS", projection, selection,
                selectionArgs, null, null, sortOrder);
        // просим ContentResolver уведомлять этот курсор
        // об изменениях данных в ACCOUNTS_CONTENT_URI
        cursor.setNotificationUri(getContext().getContentResolver(),
                ACCOUNTS_CONTENT_URI);

        // возвращаем курсор
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        Log.d("update: %s",  uri.toString());
        return 0;
    }
}
