package com.bravenix.mail.data.db.migration;

import android.arch.persistence.a.b_2;
import android.arch.persistence.room.a.a_2;
import android.support.annotation.NonNull;

public class Migration_1_2 extends a_2 {

    public Migration_1_2() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull b_2 database) {
        // The DEFAULT is what lets SQLite add a NOT NULL column to a table that already has rows.
        // Those rows get 1.
        database.c("ALTER TABLE account ADD COLUMN "
                + "notificationsAllowed INTEGER NOT NULL DEFAULT 1");
    }
}
