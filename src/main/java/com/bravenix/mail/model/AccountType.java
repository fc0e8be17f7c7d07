/*
 * Lists account kinds with int ids stored in Account. getType turns a stored id back into a
 * constant by its position in a cached values() array. It logs a warning and defaults to IMAP when
 * the id falls outside that array.
 */
package com.bravenix.mail.model;

import com.bravenix.mail.utils.Log;

public enum AccountType {
    IMAP(0), IMAP_GMAIL_OAUTH(1), PRIVATE_CLOUD(2), SMART(3), EWS_JAVAMAIL(4), IMAP_GMAIL_OAUTH_FROM_WEB(5), NONE(-1);

    private static final AccountType[] VALUES = values();

    private int id;

    private AccountType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static AccountType getType(int id) {
        AccountType accountType;

        // Looks up by position, not by id. Ids 0..5 hit the constant with that id, 6 lands on
        // NONE, and NONE's own id -1 falls through to IMAP.
        if (id >= 0 && id < VALUES.length) {
            accountType = VALUES[id];
        } else {
            Log.w("!type:%d", id);
            accountType = IMAP;
        }

        return accountType;
    }
}
