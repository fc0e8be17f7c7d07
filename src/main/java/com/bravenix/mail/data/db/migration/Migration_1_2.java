/*
 * Upgrades the schema from version 1 to 2 by adding a non-null notificationsAllowed column to
 * account; the DEFAULT 1 fills it with 1 in every existing row.
 */
package com.bravenix.mail.data.db.migration;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;

public class Migration_1_2 extends Migration {

    public Migration_1_2() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE account ADD COLUMN "
                + "notificationsAllowed INTEGER NOT NULL DEFAULT 1");
    }
}
