/*
 * Contract through which the side menu receives its header, its account icons and its folder rows.
 * Each call hands over the whole set of data for that part of the menu. The STUB instance accepts
 * every call and does nothing, so a caller can keep calling it while no real view is attached.
 */
package com.bravenix.mail.presentation.sidemenu.view;

import com.bravenix.mail.presentation.sidemenu.uimodel.CurrentAccountInfoUI;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMAccountUI;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMFolderUI;

import java.util.List;

public interface ISideMenuView {

    /**
     * No-op view for the time no real view is attached.
     */
    ISideMenuView STUB = new ISideMenuView() {
        @Override
        public void updateCurrentAccountUI(CurrentAccountInfoUI currentAccountInfoUI) {
        }

        @Override
        public void updateAccounts(List<SMAccountUI> accounts) {
        }

        @Override
        public void updateFolders(List<SMFolderUI> folders) {
        }
    };

    void updateCurrentAccountUI(CurrentAccountInfoUI currentAccountInfoUI);

    void updateAccounts(List<SMAccountUI> accounts);

    void updateFolders(List<SMFolderUI> folders);
}
