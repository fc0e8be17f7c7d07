/*
 * Loads account rows on a background thread by querying the accounts content URI of MsgsProvider
 * through the context's content resolver, and hands the resulting cursor to the CursorLoader
 * machinery.
 */
package com.bravenix.mail.provider.loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.bravenix.mail.provider.MsgsProvider;

public class AccountLoader extends CursorLoader {

    public AccountLoader(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public AccountLoader(Context context) {
        super(context);
    }

    @Override
    public Cursor loadInBackground() {
        // Passing null for projection, selection and sort order asks the provider for all columns
        // of all rows in its default order.
        return getContext().getContentResolver()
                .query(MsgsProvider.URI_ACCOUNTS_CONTENT, null, null, null, null);
    }
}
