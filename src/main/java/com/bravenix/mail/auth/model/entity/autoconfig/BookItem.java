package com.bravenix.mail.auth.model.entity.autoconfig;

/**
 * One address book from the autoconfig "ListBook" array, filled by Gson.
 */
class BookItem {
    private String displayName;
    private String name;

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "BookItem{" +
                "displayName='" + displayName + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
