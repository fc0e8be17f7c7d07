/*
 * Declares how the domain layer's interactors are built and bound to their interfaces. Each
 * provider method is marked @Singleton, so the component keeps one instance of each. The letters
 * and viewer message interactors are assembled by hand from repositories, the IMAP gateway and
 * schedulers, while the message interactor is taken from the graph and returned as its interface.
 */
package com.bravenix.mail.di;

import android.content.Context;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.domain.letters.AccountsHelper;
import com.bravenix.mail.domain.letters.CurrentLettersHelper;
import com.bravenix.mail.domain.letters.ILettersInteractor;
import com.bravenix.mail.domain.letters.LettersInteractor;
import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.domain.message.MessageInteractor;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.search.fragment.model.repo.messages.SearchMessagesRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.ResourceInteractor;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerContract;
import com.bravenix.mail.viewer.domain.interactor.AnalyticsInteractor;
import com.bravenix.mail.viewer.model.repo.RemoteMessagesRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DomainModule {
    @Provides
    @Singleton
    IResourceInteractor provideResourceInteractor(Context context) {
        return new ResourceInteractor(context);
    }

    @Provides
    @Singleton
    IMessageInteractor provideMessageInteractor(MessageInteractor messageInteractor) {
        // Returns the MessageInteractor it is given unchanged, so this only binds the concrete
        // type to IMessageInteractor.
        return messageInteractor;
    }

    @Provides
    @Singleton
    ILettersInteractor provideLettersInteractor(IDBAccountRepository accountRepository,
                                                IDBMessageRepository messageRepository,
                                                IDBFolderRepository folderRepository,
                                                IImapGateway imapGateway,
                                                ICurrentMailboxInfoRepository currentRepository) {
        // The account repository only feeds AccountsHelper, while the folder, message and current
        // mailbox repositories go both to LettersInteractor and to CurrentLettersHelper, so both
        // share the same instances.
        return new LettersInteractor(
                messageRepository,
                folderRepository,
                imapGateway,
                currentRepository,
                new AccountsHelper(accountRepository),
                new CurrentLettersHelper(folderRepository, messageRepository, currentRepository)
        );
    }

    @Provides
    @Singleton
    IMailViewerContract.IMessageInteractor providerViewerMessageInteractor(
            IDBMessageRepository dbMessageRepository,
            IImapGateway imapGateway,
            IRxScheduler rxScheduler,
            IRx2Scheduler rx2Scheduler
    ) {
        // The fully qualified name is needed because MessageInteractor is already imported from
        // the domain.message package. A new RemoteMessagesRepository wraps the IMAP gateway and
        // both schedulers, and the search repository comes from its static getInstance rather than
        // from the graph.
        return new com.bravenix.mail.viewer.domain.interactor.MessageInteractor(
                dbMessageRepository,
                new RemoteMessagesRepository(imapGateway, rxScheduler, rx2Scheduler),
                SearchMessagesRepository.getInstance()
        );
    }

    @Provides
    @Singleton
    IMailViewerContract.IAnalyticsInteractor provideViwerAnalyticsInteractor(AnalyticsGateway analyticsGateway) {
        // Wraps the analytics gateway for the mail viewer.
        return new AnalyticsInteractor(analyticsGateway);
    }
}
