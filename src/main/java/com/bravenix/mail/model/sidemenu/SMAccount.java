/*
 * Side-menu account entry: every field except selected is final, instances come from
 * SMAccountBuilder through the package-private constructor, and identity is the id alone.
 */
package com.bravenix.mail.model.sidemenu;

import com.bravenix.mail.model.AccountType;

public class SMAccount {
    /**
     * Shared placeholder with id 0, empty strings, type NONE and no problems; since it is a single
     * object, setting selected on it affects every holder.
     */
    public static final SMAccount STUB = new SMAccount();

    private final long id;
    private final String name;
    private final String email;
    private final AccountType type;
    @SuppressWarnings("FieldCanBeLocal")
    private final int unreadCount;
    private final boolean hasAuthProblem;
    private final boolean hasOutgoingProblem;

    private boolean selected;

    private SMAccount() {
        this(0L, "", "", AccountType.NONE, 0, false, false);
    }

    SMAccount(long id, String name, String email, AccountType type, int unreadCount,
              boolean hasAuthProblem, boolean hasOutgoingProblem) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.type = type;
        this.unreadCount = unreadCount;
        this.hasAuthProblem = hasAuthProblem;
        this.hasOutgoingProblem = hasOutgoingProblem;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public AccountType getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isHasAuthProblem() {
        return hasAuthProblem;
    }

    public boolean isHasOutgoingProblem() {
        return hasOutgoingProblem;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns this so callers can chain, e.g. builder.createSMAccount().setSelected(true).
     */
    public SMAccount setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SMAccount account = (SMAccount) o;

        // Only id is compared, so two entries with the same id but different unread counts or
        // selection are equal.
        return id == account.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves; id 0x100000005 gives 1 ^ 5 = 4.
        return (int) (id ^ (id >>> 32));
    }
}
