/*
 * Side-menu folder entry with final id, name, type and unread count, plus two mutable flags for
 * selection and the owning account's outgoing problem; equality uses the id only.
 */
package com.bravenix.mail.model.sidemenu;

public class SMFolder {
    private final long id;
    private final String name;
    @SuppressWarnings("FieldCanBeLocal")
    private final int folderType;
    private final int unreadCount;

    private boolean selected;
    /**
     * Neither the constructor nor SMFolderBuilder sets this, so it stays false until
     * setAccountOutgoingProblem is called.
     */
    private boolean accountOutgoingProblem;

    SMFolder(long id, String name, int folderType, int unreadCount) {
        this.id = id;
        this.name = name;
        this.folderType = folderType;
        this.unreadCount = unreadCount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFolderType() {
        return folderType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public SMFolder setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isAccountOutgoingProblem() {
        return accountOutgoingProblem;
    }

    public SMFolder setAccountOutgoingProblem(boolean accountOutgoingProblem) {
        this.accountOutgoingProblem = accountOutgoingProblem;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SMFolder folder = (SMFolder) o;

        // Selection and the problem flag are ignored, so toggling them never changes equality or
        // hash.
        return id == folder.id;

    }

    @Override
    public int hashCode() {
        // Same id folding as SMAccount: the high and low 32 bits are XORed.
        return (int) (id ^ (id >>> 32));
    }
}
