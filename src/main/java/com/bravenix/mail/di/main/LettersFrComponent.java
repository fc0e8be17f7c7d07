/*
 * Dagger component that injects LettersFragment using only what a Needs object provides, with no
 * modules of its own. MainAcComponent extends Needs, so an instance of it can be passed straight
 * to the builder.
 */
package com.bravenix.mail.di.main;

import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.domain.letters.ILettersInteractor;
import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.letters.view.LettersFragment;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Component;

/**
 * Listing Needs as a dependency makes each of its no-argument methods a binding source, so the
 * builder demands a Needs instance before build().
 */
@Component(dependencies = LettersFrComponent.Needs.class)
public interface LettersFrComponent {
    void inject(LettersFragment lettersFragment);

    /**
     * Each method here becomes a binding the fragment can draw on, and whatever implements this
     * interface must return non-null values for them. Adding a method obliges every implementer,
     * including MainAcComponent, to supply it.
     */
    interface Needs {
        ICurrentMailboxInfoRepository accountInfoRepository();
        IImapGateway imapGateway();
        IImapMessagesSyncGateway imapMessagesSyncGateway();
        AnalyticsGateway analyticsModel();
        ISmartRepository getSmartRepository();
        IRxScheduler rxScheduler();
        IRx2Scheduler rx2Scheduler();
        IDBFolderRepository dbFolderRepository();
        IDBMessageRepository dbMessageRepository();
        IDBContactRepository dbContactRepository();
        IDBAccountRepository dbAccountRepository();
        INetworkStateGateway networkStateGateway();
        IMessageInteractor messageInteractor();
        ILettersInteractor lettersInteractor();
    }
}
