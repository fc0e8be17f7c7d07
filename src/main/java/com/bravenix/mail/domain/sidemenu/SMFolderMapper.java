/*
 * Converts an account's folders into side-menu folder entries, keeping the input order and copying
 * id, name, type and unread count.
 */
package com.bravenix.mail.domain.sidemenu;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.sidemenu.SMFolder;
import com.bravenix.mail.model.sidemenu.SMFolderBuilder;

import java.util.ArrayList;
import java.util.List;

public class SMFolderMapper {
    public List<SMFolder> map(Account account, List<Folder> folders) {
        List<SMFolder> result = new ArrayList<>(folders.size());
        for (Folder folder : folders) {
            SMFolder smFolder = new SMFolderBuilder()
                    .setId(folder.getId())
                    .setName(folder.getName())
                    .setFolderType(folder.getFolderType())
                    .setUnreadCount(folder.getUnreadMessageCount())
                    .createSMFolder();
            // The outbox-problem flag belongs to the whole account, so every folder entry gets the
            // same value. account must not be null when folders is non-empty.
            smFolder.setAccountOutgoingProblem(account.isHasOutboxProblem());
            result.add(smFolder);
        }

        return result;
    }
}
