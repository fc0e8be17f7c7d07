/*
 * Unscoped Dagger subcomponent that injects FolderMngFragment; any component implementing Pluser
 * creates it through plus().
 */
package com.bravenix.mail.di.folder_mng;

import com.bravenix.mail.presentation.folders.view.FolderMngFragment;

import dagger.Subcomponent;

@Subcomponent
public interface FolderMngFrComponent {
    void inject(FolderMngFragment folderMngFragment);

    interface Pluser {
        FolderMngFrComponent plus();
    }
}
