/*
 * Callback contract a folders screen implements, so a presenter can push folder lists, ask for the
 * rename dialog and show toasts. STUB is a no-op implementation that can stand in when no real
 * view is attached, which spares callers a null check.
 */
package com.bravenix.mail.presentation.folders.view;

import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.presentation.tools.IToastView;

import java.util.List;

public interface IFoldersView extends IToastView {

    void onUpdateFolders(List<Folder> folderList);
    void showRenameDialog();
    @Deprecated
    void syncFolders();

    IFoldersView STUB = new IFoldersView() {
        @Override
        public void onUpdateFolders(List<Folder> folderList) {

        }

        @Override
        public void showRenameDialog() {

        }

        @Override
        public void syncFolders() {

        }

        @Override
        public void showToast(String message, int duration) {

        }
    };
}
