/*
 * Shows one account's settings, including the signature, remote contact search and notification
 * switches, and writes changes back through the account repository and the notification
 * interactor. newInstance puts only the account id into the arguments. onActivityCreated loads the
 * account synchronously, then loads it again on the IO scheduler and redraws on the main thread.
 * initViews copies selectedAccount into the views and reattaches the switch listeners; it runs
 * again on every resume and after a signature edit. The IMAP and SMTP rows post an event on the
 * default EventBus instead of navigating from here.
 */
package com.bravenix.mail.fragments;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravenix.mail.R;
import com.bravenix.mail.bus.events.accounts.OnOpenAccountSettingsEvent;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.accounts.AccountSettingsFrComponent;
import com.bravenix.mail.di.accounts.DaggerAccountSettingsFrComponent;
import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment to edit account settings and signature.
 */
public class AccountSettingsFragment extends DiReadyFragment implements HasComponent<AccountSettingsFrComponent> {

    /**
     * Argument key for the account id. The Account object itself is not put into the Bundle, so
     * the fragment reloads it from the repository.
     */
    private static final String ACCOUNT_PARAM = "ACCOUNT_PARAM";

    private AccountSettingsFrComponent component;
    /**
     * Shared by initViews, the switch listeners and the signature dialog. The listeners change it
     * in place before saving, so it must be set before initViews runs.
     */
    private Account selectedAccount;

    @Inject
    IDBAccountRepository accountRepository;

    @Inject
    IRx2Scheduler rx2Scheduler;

    @Inject
    INotificationInteractor notificationInteractor;

    @BindView(R.id.fr_account_settings_signature_desc)
    TextView signatureDesc;

    @BindView(R.id.fr_account_settings_remote_contact_host)
    TextView remoteContactsSearchHost;

    @BindView(R.id.remote_search_switch)
    SwitchCompat ldapSwitchButton;

    @BindView(R.id.notifications_switch)
    SwitchCompat notificationsSwitchButton;

    @BindView(R.id.fr_account_settings_remote_search_section)
    RelativeLayout remoteContactsSearchLayout;

    private Unbinder unbinder;
    private Disposable accountDisposable;

    /**
     * account must be non-null because its id is read here; only that id is kept.
     */
    public static AccountSettingsFragment newInstance(Account account) {
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        Bundle args = new Bundle();
        args.putLong(ACCOUNT_PARAM, account.getId());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_account_settings, container, false);
        // The Unbinder is released in onDestroyView, and the bound views are null after that.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            // The synchronous load sets selectedAccount before onResume calls initViews. The Maybe
            // below later replaces it with a newly loaded copy and redraws once it emits.
            selectedAccount = accountRepository.getAccountById(getArguments().getLong(ACCOUNT_PARAM));
            long accountId = getArguments().getLong(ACCOUNT_PARAM);
            // If the Maybe completes empty, the success callback never runs, and the synchronously
            // loaded account stays in place.
            accountDisposable = accountRepository.getAccountByIdMaybe(accountId)
                    .doOnSuccess(account -> selectedAccount = account)
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    .subscribe(account -> initViews());
        } else {
            initViews();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops a pending load from calling initViews after unbind has set the
        // views to null.
        if (accountDisposable != null) {
            accountDisposable.dispose();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws from the cached selectedAccount each time; the account is not reloaded here.
        initViews();
    }

    @Override
    protected void initDiComponent() {
        // The host activity must provide AccountSettingsFrComponent.Needs. The component built
        // from it fills the three @Inject fields.
        AccountSettingsFrComponent.Needs parentComponent = getActComponent(AccountSettingsFrComponent.Needs.class);
        component = DaggerAccountSettingsFrComponent.builder()
                .needs(parentComponent)
                .build();

        component.inject(this);
    }

    private void initViews() {
        String signature = selectedAccount.getSignature();
        // A null or empty signature shows the default text instead of a blank line.
        signatureDesc.setText(TextUtils.isEmpty(signature) ?
                getText(R.string.default_signature) : signature);

        ldapSwitchButton.setChecked(selectedAccount.getLdapInfo().isLdapSearchAllowed());
        notificationsSwitchButton.setChecked(selectedAccount.isNotificationsAllowed());
        String email = selectedAccount.getEmail();

        // Only PRIVATE_CLOUD accounts show the remote search row. Its host comes from the email's
        // domain, and tapping the row flips the switch; every other type hides the row.
        if (selectedAccount.getAccountType() == AccountType.PRIVATE_CLOUD) {
            remoteContactsSearchHost.setText(MailUtility.getDomain(email, true));
            remoteContactsSearchLayout.setOnClickListener(view -> ldapSwitchButton.toggle());
        } else {
            remoteContactsSearchLayout.setVisibility(View.GONE);
        }
        // Each initViews call replaces the listeners attached by the previous call, so repeated
        // resumes do not stack them.
        ldapSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes the cached account and saves all of it, so any other unsaved change on
            // selectedAccount is stored as well.
            selectedAccount.getLdapInfo().setLdapSearchAllowed(isChecked);
            accountRepository.update(selectedAccount);
        });

        notificationsSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The cached account follows the switch, so a later initViews or update keeps it.
            selectedAccount.setNotificationsAllowed(isChecked);
            // Notification state is applied through the interactor rather than through
            // accountRepository.update.
            notificationInteractor.setNotificationsEnabled(selectedAccount.getId(), isChecked);
        });
    }

    @OnClick({
            R.id.fr_account_settings_imap_section,
            R.id.fr_account_settings_smtp_section,
            R.id.fr_account_settings_signature_section})
    void onClick(View v) {
        // IMAP posts the event with true and SMTP with false, so the receiver tells the two apart
        // by that flag.
        switch (v.getId()) {
            case R.id.fr_account_settings_imap_section:
                EventBus.getDefault().post(new OnOpenAccountSettingsEvent(selectedAccount, true));
                break;
            case R.id.fr_account_settings_smtp_section:
                EventBus.getDefault().post(new OnOpenAccountSettingsEvent(selectedAccount, false));
                break;
            case R.id.fr_account_settings_signature_section:
                // Falls through to default, which only breaks.
                openSignatureDialog();
            default:
                break;
        }
    }

    private void openSignatureDialog() {
        EditText editText = new EditText(this.getContext());
        // Multi-line text input lets a signature span several lines.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        String signature = selectedAccount.getSignature();
        // Because the field is pre-filled with the default text, pressing OK without editing saves
        // that default text as the signature.
        editText.setText(TextUtils.isEmpty(signature) ? getString(R.string.default_signature) : signature);
        new AlertDialog.Builder(this.getContext())
                .setTitle(R.string.signature)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Saves whatever the field holds. An empty string is saved as is, and
                    // initViews then shows it as the default text.
                    selectedAccount.setSignature(editText.getText().toString());
                    accountRepository.update(selectedAccount);
                    // Redraws at once from the updated account.
                    initViews();
                })
                .setNegativeButton(R.string.cancel, null)
                .setView(editText)
                .show();
    }

    @Override
    public AccountSettingsFrComponent getComponent() {
        return component;
    }
}
