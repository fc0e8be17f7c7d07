/*
 * Abstract Room database for the mail data, exposing one DAO getter for each data area: accounts,
 * messages, contacts, folders, and the join that links messages to contacts. Code that needs to
 * read or write one of these areas asks the database for the matching DAO rather than building one
 * itself.
 */
package com.bravenix.mail.data.db;

import android.arch.persistence.room.RoomDatabase;

import com.bravenix.mail.data.db.account.dao.AccountDao;
import com.bravenix.mail.data.db.contact.ContactDao;
import com.bravenix.mail.data.db.folder.FolderDao;
import com.bravenix.mail.data.db.message.dao.MessageContactJoinDao;
import com.bravenix.mail.data.db.message.dao.MessageDao;

public abstract class MailDatabase extends RoomDatabase {
    public abstract AccountDao getAccountDao();
    public abstract MessageDao getMessageDao();
    public abstract ContactDao getContactDao();
    public abstract MessageContactJoinDao getMessageContactJoinDao();
    public abstract FolderDao getFolderDao();
}
