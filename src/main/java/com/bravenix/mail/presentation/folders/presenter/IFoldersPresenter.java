/*
 * Contract between the folders screen and its presenter: onAttach and onDetach bracket the view's
 * lifetime, and the other methods forward user actions.
 */
package com.bravenix.mail.presentation.folders.presenter;

import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.presentation.folders.view.IFoldersView;

import java.util.List;

public interface IFoldersPresenter {

    /**
     * No-op implementation that a holder can use before a real presenter is set, so calls need no
     * null check.
     */
    IFoldersPresenter STUB = new IFoldersPresenter() {
        @Override
        public void onAttach(IFoldersView view) {
        }

        @Override
        public void onDetach() {
        }

        @Override
        public void onRenameClicked() {
        }

        @Override
        public void onRenameApproved(Folder folder, String newName) {
        }

        @Override
        public void onRemoveClicked(List<Folder> folders) {
        }
    };

    void onAttach(IFoldersView view);

    void onDetach();

    void onRenameClicked();

    @Deprecated
    void onRenameApproved(Folder folder, String newName);

    void onRemoveClicked(List<Folder> folders);

}
