package com.bravenix.mail.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Holds the process-wide ORMLite DataBaseHelper for the legacy tables. OpenHelperManager hands
 * every caller the same helper instance, so the content providers and the DI graph share one
 * connection. setHelper must run before getHelper; until then getHelper returns null.
 */
public class HelperFactory {

    private static DataBaseHelper databaseHelper;

    public static synchronized DataBaseHelper getHelper() {
        return databaseHelper;
    }

    public static synchronized void setHelper(Context context) {
        databaseHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);
    }
}
