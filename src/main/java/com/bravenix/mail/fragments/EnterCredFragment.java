/*
 * Lets a user sign in to a mail account with an email and a password. Text watchers and focus
 * listeners check the two fields while the user types or leaves them. The Next click builds an
 * Account, fills its server settings from the email, and runs AuthManager.rxAuth on the IO
 * scheduler behind a cancelable progress dialog. On success both passwords are stored and the host
 * activity is told; an AuthException opens an error dialog, whose fallback saves a NO_APPROVED
 * account and opens manual server settings. Dependencies are injected in onAttach, before the
 * views exist.
 */
package com.bravenix.mail.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.model.AnalyticProp;
import com.bravenix.mail.auth.utils.AuthCode;
import com.bravenix.mail.auth.utils.AuthException;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.bus.events.auth.OnToolbarStateChangeEvent;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.auth.DaggerEnterCredFrComponent;
import com.bravenix.mail.di.auth.EnterCredFrComponent;
import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class EnterCredFragment extends DiReadyFragment implements
        HasComponent<EnterCredFrComponent> {

    /**
     * Host activity, cast in onAttach and cleared in onDetach; the callbacks that use it expect it
     * to be non-null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Looked up by hand in onCreateView; these layouts show the error messages for the two fields.
     */
    private TextInputLayout emailTxtLayout;
    private TextInputLayout passwordTxtLayout;

    @BindView(R.id.fr_cred_email)
    TextInputEditText emailTxt;
    @BindView(R.id.fr_cred_password)
    TextInputEditText passwordTxt;
    @BindView(R.id.fr_cred_next)
    Button nextBtn;

    @Inject
    IRx2Scheduler rx2Scheduler;
    @Inject
    AuthManager authManager;
    @Inject
    IPrivateDataStore privateDataStore;
    @Inject
    AnalyticsGateway analyticsGateway;
    @Inject
    IDBAccountRepository accountRepository;

    /**
     * Built in initDiComponent from the activity's component and returned by getComponent.
     */
    private EnterCredFrComponent component;

    private Unbinder unbinder;
    /**
     * The running auth request; it is disposed when the progress dialog is cancelled or the view
     * is destroyed.
     */
    private Disposable subscription;
    /**
     * Whichever dialog is showing, progress or error; hideDialog dismisses it and clears the
     * field.
     */
    private AlertDialog dialog;
    /**
     * Account of the latest attempt, passed to onAuthError when authentication fails.
     */
    private Account account;

    public static EnterCredFragment newInstance() {
        EnterCredFragment fragment = new EnterCredFragment();
        // The arguments bundle stays empty; the fragment reads no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public EnterCredFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_cred, container, false);
        // Binding has to come before the watchers below, because emailTxt and passwordTxt are null
        // until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);
        emailTxtLayout = (TextInputLayout) view.findViewById(R.id.fr_cred_email_layout);
        passwordTxtLayout = (TextInputLayout) view.findViewById(R.id.fr_cred_password_layout);
        // Each field gets its own Validator; the email one never sets an error while typing and
        // only clears it once the text becomes valid.
        emailTxt.addTextChangedListener(new Validator(Validation.EMAIL));
        passwordTxt.addTextChangedListener(new Validator(Validation.PASSWORD));
        return view;
    }

    private boolean isValidCred() {
        // Both validators run before the check so both error messages show at once; the && alone
        // would skip the password check when the email is bad.
        validateEmail(true);
        validatePass();
        return isValidEmail() && isValidPass();
    }

    @OnClick(R.id.fr_cred_next)
    void addAccount(View view) {

        // A click that arrives after the fragment has detached is ignored.
        if (getActivity() != null) {
            if(isValidCred()){
                tryAuth();
            }
        }
    }

    private void tryAuth() {
        // The button is re-enabled on an error result or when the progress dialog is cancelled.
        nextBtn.setEnabled(false);

        String email = emailTxt.getText().toString();
        String password = passwordTxt.getText().toString();

        // The email doubles as the IMAP and SMTP login; fillAccount then sets the server settings
        // from the mail type found for this email and account type.
        account = new Account();
        account.setEmail(email);
        account.setImapLogin(email);
        account.setSmtpLogin(email);
        account.setPassword(password);
        fillAccount(account);

        showProgressDialog();
        // rxAuth runs on the IO scheduler and its result comes back on the main thread, where the
        // views and dialogs are touched.
        subscription = authManager.rxAuth(account)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(a -> {
                    hideDialog();
                    mListener.onOtherLoginCompleted(a);
                    // The system account is created before the passwords are stored under the
                    // email, each under its own key for IMAP and SMTP.
                    authManager.createSyncAccount(a);
                    privateDataStore.storeText(a.getEmail(), "imap_password", a.getPassword());
                    privateDataStore.storeText(a.getEmail(), "smtp_password", a.getPassword());
                    // The analytics event carries only the email's domain, as its "service"
                    // property.
                    String domain = MailUtility.getDomain(a.getEmail(), false);
                    AnalyticProp prop = new AnalyticProp("service", domain);
                    analyticsGateway.sendEvent("add_acc_success", prop);
                }, e -> {
                    hideDialog();
                    // Only AuthException opens an error dialog; any other error closes the
                    // progress dialog, shows a short error message and re-enables the button.
                    if (e instanceof AuthException)
                        onAuthError(((AuthException) e).getCode(), account);
                    else {
                        nextBtn.setEnabled(true);
                        Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showProgressDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.progress_indeterminate, null);
        TextView title = (TextView) dialogView.findViewById(R.id.content);
        title.setText(R.string.trying_to_connect);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cancelable, so back or a tap outside the dialog cancels the request through cancelTask.
        builder.setView(dialogView)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        cancelTask();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }

    private void cancelTask() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        // The cancelled dialog is already closing, so it is only forgotten here, not dismissed.
        dialog = null;
        nextBtn.setEnabled(true);
    }

    private void fillAccount(Account account) {
        MailUtility.fillAccount(account, MailUtility.getMailType(account.getEmail(), account.getAccountType()));
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.changeToolbarMode(new OnToolbarStateChangeEvent(AuthorizationActivity.AuthToolbarState.VISIBLE_ENTER_CRED));
        // Focus listeners are set on each resume and removed in onPause.
        emailTxt.setOnFocusChangeListener((view, hasFocus) -> onFocusChange(view, hasFocus));
        passwordTxt.setOnFocusChangeListener((view, hasFocus) -> onFocusChange(view, hasFocus));

        // Rows left in NO_APPROVED status, as the settings button in onAuthError saves them, are
        // deleted each time the fragment resumes, so an abandoned manual setup does not stay
        // behind.
        for (Account acc: accountRepository.getAllAccounts()) {
            if(acc.getStatus() == AccountStatus.NO_APPROVED) {
                accountRepository.delete(acc);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // super.onAttach has already built the component and injected the fields; this cast then
        // fails at once with a ClassCastException if the activity lacks the callbacks.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ILettersInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Disposing first keeps a late auth result from touching the views that unbind is about to
        // clear.
        if (subscription != null) subscription.dispose();
        subscription = null;
        hideDialog();
        unbinder.unbind();
        super.onDestroyView();
    }

    public void onAuthError(AuthCode reason, Account a) {
        // An error that arrives while the fragment is not visible shows nothing.
        if (!isVisible()) return;
        nextBtn.setEnabled(true);
        hideDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        int title = R.string.error;
        int mess;
        builder.setIcon(R.drawable.ic_action_warning)
                .setPositiveButton(R.string.ok, null);
        // Maps each code to a title and message: NO_ERROR shows nothing, the connection and
        // credential cases show a plain OK dialog, DUPLICATE warns of an existing account, and any
        // other code offers to open manual server settings.
        switch (reason) {
            case NO_ERROR:
                return;
            case NO_CONNECTION_ERROR:
                title = R.string.no_connection_alert_title;
                mess = R.string.no_connection_desc;
                // Dismisses and clears the dialog field before the new dialog is built below.
                showNoConnectionDialog();

                break;
            case INVALID_CREDENTIALS:
                mess = R.string.invalid_cred;
                break;
            case DUPLICATE:
                mess = R.string.dublicate_account;
                break;
            default:
                // Replaces the OK button set above with one that opens the server settings screen.
                builder.setPositiveButton(R.string.action_settings, (dialogInterface, i) -> {
                    Account account = new Account();
                    account.setEmail(emailTxt.getText().toString());
                    // Saved as the manual-setup action saves it, for the server settings to load:
                    // the system account that keeps the passwords, then the NO_APPROVED row.
                    authManager.createSyncAccount(account);
                    account.setStatus(AccountStatus.NO_APPROVED);
                    account.setAccountType(AccountType.IMAP);
                    accountRepository.save(account);
                    privateDataStore.storeText(a.getEmail(), "imap_password",  passwordTxt.getText().toString());
                    privateDataStore.storeText(a.getEmail(), "smtp_password",  passwordTxt.getText().toString());
                    mListener.onOpenServerSettings(account, false);
                });
                builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
                title = R.string.autofill_connection_error;
                mess = R.string.unable_detect_settings;
                break;
        }
        // The title stays the generic error string unless a case set its own.
        builder.setTitle(title).setMessage(mess);
        dialog = builder.create();
        dialog.show();
    }

    private void hideDialog() {
        // Does nothing to a null dialog, so every path can call it.
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    private void showNoConnectionDialog() {
        hideDialog();
    }

    private void validateEmail(boolean fieldSet) {
        if (isValidEmail()) {
            emailTxtLayout.setError(null);
        } else if(fieldSet){
            emailTxtLayout.setError(getString(R.string.invalid_email));
        }
    }

    private void validatePass() {
        if (isValidPass()) {
            passwordTxtLayout.setError(null);
        } else {
            passwordTxtLayout.setError(getString(R.string.invalid_pass));
        }
    }

    private boolean isValidEmail() {
        String email = emailTxt.getText().toString();
        if(email.startsWith("co/")){
            email = email.substring(3);
        }
        return MailUtility.isValidEmail(email);
    }

    private boolean isValidPass() {
        String pass = passwordTxt.getText().toString();
        // Any non-empty password passes; there is no length or content rule.
        return !TextUtils.isEmpty(pass);
    }


    /**
     * Acts only when a field loses focus; the email check then sets its error, which it does not
     * do while the user types.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            switch (view.getId()) {
                case R.id.fr_cred_email:
                    validateEmail(true);
                    break;
                case R.id.fr_cred_password:
                    validatePass();
                    break;
            }
        }
    }

    /**
     * Fills the given account from the form; it returns false and marks the email field if the
     * email is invalid, and it does not check the password.
     */
    public boolean tryGetAccount(Account a) {
        if (isValidEmail()) {
            String email = emailTxt.getText().toString();
            a.setEmail(email);
            a.setName(email.substring(0,email.lastIndexOf("@")));
            // The private data store keeps the passwords with the system account, so it must
            // exist before they are stored (prepareAccountForWork finds the email saved already).
            authManager.createSyncAccount(a);
            String password = passwordTxt.getText().toString();
            privateDataStore.storeText(a.getEmail(), "imap_password",  password);
            privateDataStore.storeText(a.getEmail(), "smtp_password",  password);
        } else {
            emailTxtLayout.setError(getString(R.string.invalid_email));
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the listeners, which refer to this fragment, are not kept while it is paused;
        // onResume sets them again.
        emailTxt.setOnFocusChangeListener(null);
        passwordTxt.setOnFocusChangeListener(null);
    }

    @Override
    protected void initDiComponent() {
        // Called from onAttach through DiReadyFragment, so the activity's component must already
        // exist at that point.
        EnterCredFrComponent.Needs needLogged = getActComponent(EnterCredFrComponent.Needs.class);
        component = DaggerEnterCredFrComponent.builder()
                .needs(needLogged)
                .build();
        // Fills the @Inject fields; everything that uses them runs after onAttach.
        component.inject(this);
    }

    @Override
    public EnterCredFrComponent getComponent() {
        return component;
    }

    enum Validation {
        EMAIL,
        PASSWORD
    }

    /**
     * Runs the check for its mode after each edit; the two other callbacks do nothing.
     */
    private class Validator implements TextWatcher {

        final Validation mode;

        private Validator(Validation mode) {
            this.mode = mode;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (Validation.EMAIL.equals(mode)) {
                validateEmail(false);
            } else if (Validation.PASSWORD.equals(mode)) {
                validatePass();
            }
        }
    }

    /**
     * Implemented by the host activity: the toolbar state on resume, manual server settings from
     * the error dialog, and completion after a successful sign-in.
     */
    public interface OnFragmentInteractionListener {
        void changeToolbarMode(OnToolbarStateChangeEvent event);
        void onOpenServerSettings(Account account, boolean isInbound);
        void onOtherLoginCompleted(Account account);
    }
}
