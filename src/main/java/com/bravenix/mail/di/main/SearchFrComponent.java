/*
 * Dagger component that injects SearchResultFragment with values drawn only from a Needs object.
 * SearchAcComponent implements Needs and can therefore be passed to the builder.
 */
package com.bravenix.mail.di.main;

import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.search.fragment.view.SearchResultFragment;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Component;

@Component(dependencies = SearchFrComponent.Needs.class)
public interface SearchFrComponent {
    void inject(SearchResultFragment searchResultFragment);

    /**
     * Bindings the search fragment can draw on; every implementer, including SearchAcComponent,
     * must provide each method with a non-null result.
     */
    interface Needs {
        ICurrentMailboxInfoRepository accountInfoRepository();
        IImapGateway imapGateway();
        ISmartRepository getSmartRepository();
        IRx2Scheduler rx2Scheduler();
        IDBFolderRepository folderRepository();
        IDBMessageRepository dbMessageRepository();
        IDBAccountRepository accountRepository();
    }
}
