/*
 * Defines the SQLite schema for mail accounts, folders, contacts, messages and the
 * message-to-contact link table, and hands it to Room. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops, opens and validates the tables, and passes it as the callback of
 * the SQLite helper built by the configured factory. createInvalidationTracker lists the same
 * table names so Room can tell observers which tables changed. Each DAO getter builds its
 * implementation on first use, passes it this database, and caches it in a volatile field for
 * later calls.
 */
package com.bravenix.mail.data.db;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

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
 * Room's concrete database: it holds the schema SQL and checks, and it hands out one shared
 * instance of each DAO, created lazily and reused for the database's lifetime.
 */
public class MailDatabase_Impl extends MailDatabase {
    /**
     * Cached DAO instances, null until first requested. They are volatile so the unlocked first
     * check in each getter sees a fully built object that another thread published under the lock.
     */
    private volatile AccountDao _accountDao;

    private volatile FolderDao _folderDao;

    private volatile ContactDao _contactDao;

    private volatile MessageDao _messageDao;

    private volatile MessageContactJoinDao _messageContactJoinDao;

    /**
     * Builds the SupportSQLiteOpenHelper that opens the database file. The schema version and
     * identity hash given to RoomOpenHelper decide whether it creates the tables, migrates them or
     * validates them on open.
     */
    @Override
    protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
        // The delegate is constructed with schema version 2. The hash string passed as the last
        // argument must match the one written into room_master_table below, or RoomOpenHelper
        // rejects the file on open.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Every Account column is NOT NULL, so inserts must supply values for all 22
                // columns, including the IMAP, SMTP and LDAP settings. id is AUTOINCREMENT, so ids
                // of deleted rows are not reused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `unreadMessageCount` INTEGER NOT NULL, `signature` TEXT NOT NULL, `status` INTEGER NOT NULL, `imapHost` TEXT NOT NULL, `imapPort` INTEGER NOT NULL, `imapSecurityType` INTEGER NOT NULL, `accountType` INTEGER NOT NULL, `smtpHost` TEXT NOT NULL, `smtpPort` INTEGER NOT NULL, `smtpSecurityType` INTEGER NOT NULL, `hasOutboxProblem` INTEGER NOT NULL, `refreshToken` TEXT NOT NULL, `imapLogin` TEXT NOT NULL, `smtpLogin` TEXT NOT NULL, `notificationsAllowed` INTEGER NOT NULL, `ldapUri` TEXT NOT NULL, `ldapBaseDn` TEXT NOT NULL, `ldapBindDn` TEXT NOT NULL, `ldapSearchAllowed` INTEGER NOT NULL)");
                // Each folder belongs to an account; ON DELETE CASCADE removes an account's
                // folders when the account row is deleted. parentFolderId has no foreign key, so
                // SQLite does not check it against existing folders.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Folder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` INTEGER NOT NULL, `name` TEXT NOT NULL, `fullName` TEXT NOT NULL, `unreadMessageCount` INTEGER NOT NULL, `messageCount` INTEGER NOT NULL, `folderType` INTEGER NOT NULL, `parentFolderId` INTEGER NOT NULL, FOREIGN KEY(`accountId`) REFERENCES `Account`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Makes the pair (accountId, fullName) unique. For example, two accounts may each
                // have a folder with the same fullName, but one account cannot have two.
                db.execSQL("CREATE UNIQUE INDEX `index_Folder_accountId_fullName` ON `Folder` (`accountId`, `fullName`)");
                // Contact rows are keyed by id, and the unique index below stops the same email
                // and name pair from appearing twice.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT NOT NULL, `name` TEXT NOT NULL, `avatarUri` TEXT NOT NULL, `receivedDate` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX `index_Contact_email_name` ON `Contact` (`email`, `name`)");
                // Messages hang off folders; deleting a folder cascades to its messages and,
                // through message_contact_join, to their contact links.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `folderId` INTEGER NOT NULL, `subject` TEXT NOT NULL, `receivedDate` INTEGER NOT NULL, `flagged` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `hasAttaches` INTEGER NOT NULL, `bodyDownloaded` INTEGER NOT NULL, `answered` INTEGER NOT NULL, `deletionFlag` INTEGER NOT NULL, `attachmentsSumSize` INTEGER NOT NULL, `sendAttempts` INTEGER NOT NULL, `plainText` TEXT NOT NULL, `textHtml` TEXT NOT NULL, `shortContent` TEXT NOT NULL, `contentType` TEXT NOT NULL, FOREIGN KEY(`folderId`) REFERENCES `Folder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // A uid is unique only within its folder. The same uid in two different folderId
                // values is allowed, but a repeat within one folder violates this index.
                db.execSQL("CREATE UNIQUE INDEX `index_Message_folderId_uid` ON `Message` (`folderId`, `uid`)");
                // Links messages to contacts with a type column. The three-column primary key lets
                // one contact appear on a message under several types, but not twice under the
                // same type. Both foreign keys cascade on update and delete, so removing either
                // side removes the link.
                db.execSQL("CREATE TABLE IF NOT EXISTS `message_contact_join` (`messageId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`messageId`, `contactId`, `type`), FOREIGN KEY(`messageId`) REFERENCES `Message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`contactId`) REFERENCES `Contact`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Room keeps the schema identity hash in this table and reads it back on later
                // opens to detect a schema that differs from the one this code expects.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a5011cc51248ccbb79b706951aa242fc\")");
            }

            @Override
            public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Drops only the five entity tables; room_master_table is kept. RoomOpenHelper
                // calls this before createAllTables when it recreates the schema destructively.
                db.execSQL("DROP TABLE IF EXISTS `Account`");
                db.execSQL("DROP TABLE IF EXISTS `Folder`");
                db.execSQL("DROP TABLE IF EXISTS `Contact`");
                db.execSQL("DROP TABLE IF EXISTS `Message`");
                db.execSQL("DROP TABLE IF EXISTS `message_contact_join`");
            }

            @Override
            protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Forwards the creation event to every callback registered on the database, in
                // registration order, after the tables have been created.
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Keeps the open connection as the database's current handle before anything else
                // runs, so code reached from the steps below already finds it set.
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the invalidation tracker's bookkeeping on this connection before user
                // callbacks run, so queries started from onOpen callbacks are already tracked.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Rebuilds the expected shape of each table and compares it with what SQLite
                // reports after a migration, throwing on the first mismatch. In each Column the
                // third argument marks NOT NULL and the fourth is the column's position in the
                // primary key, where 0 means it is not part of the key.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsAccount = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(22);
                _columnsAccount.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAccount.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", true, 0));
                _columnsAccount.put("email", new android.arch.persistence.room.util.TableInfo.Column("email", "TEXT", true, 0));
                _columnsAccount.put("unreadMessageCount", new android.arch.persistence.room.util.TableInfo.Column("unreadMessageCount", "INTEGER", true, 0));
                _columnsAccount.put("signature", new android.arch.persistence.room.util.TableInfo.Column("signature", "TEXT", true, 0));
                _columnsAccount.put("status", new android.arch.persistence.room.util.TableInfo.Column("status", "INTEGER", true, 0));
                _columnsAccount.put("imapHost", new android.arch.persistence.room.util.TableInfo.Column("imapHost", "TEXT", true, 0));
                _columnsAccount.put("imapPort", new android.arch.persistence.room.util.TableInfo.Column("imapPort", "INTEGER", true, 0));
                _columnsAccount.put("imapSecurityType", new android.arch.persistence.room.util.TableInfo.Column("imapSecurityType", "INTEGER", true, 0));
                _columnsAccount.put("accountType", new android.arch.persistence.room.util.TableInfo.Column("accountType", "INTEGER", true, 0));
                _columnsAccount.put("smtpHost", new android.arch.persistence.room.util.TableInfo.Column("smtpHost", "TEXT", true, 0));
                _columnsAccount.put("smtpPort", new android.arch.persistence.room.util.TableInfo.Column("smtpPort", "INTEGER", true, 0));
                _columnsAccount.put("smtpSecurityType", new android.arch.persistence.room.util.TableInfo.Column("smtpSecurityType", "INTEGER", true, 0));
                _columnsAccount.put("hasOutboxProblem", new android.arch.persistence.room.util.TableInfo.Column("hasOutboxProblem", "INTEGER", true, 0));
                _columnsAccount.put("refreshToken", new android.arch.persistence.room.util.TableInfo.Column("refreshToken", "TEXT", true, 0));
                _columnsAccount.put("imapLogin", new android.arch.persistence.room.util.TableInfo.Column("imapLogin", "TEXT", true, 0));
                _columnsAccount.put("smtpLogin", new android.arch.persistence.room.util.TableInfo.Column("smtpLogin", "TEXT", true, 0));
                _columnsAccount.put("notificationsAllowed", new android.arch.persistence.room.util.TableInfo.Column("notificationsAllowed", "INTEGER", true, 0));
                _columnsAccount.put("ldapUri", new android.arch.persistence.room.util.TableInfo.Column("ldapUri", "TEXT", true, 0));
                _columnsAccount.put("ldapBaseDn", new android.arch.persistence.room.util.TableInfo.Column("ldapBaseDn", "TEXT", true, 0));
                _columnsAccount.put("ldapBindDn", new android.arch.persistence.room.util.TableInfo.Column("ldapBindDn", "TEXT", true, 0));
                _columnsAccount.put("ldapSearchAllowed", new android.arch.persistence.room.util.TableInfo.Column("ldapSearchAllowed", "INTEGER", true, 0));
                // Account has no foreign keys and no indices, so both expected sets stay empty; an
                // index added to Account by a migration would make validation fail.
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesAccount = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoAccount = new android.arch.persistence.room.util.TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
                // Reads the live column, foreign key and index definitions of Account from the
                // database. The equals check below compares that snapshot with the expected
                // definition built above.
                final android.arch.persistence.room.util.TableInfo _existingAccount = android.arch.persistence.room.util.TableInfo.read(db, "Account");
                if (!_infoAccount.equals(_existingAccount)) {
                    // The message prints both the expected and the found table definitions, so a
                    // failing migration shows exactly which column, key or index differs.
                    throw new IllegalStateException("Migration didn't properly handle Account(com.bravenix.mail.model.account.Account).\n"
                            + " Expected:\n" + _infoAccount + "\n"
                            + " Found:\n" + _existingAccount);
                }
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsFolder = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(8);
                _columnsFolder.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFolder.put("accountId", new android.arch.persistence.room.util.TableInfo.Column("accountId", "INTEGER", true, 0));
                _columnsFolder.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", true, 0));
                _columnsFolder.put("fullName", new android.arch.persistence.room.util.TableInfo.Column("fullName", "TEXT", true, 0));
                _columnsFolder.put("unreadMessageCount", new android.arch.persistence.room.util.TableInfo.Column("unreadMessageCount", "INTEGER", true, 0));
                _columnsFolder.put("messageCount", new android.arch.persistence.room.util.TableInfo.Column("messageCount", "INTEGER", true, 0));
                _columnsFolder.put("folderType", new android.arch.persistence.room.util.TableInfo.Column("folderType", "INTEGER", true, 0));
                _columnsFolder.put("parentFolderId", new android.arch.persistence.room.util.TableInfo.Column("parentFolderId", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(1);
                // The arguments are the referenced table, the ON DELETE action, the ON UPDATE
                // action, the local columns and the referenced columns. This matches the ON DELETE
                // CASCADE and ON UPDATE NO ACTION clause in the CREATE statement for Folder.
                _foreignKeysFolder.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("Account", "CASCADE", "NO ACTION", Arrays.asList("accountId"), Arrays.asList("id")));
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesFolder = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
                // The expected index carries its name, a flag marking it UNIQUE, and its columns
                // in order. A migration must recreate the index under exactly this name and column
                // order to pass the check.
                _indicesFolder.add(new android.arch.persistence.room.util.TableInfo.Index("index_Folder_accountId_fullName", true, Arrays.asList("accountId", "fullName")));
                final android.arch.persistence.room.util.TableInfo _infoFolder = new android.arch.persistence.room.util.TableInfo("Folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
                final android.arch.persistence.room.util.TableInfo _existingFolder = android.arch.persistence.room.util.TableInfo.read(db, "Folder");
                if (!_infoFolder.equals(_existingFolder)) {
                    throw new IllegalStateException("Migration didn't properly handle Folder(com.bravenix.mail.model.folder.Folder).\n"
                            + " Expected:\n" + _infoFolder + "\n"
                            + " Found:\n" + _existingFolder);
                }
                // Contact has no foreign keys of its own; it is referenced only from
                // message_contact_join, so its check covers the columns and the unique email and
                // name index.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsContact = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(5);
                _columnsContact.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsContact.put("email", new android.arch.persistence.room.util.TableInfo.Column("email", "TEXT", true, 0));
                _columnsContact.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", true, 0));
                _columnsContact.put("avatarUri", new android.arch.persistence.room.util.TableInfo.Column("avatarUri", "TEXT", true, 0));
                _columnsContact.put("receivedDate", new android.arch.persistence.room.util.TableInfo.Column("receivedDate", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysContact = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesContact = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
                // The expected index is unique over (email, name) in that order, matching
                // index_Contact_email_name in createAllTables.
                _indicesContact.add(new android.arch.persistence.room.util.TableInfo.Index("index_Contact_email_name", true, Arrays.asList("email", "name")));
                final android.arch.persistence.room.util.TableInfo _infoContact = new android.arch.persistence.room.util.TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final android.arch.persistence.room.util.TableInfo _existingContact = android.arch.persistence.room.util.TableInfo.read(db, "Contact");
                if (!_infoContact.equals(_existingContact)) {
                    throw new IllegalStateException("Migration didn't properly handle Contact(com.bravenix.mail.model.contact.Contact).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact);
                }
                // The initial map capacity of 17 matches the number of Message columns put into it
                // below.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsMessage = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(17);
                _columnsMessage.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsMessage.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "INTEGER", true, 0));
                _columnsMessage.put("folderId", new android.arch.persistence.room.util.TableInfo.Column("folderId", "INTEGER", true, 0));
                _columnsMessage.put("subject", new android.arch.persistence.room.util.TableInfo.Column("subject", "TEXT", true, 0));
                _columnsMessage.put("receivedDate", new android.arch.persistence.room.util.TableInfo.Column("receivedDate", "INTEGER", true, 0));
                _columnsMessage.put("flagged", new android.arch.persistence.room.util.TableInfo.Column("flagged", "INTEGER", true, 0));
                _columnsMessage.put("seen", new android.arch.persistence.room.util.TableInfo.Column("seen", "INTEGER", true, 0));
                _columnsMessage.put("hasAttaches", new android.arch.persistence.room.util.TableInfo.Column("hasAttaches", "INTEGER", true, 0));
                _columnsMessage.put("bodyDownloaded", new android.arch.persistence.room.util.TableInfo.Column("bodyDownloaded", "INTEGER", true, 0));
                _columnsMessage.put("answered", new android.arch.persistence.room.util.TableInfo.Column("answered", "INTEGER", true, 0));
                _columnsMessage.put("deletionFlag", new android.arch.persistence.room.util.TableInfo.Column("deletionFlag", "INTEGER", true, 0));
                _columnsMessage.put("attachmentsSumSize", new android.arch.persistence.room.util.TableInfo.Column("attachmentsSumSize", "INTEGER", true, 0));
                _columnsMessage.put("sendAttempts", new android.arch.persistence.room.util.TableInfo.Column("sendAttempts", "INTEGER", true, 0));
                _columnsMessage.put("plainText", new android.arch.persistence.room.util.TableInfo.Column("plainText", "TEXT", true, 0));
                _columnsMessage.put("textHtml", new android.arch.persistence.room.util.TableInfo.Column("textHtml", "TEXT", true, 0));
                _columnsMessage.put("shortContent", new android.arch.persistence.room.util.TableInfo.Column("shortContent", "TEXT", true, 0));
                _columnsMessage.put("contentType", new android.arch.persistence.room.util.TableInfo.Column("contentType", "TEXT", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(1);
                // The Message foreign key to Folder cascades on delete and takes no action on
                // update, as in the CREATE statement.
                _foreignKeysMessage.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("Folder", "CASCADE", "NO ACTION", Arrays.asList("folderId"), Arrays.asList("id")));
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesMessage = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
                _indicesMessage.add(new android.arch.persistence.room.util.TableInfo.Index("index_Message_folderId_uid", true, Arrays.asList("folderId", "uid")));
                final android.arch.persistence.room.util.TableInfo _infoMessage = new android.arch.persistence.room.util.TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final android.arch.persistence.room.util.TableInfo _existingMessage = android.arch.persistence.room.util.TableInfo.read(db, "Message");
                if (!_infoMessage.equals(_existingMessage)) {
                    throw new IllegalStateException("Migration didn't properly handle Message(com.bravenix.mail.model.message.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsMessageContactJoin = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
                // The primary key positions 1, 2 and 3 encode the composite key order (messageId,
                // contactId, type). Listing them in a different order in a migration would make
                // the comparison fail.
                _columnsMessageContactJoin.put("messageId", new android.arch.persistence.room.util.TableInfo.Column("messageId", "INTEGER", true, 1));
                _columnsMessageContactJoin.put("contactId", new android.arch.persistence.room.util.TableInfo.Column("contactId", "INTEGER", true, 2));
                _columnsMessageContactJoin.put("type", new android.arch.persistence.room.util.TableInfo.Column("type", "INTEGER", true, 3));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysMessageContactJoin = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(2);
                // Both join-table foreign keys use CASCADE for delete and update, so the expected
                // set holds two entries, one for Message and one for Contact.
                _foreignKeysMessageContactJoin.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("Message", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("id")));
                _foreignKeysMessageContactJoin.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("Contact", "CASCADE", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
                // The join table has no separate index; its composite primary key is not listed
                // here as an index.
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesMessageContactJoin = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoMessageContactJoin = new android.arch.persistence.room.util.TableInfo("message_contact_join", _columnsMessageContactJoin, _foreignKeysMessageContactJoin, _indicesMessageContactJoin);
                final android.arch.persistence.room.util.TableInfo _existingMessageContactJoin = android.arch.persistence.room.util.TableInfo.read(db, "message_contact_join");
                if (!_infoMessageContactJoin.equals(_existingMessageContactJoin)) {
                    throw new IllegalStateException("Migration didn't properly handle message_contact_join(com.bravenix.mail.model.message.MessageContactJoin).\n"
                            + " Expected:\n" + _infoMessageContactJoin + "\n"
                            + " Found:\n" + _existingMessageContactJoin);
                }
            }
        }, "a5011cc51248ccbb79b706951aa242fc");
        // The SQLite-level configuration reuses the database name and context from Room's
        // configuration, and it installs _openHelper as the callback, so the create, upgrade and
        // open events reach the delegate above.
        final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        // The factory from the configuration creates the actual helper. The file is not opened
        // here; the helper opens it on first access, and only then do the callbacks run.
        final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The names here must match the table names in the SQL exactly, including the lower-case
        // message_contact_join. A table missing from this list would produce no change
        // notifications for queries that read it.
        return new InvalidationTracker(this, "Account", "Folder", "Contact", "Message", "message_contact_join");
    }

    /**
     * Double-checked lazy creation: the unlocked read returns the cached DAO without locking once
     * it exists. The synchronized block re-checks so that two threads racing on the first call
     * still share one AccountDao_Impl.
     */
    @Override
    public AccountDao getAccountDao() {
        if (_accountDao != null) {
            return _accountDao;
        } else {
            synchronized(this) {
                if(_accountDao == null) {
                    _accountDao = new AccountDao_Impl(this);
                }
                return _accountDao;
            }
        }
    }

    /**
     * Same lazy pattern as getAccountDao: locks on this database only while creating the
     * FolderDao_Impl, and returns the cached instance on every later call.
     */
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

    /**
     * Returns the single ContactDao_Impl bound to this database, building it under the lock only
     * the first time it is requested.
     */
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

    /**
     * Returns the single MessageDao_Impl bound to this database; concurrent first calls get the
     * same instance because of the locked re-check.
     */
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

    /**
     * Returns the single MessageContactJoinDao_Impl; like the other getters it shares the lock on
     * this database, so first-time creation of different DAOs is serialized.
     */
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
