/*
 * Hosts the account screens in one frame, starting with the account list and swapping in account
 * settings or server settings fragments when EventBus events arrive. Settings screens go on the
 * back stack, so back returns to the previous screen. Choosing to add an account finishes with
 * result code 10 and an "add_account" extra for the caller. Edited server settings are written to
 * the account database before going back. Dependencies come from initDiComponent, which the base
 * class runs before this onCreate body.
 */
package com.bravenix.mail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.bus.events.accounts.OnAccountSelectEvent;
import com.bravenix.mail.bus.events.accounts.OnAddAccountEvent;
import com.bravenix.mail.bus.events.accounts.OnLastAccountRemovedEvent;
import com.bravenix.mail.bus.events.accounts.OnOpenAccountSettingsEvent;
import com.bravenix.mail.bus.events.auth.OnToolbarStateChangeEvent;
import com.bravenix.mail.bus.events.main.ResetToolbarTitleEvent;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.accounts.AccountAcComponent;
import com.bravenix.mail.fragments.AccountSettingsFragment;
import com.bravenix.mail.fragments.AccountsListFragment;
import com.bravenix.mail.fragments.ServerSettingsFragment;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountsActivity extends DiReadyActivity implements HasComponent<AccountAcComponent>,
        ServerSettingsFragment.OnFragmentInteractionListener {

    /**
     * Both type strings are passed to ServerSettingsFragment and also serve as that fragment's
     * transaction tag.
     */
    private static final String SMTP_TYPE = "SMTP";
    private static final String IMAP_TYPE = "IMAP";

    @BindView(R.id.ac_accounts_toolbar)
    Toolbar toolbar;

    @BindView(R.id.ac_accounts_frame)
    FrameLayout frame;

    @Inject
    ICurrentMailboxInfoRepository accountInfoRepository;

    @Inject
    IDBAccountRepository dbAccountRepository;

    /**
     * Created in initDiComponent and returned by getComponent, so it is available to fragments
     * hosted here.
     */
    private AccountAcComponent component;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_accounts);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        toolbar.setBackground(prepareToolbarBackground());

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The navigation arrow behaves like the system back key: it pops a settings screen or
        // finishes the activity.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AccountsListFragment fragment = AccountsListFragment.newInstance();
        // Added without a back-stack entry, so the list is the root screen and back from it leaves
        // the activity.
        transaction.add(frame.getId(), fragment, "AccountsList");
        transaction.commit();
    }

    @Override
    protected void initDiComponent() {
        component = getAppComponent().plusAccountAcComponent();
        component.inject(this);
    }

    /**
     * Puts the account's email in the toolbar and replaces the frame content with that account's
     * settings.
     */
    private void showSettingsFor(Account account){
        toolbar.setTitle(account.getEmail());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AccountSettingsFragment fragment = AccountSettingsFragment.newInstance(account);
        transaction.replace(frame.getId(), fragment, "AccountSettings");
        // The back-stack entry lets back restore the account list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Subscribe
    public void onAccountListClick(OnAccountSelectEvent event) {
        showSettingsFor(event.getAccount());
    }

    @Subscribe
    public void onAccountAddClick(OnAddAccountEvent event) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("add_account", true);
        // The caller gets result code 10 with the "add_account" flag set to true, and this
        // activity closes.
        setResult(10, resultIntent);
        finish();
    }

    @Subscribe
    public void onLastAccountRemoved(OnLastAccountRemovedEvent event) {
        // Behaves as a back press: it pops the current screen or finishes when the list is
        // showing.
        onBackPressed();
    }

    @Override
    public void onServerSettingsPrev(String type) {}

    @Override
    public void onServerSettingsNext(String type, Account newAccount) {
        // The changed account is saved first, then back pops the server settings screen.
        dbAccountRepository.update(newAccount);

        onBackPressed();

    }

    @Subscribe
    public void onOpenSmtpSettings(OnOpenAccountSettingsEvent event) {
        // Incoming settings map to IMAP and outgoing to SMTP; for example, isIngoing true yields
        // the "IMAP" type and tag.
        String type = event.isIngoing() ? IMAP_TYPE : SMTP_TYPE;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Account account = event.getAccount();
        ServerSettingsFragment fragment = ServerSettingsFragment.newInstance(type, account, true, 1);
        transaction.replace(frame.getId(), fragment, type);
        transaction.addToBackStack(null);
        transaction.commit();

        toolbar.setTitle(account.getEmail());
    }

    @Subscribe
    public void onResetToolabrTitle(final ResetToolbarTitleEvent resetToolbarTitleEvent) {
        toolbar.setTitle(R.string.title_activity_accounts);
    }

    @Override
    public AccountAcComponent getComponent() {
        return component;
    }

    @Override
    public void changeToolbarMode(OnToolbarStateChangeEvent event) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so the subscribe handlers run only while
        // the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
