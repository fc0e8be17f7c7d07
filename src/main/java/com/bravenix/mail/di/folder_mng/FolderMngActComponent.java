/*
 * Scoped Dagger subcomponent, one per activity, that injects FolderMngActivity. Because it extends
 * FolderMngFrComponent.Pluser, it can also create the fragment subcomponent through plus().
 */
package com.bravenix.mail.di.folder_mng;

import com.bravenix.mail.activity.FolderMngActivity;
import com.bravenix.mail.di.scope.PerActivity;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Subcomponent;

@Subcomponent
@PerActivity
public interface FolderMngActComponent extends FolderMngFrComponent.Pluser
{
    void inject(FolderMngActivity folderMngActivity);

    /**
     * Implemented by a parent component, which creates this subcomponent and hands out the smart
     * repository, folder repository and Rx2 scheduler.
     */
    interface Pluser {
        FolderMngActComponent plusFolderMng();
        ISmartRepository getSmartRepository();
        IDBFolderRepository dbFolderRepository();
        IRx2Scheduler rx2Scheduler();
    }
}
