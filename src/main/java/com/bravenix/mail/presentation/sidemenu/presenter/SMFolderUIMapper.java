/*
 * Converts side menu folder models into UI models, one per folder, in input order. Icon and
 * display name come from FolderUtil, based on the folder type, selection state and stored name.
 * The resource interactor is passed on to the name helper.
 */
package com.bravenix.mail.presentation.sidemenu.presenter;

import com.bravenix.mail.model.sidemenu.SMFolder;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMFolderUI;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.email.FolderUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SMFolderUIMapper {
    private final IResourceInteractor resourceInteractor;

    @Inject
    public SMFolderUIMapper(IResourceInteractor resourceInteractor) {
        this.resourceInteractor = resourceInteractor;
    }

    public List<SMFolderUI> map(List<SMFolder> folders) {
        List<SMFolderUI> folderUIS = new ArrayList<>(folders.size());
        for (SMFolder folder : folders) {
            folderUIS.add(map(folder));
        }
        return folderUIS;
    }

    public SMFolderUI map(SMFolder folder) {
        // The warning flag is raised only for folder type 5 when the account has an outgoing
        // problem; every other type gets false.
        return new SMFolderUI(folder.getId(), FolderUtil.getFolderIcon(folder.getFolderType(),
                folder.isSelected()), folder.isSelected(),
                FolderUtil.getFolderViewName(folder.getFolderType(), folder.getName(), resourceInteractor),
                folder.getFolderType() == 5 && folder.isAccountOutgoingProblem(),
                folder.getUnreadCount());
    }
}
