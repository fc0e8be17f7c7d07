/*
 * Fluent builder for SMFolder whose setters return the builder; createSMFolder passes id, name,
 * type and unread count to the package-private constructor.
 */
package com.bravenix.mail.model.sidemenu;

import com.bravenix.mail.model.folder.FolderType;

public class SMFolderBuilder {
    private long id;
    private String name = "";
    /**
     * Defaults are id 0, an empty name, type OTHER and zero unread; the built folder starts
     * unselected.
     */
    @FolderType
    private int folderType = FolderType.OTHER;
    private int unreadCount;

    public SMFolderBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public SMFolderBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public SMFolderBuilder setFolderType(@FolderType int folderType) {
        this.folderType = folderType;
        return this;
    }


    public SMFolderBuilder setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public SMFolder createSMFolder() {
        return new SMFolder(id, name, folderType, unreadCount);
    }
}
