/*
 * Turns a flat list of messages into a three-level tree by looking up each message's folder, and
 * then that folder's account, in the database. Two insertion-ordered maps, one keyed by folder id
 * and one by account id, cache the nodes, so each stored folder and account is read at most once
 * per build. Every lookup blocks the calling thread until the database answers.
 */
package com.bravenix.mail.protocol.controller;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups messages into an Account - Folder - Message tree, so that server work can be done with one
 * connection per account and one folder per group. Folders and accounts are read from the database
 * on the calling thread; messages whose folder or account is not stored are left out.
 */
public class AFMTreeBuilder {

    private final IDBFolderRepository dbFolderRepository;
    private final IDBAccountRepository dbAccountRepository;

    public AFMTreeBuilder(IDBFolderRepository dbFolderRepository, IDBAccountRepository dbAccountRepository) {
        this.dbFolderRepository = dbFolderRepository;
        this.dbAccountRepository = dbAccountRepository;
    }

    public AFMTree buildTree(Message... messages) {
        // A null array yields a tree with no accounts.
        return buildTree(messages != null ? Arrays.asList(messages) : new ArrayList<>());
    }

    /**
     * Accounts, folders and messages keep the order in which they first appear in the list.
     */
    public AFMTree buildTree(List<Message> messages) {
        Map<Long, FolderNode> folderNodes = new LinkedHashMap<>();
        Map<Long, AccountNode> accountNodes = new LinkedHashMap<>();
        for (Message message : messages) {
            if (message == null) {
                continue;
            }
            // A cache hit skips both database reads. For example, ten messages in one stored
            // folder cost one folder read and one account read.
            FolderNode folderNode = folderNodes.get(message.getFolderId());
            if (folderNode == null) {
                // A null result means the folder is not stored, and the message is dropped.
                Folder folder = dbFolderRepository.getFolderById(message.getFolderId()).blockingGet();
                if (folder == null) {
                    continue;
                }
                AccountNode accountNode = accountNodes.get(folder.getAccountId());
                if (accountNode == null) {
                    Account account = dbAccountRepository.getAccountByIdMaybe(folder.getAccountId()).blockingGet();
                    if (account == null) {
                        // Nothing is cached for this folder on the way out. Every later message in
                        // the same folder therefore repeats both lookups and is dropped again.
                        continue;
                    }
                    accountNode = new AccountNode(account);
                    accountNodes.put(folder.getAccountId(), accountNode);
                }
                folderNode = new FolderNode(folder);
                // The folder node is added under its account before it is cached, so every cached
                // folder can be reached from the tree.
                accountNode.folders.add(folderNode);
                folderNodes.put(message.getFolderId(), folderNode);
            }
            folderNode.messages.add(message);
        }
        // The node lists stay mutable, and the getters hand them out as they are.
        return new AFMTree(new ArrayList<>(accountNodes.values()));
    }

    public static class AFMTree {
        private final List<AccountNode> accounts;

        AFMTree(List<AccountNode> accounts) {
            this.accounts = accounts;
        }

        public List<AccountNode> getAccounts() {
            return accounts;
        }
    }

    public static class AccountNode {
        private final Account account;
        private final List<FolderNode> folders = new ArrayList<>();

        AccountNode(Account account) {
            this.account = account;
        }

        public Account getAccount() {
            return account;
        }

        public List<FolderNode> getFolders() {
            return folders;
        }
    }

    /**
     * Messages keep their list order, duplicates included, because nothing checks whether a
     * message is already present.
     */
    public static class FolderNode {
        private final Folder folder;
        private final List<Message> messages = new ArrayList<>();

        FolderNode(Folder folder) {
            this.folder = folder;
        }

        public Folder getFolder() {
            return folder;
        }

        public List<Message> getMessages() {
            return messages;
        }
    }
}
