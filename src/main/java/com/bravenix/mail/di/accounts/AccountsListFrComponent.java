/*
 * Dagger component scoped @PerFragment that injects AccountsListFragment, drawing all of its
 * objects from a Needs instance supplied when the component is built, with no modules of its own.
 */
package com.bravenix.mail.di.accounts;

import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.di.rx.OperSched;
import com.bravenix.mail.di.rx.SqlSched;
import com.bravenix.mail.di.scope.PerFragment;
import com.bravenix.mail.domain.accounts.IRemoveAccountInteractor;
import com.bravenix.mail.fragments.AccountsListFragment;
import com.bravenix.mail.repositories.accounts.ISystemAccountsRepository;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.utils.rx.RxSchedulerManager;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import dagger.Component;

@PerFragment
@Component(dependencies = AccountsListFrComponent.Needs.class)
public interface AccountsListFrComponent {

    void inject(AccountsListFragment accountsListFragment);

    /**
     * Contract this component's dependency must fulfil; AccountAcComponent extends it, so that
     * subcomponent can serve as the Needs instance passed to the builder.
     */
    interface Needs {
        ICurrentMailboxInfoRepository accountInfoRepository();

        IDBAccountRepository accountRepository();

        AnalyticsSendUtils analyticsSendUtils();

        IConnectionRepository connectionRepository();

        @OperSched
        RxSchedulerManager operSchedulerManager();

        IRemoveAccountInteractor removeAccountInteractor();

        IRx2Scheduler rx2Scheduler();

        @SqlSched
        RxSchedulerManager sqlSchedulerManager();

        ISystemAccountsRepository systemAccountsRepository();
    }
}
