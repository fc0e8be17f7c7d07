/*
 * Immutable per-account state for the side menu's icon column, built once and read by
 * SMAccountsAdapter each time it binds a row.
 */
package com.bravenix.mail.presentation.sidemenu.uimodel;

import android.support.annotation.DrawableRes;

/**
 * One account icon of the side menu.
 */
public class SMAccountUI {
    private final long id;
    /**
     * Drawable resource id that SMAccountsAdapter passes straight to ImageView.setImageResource.
     */
    @DrawableRes
    private final int icon;
    private final boolean selected;
    /**
     * The adapter shows the badge only for values above zero, so a count of zero or a negative
     * count hides it.
     */
    private final int unreadCount;
    private final boolean hasProblem;

    public SMAccountUI(long id, @DrawableRes int icon, boolean selected, int unreadCount,
                       boolean hasProblem) {
        this.id = id;
        this.icon = icon;
        this.selected = selected;
        this.unreadCount = unreadCount;
        this.hasProblem = hasProblem;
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

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * True when the account has an authorisation or an outgoing-mail problem.
     */
    public boolean isHasProblem() {
        return hasProblem;
    }
}
