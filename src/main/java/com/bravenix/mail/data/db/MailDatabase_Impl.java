package com.bravenix.mail.data.db;

import android.arch.persistence.room.d;
import android.arch.persistence.room.h;

import com.bravenix.mail.data.db.account.dao.AccountDao;
import com.bravenix.mail.data.db.account.dao.AccountDao_Impl;
import com.bravenix.mail.data.db.contact.ContactDao;
import com.bravenix.mail.data.db.contact.ContactDao_Impl;
import com.bravenix.mail.data.db.folder.FolderDao;
import com.bravenix.mail.data.db.folder.FolderDao_Impl;
import com.bravenix.mail.data.db.message.dao.MessageContactJoinDao;
import com.bravenix.mail.data.db.message.dao.MessageContactJoinDao_Impl;
import com.bravenix.mail.data.db.message.dao.MessageDao;
import com.bravenix.mail.data.db.message.dao.MessageDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps one lazily created instance of each DAO per database object. The fields are volatile so
 * that the unlocked first read in each getter sees either null or a fully constructed DAO.
 */
public class MailDatabase_Impl extends MailDatabase {
    private volatile AccountDao _accountDao;

    private volatile FolderDao _folderDao;

    private volatile ContactDao _contactDao;

    private volatile MessageDao _messageDao;

    private volatile MessageContactJoinDao _messageContactJoinDao;

    @Override
    protected android.arch.persistence.a.c createOpenHelper(android.arch.persistence.room.a configuration) {
        final h _openHelper = new h(configuration, new h.a(2) {
            @Override
            public void createAllTables(android.arch.persistence.a.b db) {
                // Every column is NOT NULL, so an insert that leaves any field null fails. The
                // same holds for the other tables.
                db.c("CREATE TABLE IF NOT EXISTS `Account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `unreadMessageCount` INTEGER NOT NULL, `signature` TEXT NOT NULL, `status` INTEGER NOT NULL, `imapHost` TEXT NOT NULL, `imapPort` INTEGER NOT NULL, `imapSecurityType` INTEGER NOT NULL, `accountType` INTEGER NOT NULL, `smtpHost` TEXT NOT NULL, `smtpPort` INTEGER NOT NULL, `smtpSecurityType` INTEGER NOT NULL, `hasOutboxProblem` INTEGER NOT NULL, `refreshToken` TEXT NOT NULL, `imapLogin` TEXT NOT NULL, `smtpLogin` TEXT NOT NULL, `notificationsAllowed` INTEGER NOT NULL, `ldapUri` TEXT NOT NULL, `ldapBaseDn` TEXT NOT NULL, `ldapBindDn` TEXT NOT NULL, `ldapSearchAllowed` INTEGER NOT NULL)");
                // Deleting an Account deletes its Folders. Through Message and
                // message_contact_join, it also deletes their messages and join rows. With ON
                // UPDATE NO ACTION, changing an Account id that still has folders fails while
                // foreign keys are on.
                db.c("CREATE TABLE IF NOT EXISTS `Folder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` INTEGER NOT NULL, `name` TEXT NOT NULL, `fullName` TEXT NOT NULL, `unreadMessageCount` INTEGER NOT NULL, `messageCount` INTEGER NOT NULL, `folderType` INTEGER NOT NULL, `parentFolderId` INTEGER NOT NULL, FOREIGN KEY(`accountId`) REFERENCES `Account`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // One account cannot hold two folders with the same fullName, but different
                // accounts can. Index statements have no IF NOT EXISTS, so running them against a
                // database that already has the index fails even though the table statements are
                // skipped.
                db.c("CREATE UNIQUE INDEX `index_Folder_accountId_fullName` ON `Folder` (`accountId`, `fullName`)");
                // parentFolderId above is NOT NULL but has no foreign key, so nothing here checks
                // that it points at an existing Folder.
                db.c("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT NOT NULL, `name` TEXT NOT NULL, `avatarUri` TEXT NOT NULL, `receivedDate` INTEGER NOT NULL)");
                // Uniqueness is on the pair, so one email may be stored under several names.
                // Inserting the same email and name twice violates the index.
                db.c("CREATE UNIQUE INDEX `index_Contact_email_name` ON `Contact` (`email`, `name`)");
                db.c("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `folderId` INTEGER NOT NULL, `subject` TEXT NOT NULL, `receivedDate` INTEGER NOT NULL, `flagged` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `hasAttaches` INTEGER NOT NULL, `bodyDownloaded` INTEGER NOT NULL, `answered` INTEGER NOT NULL, `deletionFlag` INTEGER NOT NULL, `attachmentsSumSize` INTEGER NOT NULL, `sendAttempts` INTEGER NOT NULL, `plainText` TEXT NOT NULL, `textHtml` TEXT NOT NULL, `shortContent` TEXT NOT NULL, `contentType` TEXT NOT NULL, FOREIGN KEY(`folderId`) REFERENCES `Folder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // A uid is unique only within its folder. The same uid may appear in two folders.
                db.c("CREATE UNIQUE INDEX `index_Message_folderId_uid` ON `Message` (`folderId`, `uid`)");
                // The three-column key lets one contact be linked to one message several times,
                // once per distinct type. Deleting a Message or a Contact removes its join rows.
                // Changing either id carries over to the join rows.
                db.c("CREATE TABLE IF NOT EXISTS `message_contact_join` (`messageId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`messageId`, `contactId`, `type`), FOREIGN KEY(`messageId`) REFERENCES `Message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`contactId`) REFERENCES `Contact`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal is written identically as the last argument at the end of this
                // method.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a5011cc51248ccbb79b706951aa242fc\")");
            }

            @Override
            public void dropAllTables(android.arch.persistence.a.b db) {
                // Only the five entity tables are dropped. room_master_table and its row are kept.
                db.c("DROP TABLE IF EXISTS `Account`");
                db.c("DROP TABLE IF EXISTS `Folder`");
                db.c("DROP TABLE IF EXISTS `Contact`");
                db.c("DROP TABLE IF EXISTS `Message`");
                db.c("DROP TABLE IF EXISTS `message_contact_join`");
            }

            @Override
            protected void onCreate(android.arch.persistence.a.b db) {
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).a(db);
                    }
                }
            }

            @Override
            public void onOpen(android.arch.persistence.a.b db) {
                mDatabase = db;
                // SQLite starts each connection with foreign keys off, so none of the CASCADE
                // clauses above take effect unless this runs on every open. It runs before the
                // callbacks below, so they already see enforcement on.
                db.c("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).b(db);
                    }
                }
            }

            @Override
            protected void validateMigration(android.arch.persistence.a.b db) {
                // From here on, each table's expected shape is built and compared with what is
                // actually in the file. A single difference in any column, foreign key or index
                // throws. The description must stay in step with the matching CREATE statement in
                // createAllTables. The capacity passed to each map is that table's column count,
                // for example 22 for Account.
                final HashMap<String, android.arch.persistence.room.b.b.a> _columnsAccount = new HashMap<String, android.arch.persistence.room.b.b.a>(22);
                // The last argument follows the column's place in the primary key: 1 for id and 0
                // for every column outside the key.
                _columnsAccount.put("id", new android.arch.persistence.room.b.b.a("id", "INTEGER", true, 1));
                _columnsAccount.put("name", new android.arch.persistence.room.b.b.a("name", "TEXT", true, 0));
                _columnsAccount.put("email", new android.arch.persistence.room.b.b.a("email", "TEXT", true, 0));
                _columnsAccount.put("unreadMessageCount", new android.arch.persistence.room.b.b.a("unreadMessageCount", "INTEGER", true, 0));
                _columnsAccount.put("signature", new android.arch.persistence.room.b.b.a("signature", "TEXT", true, 0));
                _columnsAccount.put("status", new android.arch.persistence.room.b.b.a("status", "INTEGER", true, 0));
                _columnsAccount.put("imapHost", new android.arch.persistence.room.b.b.a("imapHost", "TEXT", true, 0));
                _columnsAccount.put("imapPort", new android.arch.persistence.room.b.b.a("imapPort", "INTEGER", true, 0));
                _columnsAccount.put("imapSecurityType", new android.arch.persistence.room.b.b.a("imapSecurityType", "INTEGER", true, 0));
                _columnsAccount.put("accountType", new android.arch.persistence.room.b.b.a("accountType", "INTEGER", true, 0));
                _columnsAccount.put("smtpHost", new android.arch.persistence.room.b.b.a("smtpHost", "TEXT", true, 0));
                _columnsAccount.put("smtpPort", new android.arch.persistence.room.b.b.a("smtpPort", "INTEGER", true, 0));
                _columnsAccount.put("smtpSecurityType", new android.arch.persistence.room.b.b.a("smtpSecurityType", "INTEGER", true, 0));
                _columnsAccount.put("hasOutboxProblem", new android.arch.persistence.room.b.b.a("hasOutboxProblem", "INTEGER", true, 0));
                _columnsAccount.put("refreshToken", new android.arch.persistence.room.b.b.a("refreshToken", "TEXT", true, 0));
                _columnsAccount.put("imapLogin", new android.arch.persistence.room.b.b.a("imapLogin", "TEXT", true, 0));
                _columnsAccount.put("smtpLogin", new android.arch.persistence.room.b.b.a("smtpLogin", "TEXT", true, 0));
                _columnsAccount.put("notificationsAllowed", new android.arch.persistence.room.b.b.a("notificationsAllowed", "INTEGER", true, 0));
                _columnsAccount.put("ldapUri", new android.arch.persistence.room.b.b.a("ldapUri", "TEXT", true, 0));
                _columnsAccount.put("ldapBaseDn", new android.arch.persistence.room.b.b.a("ldapBaseDn", "TEXT", true, 0));
                _columnsAccount.put("ldapBindDn", new android.arch.persistence.room.b.b.a("ldapBindDn", "TEXT", true, 0));
                _columnsAccount.put("ldapSearchAllowed", new android.arch.persistence.room.b.b.a("ldapSearchAllowed", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.b.b.b> _foreignKeysAccount = new HashSet<android.arch.persistence.room.b.b.b>(0);
                final HashSet<android.arch.persistence.room.b.b.d> _indicesAccount = new HashSet<android.arch.persistence.room.b.b.d>(0);
                final android.arch.persistence.room.b.b _infoAccount = new android.arch.persistence.room.b.b("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
                final android.arch.persistence.room.b.b _existingAccount = android.arch.persistence.room.b.b.a(db, "Account");
                // Tables are checked in this order, and the first mismatch stops the check. The
                // exception shows both the expected and the found description.
                if (!_infoAccount.equals(_existingAccount)) {
                    throw new IllegalStateException("Migration didn't properly handle Account(com.bravenix.mail.model.account.Account).\n"
                            + " Expected:\n" + _infoAccount + "\n"
                            + " Found:\n" + _existingAccount);
                }
                final HashMap<String, android.arch.persistence.room.b.b.a> _columnsFolder = new HashMap<String, android.arch.persistence.room.b.b.a>(8);
                _columnsFolder.put("id", new android.arch.persistence.room.b.b.a("id", "INTEGER", true, 1));
                _columnsFolder.put("accountId", new android.arch.persistence.room.b.b.a("accountId", "INTEGER", true, 0));
                _columnsFolder.put("name", new android.arch.persistence.room.b.b.a("name", "TEXT", true, 0));
                _columnsFolder.put("fullName", new android.arch.persistence.room.b.b.a("fullName", "TEXT", true, 0));
                _columnsFolder.put("unreadMessageCount", new android.arch.persistence.room.b.b.a("unreadMessageCount", "INTEGER", true, 0));
                _columnsFolder.put("messageCount", new android.arch.persistence.room.b.b.a("messageCount", "INTEGER", true, 0));
                _columnsFolder.put("folderType", new android.arch.persistence.room.b.b.a("folderType", "INTEGER", true, 0));
                _columnsFolder.put("parentFolderId", new android.arch.persistence.room.b.b.a("parentFolderId", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.b.b.b> _foreignKeysFolder = new HashSet<android.arch.persistence.room.b.b.b>(1);
                // The argument order is delete action then update action, matching ON DELETE
                // CASCADE and ON UPDATE NO ACTION in the Folder statement.
                _foreignKeysFolder.add(new android.arch.persistence.room.b.b.b("Account", "CASCADE", "NO ACTION", Arrays.asList("accountId"), Arrays.asList("id")));
                final HashSet<android.arch.persistence.room.b.b.d> _indicesFolder = new HashSet<android.arch.persistence.room.b.b.d>(1);
                // true marks the index as unique, as created by CREATE UNIQUE INDEX.
                _indicesFolder.add(new android.arch.persistence.room.b.b.d("index_Folder_accountId_fullName", true, Arrays.asList("accountId", "fullName")));
                final android.arch.persistence.room.b.b _infoFolder = new android.arch.persistence.room.b.b("Folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
                final android.arch.persistence.room.b.b _existingFolder = android.arch.persistence.room.b.b.a(db, "Folder");
                if (!_infoFolder.equals(_existingFolder)) {
                    throw new IllegalStateException("Migration didn't properly handle Folder(com.bravenix.mail.model.folder.Folder).\n"
                            + " Expected:\n" + _infoFolder + "\n"
                            + " Found:\n" + _existingFolder);
                }
                final HashMap<String, android.arch.persistence.room.b.b.a> _columnsContact = new HashMap<String, android.arch.persistence.room.b.b.a>(5);
                _columnsContact.put("id", new android.arch.persistence.room.b.b.a("id", "INTEGER", true, 1));
                _columnsContact.put("email", new android.arch.persistence.room.b.b.a("email", "TEXT", true, 0));
                _columnsContact.put("name", new android.arch.persistence.room.b.b.a("name", "TEXT", true, 0));
                _columnsContact.put("avatarUri", new android.arch.persistence.room.b.b.a("avatarUri", "TEXT", true, 0));
                _columnsContact.put("receivedDate", new android.arch.persistence.room.b.b.a("receivedDate", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.b.b.b> _foreignKeysContact = new HashSet<android.arch.persistence.room.b.b.b>(0);
                // Contact has no foreign keys, so only its unique index is described.
                final HashSet<android.arch.persistence.room.b.b.d> _indicesContact = new HashSet<android.arch.persistence.room.b.b.d>(1);
                _indicesContact.add(new android.arch.persistence.room.b.b.d("index_Contact_email_name", true, Arrays.asList("email", "name")));
                final android.arch.persistence.room.b.b _infoContact = new android.arch.persistence.room.b.b("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final android.arch.persistence.room.b.b _existingContact = android.arch.persistence.room.b.b.a(db, "Contact");
                if (!_infoContact.equals(_existingContact)) {
                    throw new IllegalStateException("Migration didn't properly handle Contact(com.bravenix.mail.model.contact.Contact).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact);
                }
                final HashMap<String, android.arch.persistence.room.b.b.a> _columnsMessage = new HashMap<String, android.arch.persistence.room.b.b.a>(17);
                _columnsMessage.put("id", new android.arch.persistence.room.b.b.a("id", "INTEGER", true, 1));
                _columnsMessage.put("uid", new android.arch.persistence.room.b.b.a("uid", "INTEGER", true, 0));
                _columnsMessage.put("folderId", new android.arch.persistence.room.b.b.a("folderId", "INTEGER", true, 0));
                _columnsMessage.put("subject", new android.arch.persistence.room.b.b.a("subject", "TEXT", true, 0));
                _columnsMessage.put("receivedDate", new android.arch.persistence.room.b.b.a("receivedDate", "INTEGER", true, 0));
                _columnsMessage.put("flagged", new android.arch.persistence.room.b.b.a("flagged", "INTEGER", true, 0));
                _columnsMessage.put("seen", new android.arch.persistence.room.b.b.a("seen", "INTEGER", true, 0));
                _columnsMessage.put("hasAttaches", new android.arch.persistence.room.b.b.a("hasAttaches", "INTEGER", true, 0));
                _columnsMessage.put("bodyDownloaded", new android.arch.persistence.room.b.b.a("bodyDownloaded", "INTEGER", true, 0));
                _columnsMessage.put("answered", new android.arch.persistence.room.b.b.a("answered", "INTEGER", true, 0));
                _columnsMessage.put("deletionFlag", new android.arch.persistence.room.b.b.a("deletionFlag", "INTEGER", true, 0));
                _columnsMessage.put("attachmentsSumSize", new android.arch.persistence.room.b.b.a("attachmentsSumSize", "INTEGER", true, 0));
                _columnsMessage.put("sendAttempts", new android.arch.persistence.room.b.b.a("sendAttempts", "INTEGER", true, 0));
                _columnsMessage.put("plainText", new android.arch.persistence.room.b.b.a("plainText", "TEXT", true, 0));
                _columnsMessage.put("textHtml", new android.arch.persistence.room.b.b.a("textHtml", "TEXT", true, 0));
                _columnsMessage.put("shortContent", new android.arch.persistence.room.b.b.a("shortContent", "TEXT", true, 0));
                _columnsMessage.put("contentType", new android.arch.persistence.room.b.b.a("contentType", "TEXT", true, 0));
                final HashSet<android.arch.persistence.room.b.b.b> _foreignKeysMessage = new HashSet<android.arch.persistence.room.b.b.b>(1);
                _foreignKeysMessage.add(new android.arch.persistence.room.b.b.b("Folder", "CASCADE", "NO ACTION", Arrays.asList("folderId"), Arrays.asList("id")));
                final HashSet<android.arch.persistence.room.b.b.d> _indicesMessage = new HashSet<android.arch.persistence.room.b.b.d>(1);
                _indicesMessage.add(new android.arch.persistence.room.b.b.d("index_Message_folderId_uid", true, Arrays.asList("folderId", "uid")));
                final android.arch.persistence.room.b.b _infoMessage = new android.arch.persistence.room.b.b("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final android.arch.persistence.room.b.b _existingMessage = android.arch.persistence.room.b.b.a(db, "Message");
                if (!_infoMessage.equals(_existingMessage)) {
                    throw new IllegalStateException("Migration didn't properly handle Message(com.bravenix.mail.model.message.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                final HashMap<String, android.arch.persistence.room.b.b.a> _columnsMessageContactJoin = new HashMap<String, android.arch.persistence.room.b.b.a>(3);
                // The key positions 1, 2 and 3 follow the order of PRIMARY KEY(messageId,
                // contactId, type). Reordering the key in the CREATE statement requires
                // renumbering here.
                _columnsMessageContactJoin.put("messageId", new android.arch.persistence.room.b.b.a("messageId", "INTEGER", true, 1));
                _columnsMessageContactJoin.put("contactId", new android.arch.persistence.room.b.b.a("contactId", "INTEGER", true, 2));
                _columnsMessageContactJoin.put("type", new android.arch.persistence.room.b.b.a("type", "INTEGER", true, 3));
                final HashSet<android.arch.persistence.room.b.b.b> _foreignKeysMessageContactJoin = new HashSet<android.arch.persistence.room.b.b.b>(2);
                // Both actions are CASCADE, matching ON UPDATE CASCADE ON DELETE CASCADE in the
                // join table statement.
                _foreignKeysMessageContactJoin.add(new android.arch.persistence.room.b.b.b("Message", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("id")));
                _foreignKeysMessageContactJoin.add(new android.arch.persistence.room.b.b.b("Contact", "CASCADE", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
                // The join table gets no separate index; its composite primary key is described
                // through the column positions above.
                final HashSet<android.arch.persistence.room.b.b.d> _indicesMessageContactJoin = new HashSet<android.arch.persistence.room.b.b.d>(0);
                final android.arch.persistence.room.b.b _infoMessageContactJoin = new android.arch.persistence.room.b.b("message_contact_join", _columnsMessageContactJoin, _foreignKeysMessageContactJoin, _indicesMessageContactJoin);
                final android.arch.persistence.room.b.b _existingMessageContactJoin = android.arch.persistence.room.b.b.a(db, "message_contact_join");
                if (!_infoMessageContactJoin.equals(_existingMessageContactJoin)) {
                    throw new IllegalStateException("Migration didn't properly handle message_contact_join(com.bravenix.mail.model.message.MessageContactJoin).\n"
                            + " Expected:\n" + _infoMessageContactJoin + "\n"
                            + " Found:\n" + _existingMessageContactJoin);
                }
            }
        }, "a5011cc51248ccbb79b706951aa242fc");
        final android.arch.persistence.a.c.b _sqliteConfig = android.arch.persistence.a.c.b.a(configuration.b)
                .a(configuration.c)
                .a(_openHelper)
                .a();
        final android.arch.persistence.a.c _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected d createInvalidationTracker() {
        // Lists the same five tables that createAllTables creates. room_master_table is left out.
        // A table added to the schema needs its name added here too.
        return new d(this, "Account", "Folder", "Contact", "Message", "message_contact_join");
    }

    @Override
    public AccountDao getAccountDao() {
        // Fast path: once set, the DAO is returned without taking the lock.
        if (_accountDao != null) {
            return _accountDao;
        } else {
            synchronized(this) {
                // Checked again under the lock so that two threads racing past the first check
                // still create only one instance.
                if(_accountDao == null) {
                    _accountDao = new AccountDao_Impl(this);
                }
                return _accountDao;
            }
        }
    }

    @Override
    public FolderDao getFolderDao() {
        if (_folderDao != null) {
            return _folderDao;
        } else {
            synchronized(this) {
                if(_folderDao == null) {
                    _folderDao = new FolderDao_Impl(this);
                }
                return _folderDao;
            }
        }
    }

    @Override
    public ContactDao getContactDao() {
        if (_contactDao != null) {
            return _contactDao;
        } else {
            synchronized(this) {
                if(_contactDao == null) {
                    _contactDao = new ContactDao_Impl(this);
                }
                return _contactDao;
            }
        }
    }

    @Override
    public MessageDao getMessageDao() {
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized(this) {
                if(_messageDao == null) {
                    _messageDao = new MessageDao_Impl(this);
                }
                return _messageDao;
            }
        }
    }

    @Override
    public MessageContactJoinDao getMessageContactJoinDao() {
        if (_messageContactJoinDao != null) {
            return _messageContactJoinDao;
        } else {
            synchronized(this) {
                if(_messageContactJoinDao == null) {
                    _messageContactJoinDao = new MessageContactJoinDao_Impl(this);
                }
                return _messageContactJoinDao;
            }
        }
    }
}
