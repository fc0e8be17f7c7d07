/*
 * Provides the storage layer: the DataBaseHelper and SQLCreator obtained from their static
 * accessors, the Room MailDatabase, and repositories built from that database's DAOs. The
 * migration interactor and SmartRepository are bound to their interfaces unchanged, and the shared
 * ISmartRepository goes into the account, folder and message repositories. The message repository
 * also depends on the account and folder repositories, so Dagger builds those first. Every binding
 * is @Singleton, so within a scoped component each repository is created once and all of them
 * share one MailDatabase.
 */
package com.bravenix.mail.di;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.bravenix.mail.data.db.MailDatabase;
import com.bravenix.mail.data.db.migration.Migration_1_2;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.HelperFactory;
import com.bravenix.mail.database.SQLCreator;
import com.bravenix.mail.domain.migration.IMigrationInteractor;
import com.bravenix.mail.domain.migration.SQLiteToRoomMigrationInteractor;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.contact.db.DBContactRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.repositories.smart.SmartDBAccountRepository;
import com.bravenix.mail.repositories.smart.SmartDBFolderRepository;
import com.bravenix.mail.repositories.smart.SmartDBMessageRepository;
import com.bravenix.mail.repositories.smart.SmartRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
class DatabaseModule {

    @Provides
    @Singleton
    DataBaseHelper provideDbHelper(Context context) {
        // setHelper is given the context before getHelper is called, and the value getHelper
        // returns is what gets injected.
        HelperFactory.setHelper(context);
        return HelperFactory.getHelper();
    }

    @Provides
    @Singleton
    SQLCreator provideSQLCreator() {
        return SQLCreator.getInstance();
    }

    @Provides
    @Singleton
    MailDatabase provideMailDatabase(Context context) {
        // The database file is named after the class's simple name, "MailDatabase". Migration_1_2
        // is registered as an upgrade path Room may use when the stored version differs.
        // allowMainThreadQueries lifts Room's check that otherwise throws when a query runs on the
        // main thread.
        return Room.databaseBuilder(context, MailDatabase.class,
                MailDatabase.class.getSimpleName()).addMigrations(new Migration_1_2()).allowMainThreadQueries().build();
    }

    @Provides
    @Singleton
    IDBAccountRepository provideDBAccountRepository(MailDatabase database,
            ISmartRepository smartRepository) {
        // Wraps the database's account DAO; the same ISmartRepository singleton also goes to the
        // folder and message repositories.
        return new SmartDBAccountRepository(database.getAccountDao(), smartRepository);
    }

    @Provides
    @Singleton
    IMigrationInteractor provideMigration(
            SQLiteToRoomMigrationInteractor sqLiteToRoomMigrationInteractor) {
        // Exposes the concrete migration interactor under its interface; Dagger constructs the
        // concrete class itself.
        return sqLiteToRoomMigrationInteractor;
    }

    @Provides
    @Singleton
    ISmartRepository provideSmartRepository(SmartRepository smartRepository) {
        // Binds one SmartRepository instance to the interface, so every repository in this module
        // receives the same object.
        return smartRepository;
    }

    @Provides
    @Singleton
    IDBFolderRepository provideDBFolderRepository(MailDatabase database,
            ISmartRepository smartRepository, IResourceInteractor interactor) {
        return new SmartDBFolderRepository(database.getFolderDao(), smartRepository, interactor);
    }

    @Provides
    @Singleton
    IDBContactRepository provideDBContactRepository(MailDatabase database) {
        // Needs only the contact DAO; unlike the other repositories here, no smart repository is
        // passed in.
        return new DBContactRepository(database.getContactDao());
    }

    @Provides
    @Singleton
    IDBMessageRepository provideDBMessageRepository(
            ISmartRepository smartRepository,
            MailDatabase mailDatabase,
            IDBAccountRepository accountRepository,
            IDBFolderRepository folderRepository,
            IImapGateway imapGateway,
            IRx2Scheduler scheduler
    ) {
        // Both the message DAO and the message-contact join DAO come from the one shared database.
        // Requesting this repository also triggers building the account and folder repositories,
        // along with the IMAP gateway and scheduler.
        return new SmartDBMessageRepository(smartRepository,
                mailDatabase.getMessageDao(),
                mailDatabase.getMessageContactJoinDao(),
                accountRepository,
                folderRepository,
                imapGateway,
                scheduler);
    }
}
