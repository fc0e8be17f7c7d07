/*
 * Immutable per-folder state for the side menu's folder list, read by SMFoldersAdapter each time
 * it binds a row.
 */
package com.bravenix.mail.presentation.sidemenu.uimodel;

import android.support.annotation.DrawableRes;

/**
 * One folder row of the side menu.
 */
public class SMFolderUI {
    /**
     * Also serves as the adapter's stable item id, so folder ids must be distinct within one list.
     */
    private final long id;
    @DrawableRes
    private final int icon;
    /**
     * Drives both the row background colour and the visibility of the thin selection mark.
     */
    private final boolean selected;
    private final String name;
    private final boolean outgoingProblem;
    /**
     * A count of zero or less hides the whole count section of the row.
     */
    private final int unreadCount;

    public SMFolderUI(long id, @DrawableRes int icon, boolean selected, String name,
                      boolean outgoingProblem, int unreadCount) {
        this.id = id;
        this.icon = icon;
        this.selected = selected;
        this.name = name;
        this.outgoingProblem = outgoingProblem;
        this.unreadCount = unreadCount;
    }

    public long getId() {
        return id;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName() {
        return name;
    }

    /**
     * Set only on the outbox of an account whose queued mail could not be sent.
     */
    public boolean isOutgoingProblem() {
        return outgoingProblem;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
