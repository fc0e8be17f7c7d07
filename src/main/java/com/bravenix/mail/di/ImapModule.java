/*
 * Builds the IMAP, SMTP, sync and message-handling services for Dagger's object graph, and binds
 * each as a singleton. Some methods build a concrete class from its dependencies. Others return an
 * injected implementation as is, so that asking for the interface yields that class. The bindings
 * chain together: the mailbox controller bound here feeds the IMAP gateway, and that gateway feeds
 * the idle messages handler.
 */
package com.bravenix.mail.di;

import android.content.Context;

import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.protocol.controller.IMailBoxController;
import com.bravenix.mail.protocol.controller.ImapController;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.protocol.repo.entities.store.StoreFactory;
import com.bravenix.mail.protocol.smtp.ISmtpGateway;
import com.bravenix.mail.protocol.smtp.SmtpGateway;
import com.bravenix.mail.repositories.connection.ConnectionRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.repositories.idle.ImapMessagesSyncGateway;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.messages.handler.IIdleMessagesHandler;
import com.bravenix.mail.repositories.messages.handler.MessagesHandler;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.repositories.smart.SmartImapGateway;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ImapModule {

    @Provides
    @Singleton
    IImapGateway provideImapGateway(ISmartRepository smartRepository,
                                    IMailBoxController mailBoxController) {
        return new SmartImapGateway(smartRepository, mailBoxController);
    }

    @Provides
    @Singleton
    IMailBoxController mailBoxController(ImapController controller) {
        return controller;
    }

    /**
     * The SMTP gateway depends only on the private data store, not on any IMAP binding in this
     * module.
     */
    @Provides
    @Singleton
    ISmtpGateway provideSmtpGateway(IPrivateDataStore privateDataStore) {
        return new SmtpGateway(privateDataStore);
    }

    /**
     * Pass-through binding: the interface resolves to whatever ConnectionRepository Dagger
     * injects.
     */
    @Provides
    @Singleton
    IConnectionRepository provideConnectionRepository(ConnectionRepository connectionRepository) {
        return connectionRepository;
    }

    /**
     * Needs the IMAP gateway built above plus the folder, message and contact stores,
     * notifications and a scheduler. The argument order must match MessagesHandler's constructor,
     * because the six values are passed by position.
     */
    @Provides
    @Singleton
    IIdleMessagesHandler provideIdleMessagesHandler(IImapGateway imapGateway,
                                                    IDBFolderRepository dbFolderRepository,
                                                    IDBMessageRepository dbMessageRepository,
                                                    IDBContactRepository dbContactRepository,
                                                    INotificationInteractor notificationInteractor,
                                                    IRx2Scheduler rx2Scheduler) {

        return new MessagesHandler(imapGateway, dbFolderRepository, dbMessageRepository, dbContactRepository,
                notificationInteractor, rx2Scheduler);
    }


    /**
     * The sync gateway is the only binding here that needs an Android Context. It also takes the
     * network-state source and the scheduler.
     */
    @Provides
    @Singleton
    IImapMessagesSyncGateway provideImapMessagesSyncGateway(Context context,
                                                            INetworkStateGateway networkStateReceiver,
                                                            IRx2Scheduler scheduler) {

        return new ImapMessagesSyncGateway(context, networkStateReceiver, scheduler);
    }

    @Provides
    @Singleton
    StoreFactory provideStoreFactory() {
        return new StoreFactory();
    }
}
