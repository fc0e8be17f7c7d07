/*
 * Dagger component, scoped per fragment, that injects MainSidePanelFragment from a Needs object
 * and has no modules of its own. MainAcComponent extends this Needs, so the main activity's
 * component can supply it.
 */
package com.bravenix.mail.di.main;

import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.di.rx.OperSched;
import com.bravenix.mail.di.rx.SqlSched;
import com.bravenix.mail.di.scope.PerFragment;
import com.bravenix.mail.drawer.view.MainSidePanelFragment;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.rx.RxSchedulerManager;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Component;

@PerFragment
@Component(dependencies = SidePanelComponent.Needs.class)
public interface SidePanelComponent {
    void inject(MainSidePanelFragment mainSidePanelFragment);

    /**
     * Every method here is a binding source, and implementers such as MainAcComponent must provide
     * all of them.
     */
    interface Needs {
        DataBaseHelper dbHelper();

        ICurrentMailboxInfoRepository accountInfoRepository();
        IImapGateway imapGateway();
        ISmartRepository getSmartRepository();
        IDBAccountRepository accountRepository();
        IDBFolderRepository dbFolderRepository();
        IDBMessageRepository dbMessageRepository();

        /**
         * Both scheduler managers share the type RxSchedulerManager, so the OperSched and SqlSched
         * qualifiers are what keep them as separate bindings. Removing either qualifier would
         * leave two bindings for one key.
         */
        @OperSched
        RxSchedulerManager operSchedulerManager();
        IRx2Scheduler rx2Scheduler();
        AnalyticsSendUtils analyticsSendUtils();
        IResourceInteractor resourceInteractor();
        @SqlSched
        RxSchedulerManager sqlSchedulerManager();
    }
}
