/*
 * Enumerates mail folder kinds with fixed integer codes, which other code stores and switches on.
 * getType turns a stored code back into a constant, and priority lists the codes in the default
 * folder display order.
 */
package com.bravenix.mail.utils.email;

import com.bravenix.mail.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Перечисление возможных типов почтовых папок.
 */
public enum FolderType {

    SENT_BOX(0),
    JUNK_BOX(1), // SPAM
    TRASH_BOX(2),
    DRAFT_BOX(3),
    INBOX(4),
    OUTBOX(5),
    OTHER_BOX(6),
    ARCHIVE(7);

    /**
     * Стандартный порядок папок.
     */
    public static List<Integer> priority = new ArrayList<Integer>(Arrays.asList(
            INBOX.getValue(),
            SENT_BOX.getValue(),
            DRAFT_BOX.getValue(),
            ARCHIVE.getValue(),
            TRASH_BOX.getValue(),
            JUNK_BOX.getValue(),
            OUTBOX.getValue(),
            OTHER_BOX.getValue()));

    private final int value;

    /**
     * Keeps one copy of values(), because each values() call returns a new array and getType would
     * otherwise allocate on every lookup.
     */
    private static final FolderType[] VALUES = values();

    FolderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks the code up by array index, which is correct only while each constant's value equals
     * its declaration position; an out-of-range code such as 8 or -1 is logged and gives INBOX.
     */
    public static FolderType getType(final int value) {
        FolderType type = INBOX;

        if (value >= 0 && value < VALUES.length) {
            type = VALUES[value];
        } else {
            Log.w("!type:%d", value);
        }

        return type;
    }
}
