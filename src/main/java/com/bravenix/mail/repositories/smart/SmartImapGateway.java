package com.bravenix.mail.repositories.smart;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.protocol.controller.IMailBoxController;
import com.bravenix.mail.protocol.imap.ImapGateway;
import com.bravenix.mail.requests.MessagesLoadResponse;

import io.reactivex.a_2;
import io.reactivex.q;
import io.reactivex.z;

import java.util.Collections;
import java.util.List;

import javax.mail.Flags;
import javax.mail.internet.MimeMessage;

import rx.b_2;

/**
 * Every server-bound operation for the smart account or its folders returns early without reaching
 * the superclass, so no IMAP traffic is issued for them.
 */
public class SmartImapGateway extends ImapGateway {

    private final ISmartRepository smartRepository;

    public SmartImapGateway(ISmartRepository smartRepository, IMailBoxController mailBoxController) {
        super(mailBoxController);
        this.smartRepository = smartRepository;
    }

    @Override
    public q<MessagesLoadResponse> getNewMessages(Folder folder) {
        // Keyed by folder id, unlike the folder-management calls below, which are keyed by account
        // id.
        return smartRepository.isSmartFolder(folder.getId())
                ? q.empty()
                : super.getNewMessages(folder);
    }

    @Override
    public a_2 downloadOldMessages(Folder folder) {
        return smartRepository.isSmartFolder(folder.getId())
                ? a_2.a()
                : super.downloadOldMessages(folder);
    }

    @Override
    public z<List<Folder>> getFolders(Account account) {
        return smartRepository.isSmartAccount(account.getId())
                ? z.a(Collections.emptyList())
                : super.getFolders(account);
    }

    @Override
    public a_2 moveMessage(Account account, MimeMessage mimeMessage,
                           int newFolderType, Flags.a_2... flagToAdd) {
        // Only the account id is checked here; the message's current folder is not consulted.
        return smartRepository.isSmartAccount(account.getId())
                ? a_2.a()
                : super.moveMessage(account, mimeMessage, newFolderType, flagToAdd);
    }

    @Override
    public b_2 createFolder(Account account, String folderName) {
        return smartRepository.isSmartAccount(account.getId())
                ? b_2.a()
                : super.createFolder(account, folderName);
    }

    @Override
    public a_2 deleteFolder(Account account, Folder folder) {
        return smartRepository.isSmartAccount(account.getId())
                ? a_2.a()
                : super.deleteFolder(account, folder);
    }

    @Override
    public a_2 renameFolder(Account account, String oldFolderName, String newFolderName) {
        if (smartRepository.isSmartAccount(account.getId()))
            return a_2.a();

        return super.renameFolder(account, oldFolderName, newFolderName);
    }
}
