/*
 * Immutable holder for the side-menu header: the account name, its email and a flag for whether
 * the folder manager button is enabled. All three are fixed in the constructor and read back
 * through plain getters.
 */
package com.bravenix.mail.presentation.sidemenu.uimodel;

/**
 * Header of the side menu: the current account's name and email.
 */
public class CurrentAccountInfoUI {
    private final String name;
    private final String email;
    private final boolean enableFolderManagerButton;

    public CurrentAccountInfoUI(String name, String email, boolean enableFolderManagerButton) {
        this.name = name;
        this.email = email;
        this.enableFolderManagerButton = enableFolderManagerButton;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEnableFolderManagerButton() {
        return enableFolderManagerButton;
    }
}
