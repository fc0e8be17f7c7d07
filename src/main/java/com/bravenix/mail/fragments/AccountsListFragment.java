/*
 * Shows the saved accounts in a list with a trailing add-account row and turns user actions into
 * EventBus events or an account removal. Dependencies arrive through a Dagger component built in
 * initDiComponent, which must have run before onActivityCreated reads dbAccountRepository to fill
 * the adapter. A tap posts OnAddAccountEvent for the footer or OnAccountSelectEvent for an
 * account. A long press opens a menu whose delete entry asks for confirmation, then removes the
 * account off the main thread and updates the adapter afterwards.
 */
package com.bravenix.mail.fragments;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravenix.mail.R;
import com.bravenix.mail.adapter.AccountSettingsAdapter;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.bus.events.accounts.OnAccountSelectEvent;
import com.bravenix.mail.bus.events.accounts.OnAddAccountEvent;
import com.bravenix.mail.bus.events.accounts.OnLastAccountRemovedEvent;
import com.bravenix.mail.bus.events.main.ResetToolbarTitleEvent;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.accounts.AccountsListFrComponent;
import com.bravenix.mail.di.accounts.DaggerAccountsListFrComponent;
import com.bravenix.mail.domain.accounts.IRemoveAccountInteractor;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.connection.IConnectionRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AccountsListFragment extends DiReadyFragment implements HasComponent<AccountsListFrComponent> {

    private AccountsListFrComponent component;
    private Unbinder unbinder;

    @BindView(R.id.fr_accounts_list_lv) ListView listView;

    @Inject IConnectionRepository connectionRepository;
    @Inject IDBAccountRepository dbAccountRepository;
    @Inject IRemoveAccountInteractor removeAccountInteractor;
    @Inject IRx2Scheduler rx2Scheduler;
    @Inject AnalyticsSendUtils analyticsSendUtils;

    /**
     * Holds the list read once in onActivityCreated; deleteAccount shrinks it, and nothing here
     * reloads it when accounts change elsewhere.
     */
    private AccountSettingsAdapter adapter;

    public static AccountsListFragment newInstance() {
        return new AccountsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_accounts_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The footer follows the accounts, so its position equals adapter.getCount(); a fresh
        // footer and adapter are built each time this callback runs for a new view.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_add_account, listView, false);
        listView.addFooterView(footerView);
        adapter = new AccountSettingsAdapter(getActivity(), dbAccountRepository.getAllAccounts());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        listView.setOnItemLongClickListener((parent, view, position, id) -> onItemLongClick(view, position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, so the toolbar title is reset whenever the list returns to the
        // foreground, not only on first display.
        EventBus.getDefault().post(new ResetToolbarTitleEvent());
    }

    @Override
    protected void initDiComponent() {
        AccountsListFrComponent.Needs needs = getActComponent(AccountsListFrComponent.Needs.class);
        component = DaggerAccountsListFrComponent.builder()
                .needs(needs)
                .build();
        // Fills the @Inject fields, using the Needs obtained through getActComponent as the
        // component's dependencies.
        component.inject(this);
    }

    @Override
    public AccountsListFrComponent getComponent() {
        return component;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears listView; the unbinder throws if used twice, so this must run once per
        // onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void onItemClick(int position) {
        // the footer ("add account") sits right after the last account
        if (adapter.getCount() == position) {
            EventBus.getDefault().post(new OnAddAccountEvent());
        } else {
            // For three accounts, positions 0 to 2 arrive here and map directly to adapter items,
            // while position 3 is the footer.
            Account account = adapter.getItem(position);
            EventBus.getDefault().post(new OnAccountSelectEvent(account));
        }
    }

    private boolean onItemLongClick(View view, int position) {
        if (adapter.getCount() == position) {
            // Returning false leaves a long press on the footer unhandled, so no menu appears.
            return false;
        }

        PopupMenu menu = new PopupMenu(getActivity(), view);
        menu.inflate(R.menu.account_settings);
        menu.show();
        // The listener is attached after show but only runs once an item is chosen, and position
        // is read from the closure at that moment. Returning true marks every menu item as
        // handled, including ones other than delete.
        menu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.account_settings_delete) {
                analyticsSendUtils.sendEvent("corp_delete");
                showDeleteDialog(adapter.getItem(position));
            }

            return true;
        });

        return true;
    }

    private void showDeleteDialog(Account account) {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.deleting_accounts))
                .setMessage(getString(R.string.sure_delete_account))
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                    analyticsSendUtils.sendEvent("corp_delete_cancel");
                })
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    deleteAccount(account);
                })
                .show();
    }

    /**
     * The account leaves the adapter only after removeAccount reports back. Its result is true
     * while other accounts remain, so OnLastAccountRemovedEvent is posted only when none is left.
     */
    private void deleteAccount(Account account) {
        analyticsSendUtils.sendEvent("corp_delete_confirm");
        // The removal runs on the IO scheduler and its result is observed on the main thread, so
        // adapter.removeItem touches the list on the UI thread. doOnSuccess sits before filter, so
        // the row goes whatever the result; filter then ends the stream empty when accounts
        // remain. An error skips both steps and is only logged.
        removeAccountInteractor.removeAccount(account)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .doOnSuccess(accountsLeft -> adapter.removeItem(account))
                .filter(accountsLeft -> !accountsLeft)
                .subscribe(accountsLeft -> EventBus.getDefault().post(new OnLastAccountRemovedEvent()),
                        Log::e);
    }
}
