/*
 * Defines and migrates the app's SQLite mail database. onCreate builds the accounts table from the
 * Account mapping and builds the folder, message, content and attachment tables from raw SQL
 * strings. onUpgrade walks a chain of version checks to bring an older file up to
 * DATABASE_VERSION. The helper also hands out cached ORMLite DAOs, which onUpgrade itself uses for
 * raw statements and account rewrites. The CREATE strings describe the final schema, so each
 * change to them needs a matching upgrade step.
 */
package com.bravenix.mail.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.bravenix.mail.data.db.account.dao.OrmLiteAccountDao;
import com.bravenix.mail.model.Account;
import com.bravenix.mail.model.CacheFolder;

import java.sql.SQLException;

/**
 * Android calls onCreate once when no database file exists, and calls onUpgrade when the stored
 * version is below DATABASE_VERSION; both get the open database and issue SQL on it directly.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "MAIL";
    /**
     * Raising this number makes onUpgrade run on existing installs. Each schema change needs both
     * an edit to the CREATE strings and a matching "oldVersion <" block, so that fresh and
     * upgraded databases end up with the same columns.
     */
    private static final int DATABASE_VERSION = 19;

    /**
     * Final FOLDERS schema, used by onCreate and by the version-19 rebuild. It already contains
     * contain_folder and divider, so the version-2 ALTER steps only apply to databases made before
     * those columns.
     */
    public final String CREATE_TABLE_FOLDERS = "create table FOLDERS" +
            " (_id integer primary key autoincrement, account_id INTEGER REFERENCES ACCOUNTS(_id)," +
            "folder_name text," +
            "folder_full_name text," +
            "unread_message_count integer," +
            "message_count integer," +
            "folder_type integer," +
            "parent_full_name text," +
            "contain_folder integer," +
            "divider text);";

    /**
     * Unique over account_id and folder_full_name, so inserting a second folder with the same full
     * name for one account fails.
     */
    public final String CREATE_FOLDERS_INDEX = "create unique index FOLDERS_INDEX on FOLDERS (account_id,folder_full_name);";

    public final String CREATE_TABLE_MESSAGES  = "create table MESSAGES " +
            " (_id integer primary key autoincrement, "+
            "folder_id INTEGER REFERENCES "
            +"FOLDERS(_id)," +
            "folder_full_name text," +
            "messageID " +
            "integer," +
            "addresFrom text," +
            "subject text," +
            "receiveDate integer," +
            "short_content text," +
            "messageUID integer," +
            "seen integer," +
            "flagged integer," +
            "emailsFrom text," +
            "answered integer," +
            "forwarded integer," +
            "sender_list text," +
            "to_list_names text," +
            "to_list_emails text," +
            "cc_list_names text," +
            "cc_list_emails text," +
            "bcc_list_names text," +
            "bcc_list_emails text," +
            "reply_to_names text," +
            "reply_to_emails text," +
            "attachment_count integer," +
            "has_attach integer," +
            "body_uploaded integer," +
            "body_start_loading integer," +
            "global_uid text," +
            "outcoming_flag integer," +
            "draft_flag integer," +
            "local_draft_flag integer," +
            "send_attampts integer," +
            "for_delition integer default 0," +
            "attachments_size," +
            "for_delition_new_version NOT NULL default 0)";
    /**
     * global_uid is unique across all messages, so a message row can be found, and a duplicate
     * rejected, by that text key alone.
     */
    public final String CREATE_MESSAGES_INDEX = "create unique index MESSAGES_INDEX on MESSAGES (global_uid);";
    public final String CREATE_MESSAGES_FOLDER_ID_INDEX = "create index MESSAGES_FOLDER_ID_INDEX on MESSAGES (folder_id);";
    public final String CREATE_MESSAGES_RECEIVE_DATE_ID_INDEX = "create index MESSAGES_RECEIVE_DATE_INDEX on MESSAGES (receiveDate);";

    /**
     * Needs ATTACHMENTS and its attach_index column to exist. For that reason onCreate runs it
     * after the table, and the version-8 step runs it after adding the column. It keeps at most
     * one row per part index of a message.
     */
    public final String CREATE_ATTACHMENTS_INDEX = "create unique index ATTACHMENTS_INDEX on ATTACHMENTS (global_uid, attach_index);";

    /**
     * Because _id is INTEGER PRIMARY KEY, SQLite assigns it as the row id on insert. Columns 0 to
     * 8 are read by position elsewhere, so their order must not change.
     */
    public final String CREATE_TABLE_ATTACHMENTS = "CREATE TABLE ATTACHMENTS" +
            " (_id INTEGER PRIMARY KEY, "+
            "global_uid TEXT REFERENCES MESSAGES(_id),"+
            "name TEXT,"+
            "size INTEGER,"+
            "store_data TEXT,"+
            "content_uri TEXT,"+
            "mime_type TEXT,"+
            "content_id TEXT," +
            "content_disposition TEXT," +
            "attach_index INTEGER,"+
            "file_path);";

    public final String CREATE_TABLE_CONTENT = "create table CONTENT"+
            " (_id integer primary key autoincrement,"+
            "global_uid text REFERENCES MESSAGES(_id),"+
            "plain_text text,"+
            "text_html text,"+
            "content_type text"+");";

    /**
     * Each DAO is created on first request and kept; close resets both, so later getters build new
     * ones.
     */
    private OrmLiteAccountDao ormLiteAccountDao = null;
    private OrmLiteFolderDao ormLiteFolderDao = null;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * On the first call, builds the DAO from the helper's current connection source; later calls
     * return that same instance. onUpgrade also calls it while the database is being opened.
     */
    public OrmLiteAccountDao getOrmLiteAccountDao() throws SQLException {
        if (ormLiteAccountDao == null) {
            ormLiteAccountDao = new OrmLiteAccountDao(getConnectionSource(), Account.class);
        }
        return ormLiteAccountDao;
    }

    public OrmLiteFolderDao getOrmLiteFolderDao() throws SQLException {
        if (ormLiteFolderDao == null) {
            ormLiteFolderDao = new OrmLiteFolderDao(getConnectionSource(), CacheFolder.class);
        }
        return ormLiteFolderDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A failure here is only printed. The remaining tables are still created, so the
            // database can exist without an accounts table.
            TableUtils.createTable(connectionSource, Account.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        database.execSQL(CREATE_TABLE_FOLDERS);
        database.execSQL(CREATE_FOLDERS_INDEX);
        database.execSQL(CREATE_TABLE_MESSAGES);
        database.execSQL(CREATE_MESSAGES_INDEX);
        database.execSQL(CREATE_MESSAGES_FOLDER_ID_INDEX);
        database.execSQL(CREATE_MESSAGES_RECEIVE_DATE_ID_INDEX);
        database.execSQL(CREATE_TABLE_CONTENT);
        database.execSQL(CREATE_TABLE_ATTACHMENTS);
        database.execSQL(CREATE_ATTACHMENTS_INDEX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSourse, int oldVersion, int newVersion) {
        // All steps share one transaction. The blocks are cumulative: a file at version 5 runs
        // every block from "< 6" through "< 19", while one at version 18 runs only the folder
        // rebuild.
        database.beginTransaction();
        try {
            // Adds the two FOLDERS columns that CREATE_TABLE_FOLDERS already has, and the defaults
            // 0 and '/' fill existing rows. These go through the folder DAO's updateRaw, which
            // throws java.sql.SQLException, the type caught below.
            if (oldVersion < 2) {
                getOrmLiteFolderDao().updateRaw(
                        new StringBuilder()
                                .append("ALTER TABLE ")
                                .append("FOLDERS")
                                .append(" ADD ")
                                .append("contain_folder")
                                .append(" INTEGER default 0")
                                .toString()
                );

                getOrmLiteFolderDao().updateRaw(
                        new StringBuilder()
                                .append("ALTER TABLE ")
                                .append("FOLDERS")
                                .append(" ADD ")
                                .append("divider")
                                .append(" TEXT default '/'")
                                .toString()
                );
            }
            if (oldVersion < 3) {
                database.execSQL("ALTER TABLE MESSAGES ADD COLUMN for_delition INTEGER default 0");
            }
            if (oldVersion < 4) {
                database.execSQL(CREATE_MESSAGES_FOLDER_ID_INDEX);
                database.execSQL(CREATE_MESSAGES_RECEIVE_DATE_ID_INDEX);
            }
            if (oldVersion < 5) {
                database.execSQL("ALTER TABLE MESSAGES ADD COLUMN attachments_size INTEGER default 0");
            }
            if (oldVersion < 6) {
                database.execSQL("ALTER TABLE MESSAGES ADD COLUMN for_delition_new_version INTEGER NOT NULL default 0");
            }
            // No block exists for version 7, so a file at version 6 or 7 continues from here.
            if (oldVersion < 8) {
                database.execSQL("ALTER TABLE ATTACHMENTS ADD COLUMN attach_index INTEGER");
                database.execSQL(CREATE_ATTACHMENTS_INDEX);
            }
            if (oldVersion < 9) {
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN OUTGOING_PROBLEM INTEGER");
            }
            if (oldVersion < 10) {
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN OUTBOX_EWS_ENDPOINT TEXT");
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN OUTBOX_GAUTH_REFRESH_TOKEN TEXT");
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN outbox_type INTEGER");
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN INBOX_EWS_ENDPOINT TEXT");
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN INBOX_GAUTH_REFRESH_TOKEN TEXT");
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN inbox_type INTEGER");
            }
            // These steps run before the transaction is marked successful, so endTransaction
            // commits them together with the schema changes and the version.
            if (oldVersion < 10) {
                // Copies each account's refresh_token into the columns added just above. It must
                // run after that ALTER block so the target columns exist.
                database.execSQL("UPDATE ACCOUNTS SET INBOX_GAUTH_REFRESH_TOKEN = refresh_token");
                database.execSQL("UPDATE ACCOUNTS SET OUTBOX_GAUTH_REFRESH_TOKEN = refresh_token");
                database.execSQL("UPDATE ACCOUNTS SET inbox_type = refresh_token");
                database.execSQL("UPDATE ACCOUNTS SET outbox_type = refresh_token");
            }
            if (oldVersion < 11) { // re-save stored credentials through the account setters
                // Loads every account and passes each non-null raw value back through its setter;
                // null values are left untouched. update then writes the whole row.
                for (Account currentAccount : getOrmLiteAccountDao().queryForAll()) {
                    String imapRawPass = currentAccount.getRawImapPass();
                    if (imapRawPass != null) {
                        currentAccount.setImapPass(imapRawPass);
                    }
                    String smtpRawPass = currentAccount.getRawSmtpPass();
                    if (smtpRawPass != null) {
                        currentAccount.setSmtpPass(smtpRawPass);
                    }
                    String refreshTokenRawPass = currentAccount.getRawGauthRefreshToken();
                    if (refreshTokenRawPass != null) {
                        currentAccount.setGauthRefreshToken(refreshTokenRawPass);
                    }
                    getOrmLiteAccountDao().update(currentAccount);
                }
            }
            if (oldVersion < 12) {
                database.execSQL("ALTER TABLE ATTACHMENTS ADD COLUMN file_path TEXT");
            }
            if (oldVersion < 13) {
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN SEND_MESSAGE_LIMIT LONG");
            }
            if (oldVersion < 14) {
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN IS_REMOTE_SEARCH_ALLOWED INTEGER default 1");
            }
            if (oldVersion < 15) {
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN IS_HOST_SPECIFIED INTEGER default 0");
            }
            if (oldVersion < 16) {
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN CLIENT_ID TEXT");
            }
            if (oldVersion < 17) {
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN LDAP_URI TEXT");
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN BASEDN TEXT");
            }
            if (oldVersion < 18) {
                database.execSQL("ALTER TABLE ACCOUNTS ADD COLUMN BINDDN TEXT");
            }
            if (oldVersion < 19) {
                // Discards every stored folder row and recreates the table empty, with its index,
                // from the current definition instead of altering its columns.
                database.execSQL(String.format("DROP TABLE %s", "FOLDERS"));
                database.execSQL(CREATE_TABLE_FOLDERS);
                database.execSQL(CREATE_FOLDERS_INDEX);
            }
            // Reached only when every step above returns normally; an exception skips both this
            // and setTransactionSuccessful.
            database.setVersion(DATABASE_VERSION);
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        // If a caught failure skipped setVersion, the version read here is still the old one, and
        // the helper throws instead of opening a database whose schema is behind.
        if (database.getVersion() != DATABASE_VERSION) {
            throw new RuntimeException("Database upgrade failed!");
        }
    }

    @Override
    public void close() {
        // Closes the underlying database first, then drops the DAOs that were built on the old
        // connection source.
        super.close();
        ormLiteAccountDao = null;
        ormLiteFolderDao = null;
    }
}
