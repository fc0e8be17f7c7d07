/*
 * Shows and edits the IMAP or SMTP server settings of one stored account, both while signing in
 * (AUTH_MODE) and when editing (EDIT_MODE). The arguments carry the protocol, the account id, a
 * toChange flag and the mode. onActivityCreated loads the account, and prepareForm fills the
 * fields either from the account's saved values or from MailUtility's suggested servers. Pressing
 * next validates the form, copies it into the account and the private store, and asks AuthManager
 * to test the connection. The answer comes back through onAuthComplete, which hands the account to
 * the activity, or through onAuthError, which shows an alert or the untrusted-certificate dialog.
 */
package com.bravenix.mail.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.adapter.ServerSecurityAdapter;
import com.bravenix.mail.auth.model.entity.SecurityType;
import com.bravenix.mail.auth.utils.AuthCode;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.bus.events.auth.OnToolbarStateChangeEvent;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.di.auth.DaggerServerSettingsFrComponent;
import com.bravenix.mail.di.auth.ServerSettingsFrComponent;
import com.bravenix.mail.fragments.dialogs.UntrustedCertificateDialog;
import com.bravenix.mail.model.SecurityItem;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.MailUtility;

import java.util.Iterator;

import javax.inject.Inject;

import org.apache.commons.validator.routines.DomainValidator;
import org.apache.commons.validator.routines.InetAddressValidator;

public class ServerSettingsFragment extends DiReadyFragment implements AdapterView.OnItemSelectedListener, AuthManager.AuthManagerCallback {
    /**
     * These are the values of the mode argument; EDIT_MODE relabels the next button as save and
     * hides its image.
     */
    public static final int AUTH_MODE = 0;
    public static final int EDIT_MODE = 1;


    /**
     * These names are matched exactly against the protocol argument to choose the IMAP or SMTP
     * account fields, store keys and hints.
     */
    private static final String SMTP_PROTOCOL = "SMTP";
    private static final String IMAP_PROTOCOL = "IMAP";

    /**
     * These are Bundle keys; the account travels only as its id and is reloaded from the
     * repository in onActivityCreated.
     */
    private static final String ARG_PROTOCOL = "protocol";
    private static final String ARG_ACCOUNT = "account";
    private static final String ARG_TO_CHANGE = "to_change";
    private static final String ARG_MODE = "mode";

    /**
     * Filled by component.inject in initDiComponent, and needed before onActivityCreated reads the
     * account.
     */
    @Inject
    AuthManager authManager;

    @Inject
    IDBAccountRepository accountRepository;

    @Inject
    IPrivateDataStore privateDataStore;

    @BindView(R.id.fr_server_settings_prev) View prevView;
    @BindView(R.id.fr_server_settings_next_layout) View nextView;

    @BindView(R.id.fr_server_settings_next_text_view) TextView nextTextView;
    @BindView(R.id.fr_server_settings_next_img) ImageView nextImageView;

    @BindView(R.id.fr_server_settings_title) TextView titleTxt;
    @BindView(R.id.fr_server_settings_host_layout) TextInputLayout hostTxtLayout;
    @BindView(R.id.fr_server_settings_host) TextInputEditText hostTxt;
    @BindView(R.id.fr_server_settings_login) TextInputEditText loginTxt;
    @BindView(R.id.fr_server_settings_pass) TextInputEditText passTxt;
    @BindView(R.id.fr_server_settings_port) TextInputEditText portTxt;
    @BindView(R.id.fr_server_settings_security) Spinner securitySelector;
    /**
     * Created anew in each onCreateView; its items feed the security spinner and supply the
     * default ports.
     */
    private ServerSecurityAdapter adapter;
    private Unbinder unbinder;



    /**
     * Read only from the arguments in onCreate, and never reassigned afterwards.
     */
    private String protocol;
    private boolean toChange;
    private int mode; // 0 - auth mode, 1 - edit mode

    /**
     * Loaded in onActivityCreated and changed by fillAccountFromForm before each connection check.
     */
    private Account account;
    private ServerSettingsFrComponent component;
    /**
     * Holds whichever dialog was shown last, either the progress dialog or an error alert, so
     * hideDialog dismisses only that one.
     */
    private AlertDialog dialog;

    private OnFragmentInteractionListener mListener;

    public ServerSettingsFragment() {
        // Required empty public constructor
    }


    /**
     * account must be non-null because its id is read here; the fragment reloads the account by
     * that id later.
     */
    public static ServerSettingsFragment newInstance(String protocol, Account account, boolean toChange, int mode) {
        ServerSettingsFragment fragment = new ServerSettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PROTOCOL, protocol);
        args.putLong(ARG_ACCOUNT, account.getId());
        args.putBoolean(ARG_TO_CHANGE, toChange);
        args.putInt(ARG_MODE, mode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            protocol = getArguments().getString(ARG_PROTOCOL);

            toChange = getArguments().getBoolean(ARG_TO_CHANGE);
            mode = getArguments().getInt(ARG_MODE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here rather than in onCreate so that the form views from onCreateView exist
        // when prepareForm writes into them.
        account = accountRepository.getAccountById(getArguments().getLong(ARG_ACCOUNT));
        prepareForm(toChange);
    }

    /**
     * Switches the spinner to the no-trust variant of the selected security type and then checks
     * the connection again. For example, a selected SSL becomes the SSL_NO_TRUST item; NO, or a
     * type that is already no-trust, matches none of the three checks and keeps its selection.
     */
    public void connectWithTrustAllOption() {
        // action is read once, so the setSelection calls below cannot make a later branch match.
        SecurityType action = ((SecurityItem) securitySelector.getSelectedItem()).getType();
        if (action.equals(SecurityType.SSL)) {
            // The loop does not stop at the first match; if several items share the type, the last
            // one ends up selected.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).getType().equals(SecurityType.SSL_NO_TRUST))
                    securitySelector.setSelection(i);
            }
        }
        if (action.equals(SecurityType.TLS)) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).getType().equals(SecurityType.TLS_NO_TRUST))
                    securitySelector.setSelection(i);
            }
        }

        if (action.equals(SecurityType.STARTTLS)) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).getType().equals(SecurityType.STARTTLS_NO_TRUST))
                    securitySelector.setSelection(i);
            }
        }

        // A detached fragment skips the check, because asyncCheckConnection needs getActivity for
        // its dialog.
        if (getActivity() != null)
            asyncCheckConnection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_server_settings, container, false);
        // Binding must come before the spinner and button setup below, since those fields stay
        // null until then; onDestroyView releases unbinder.
        unbinder = ButterKnife.bind(this,view);
        adapter = new ServerSecurityAdapter(getActivity());
        securitySelector.setAdapter(adapter);
        securitySelector.setOnItemSelectedListener(this);
        // In AUTH_MODE only SMTP changes the label, so IMAP keeps the text from the layout.
        if (mode == EDIT_MODE) {
            nextTextView.setText(R.string.save);
            nextImageView.setVisibility(View.GONE);
        } else if (mode == AUTH_MODE) {
            if (SMTP_PROTOCOL.equals(protocol))
                nextTextView.setText(R.string.ready);
        }

        // The back view is hidden only when toChange and EDIT_MODE both hold.
        if (toChange && mode == EDIT_MODE) {
            prevView.setVisibility(View.GONE);
        }

        nextView.setOnClickListener(v -> {
            if (getActivity() != null) {
                asyncCheckConnection();
            }
        });

        prevView.setOnClickListener(v -> {
            if (getActivity() != null) {
                if (mListener != null) mListener.onServerSettingsPrev(protocol);
            }
        });
        return view;
    }

    private void asyncCheckConnection() {
        // The form is locked before validation and unlocked again either on failure or when
        // AuthManager answers.
        setEnabled(false);

        // Bad input stops here with a toast, so no progress dialog is shown and the account is not
        // changed.
        if (!isValidForm()) {
            setEnabled(true);
            Toast.makeText(getActivity(), getString(R.string.invalid_form), Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress dialog is kept in dialog so that either callback can close it through
        // hideDialog.
        View view = getActivity().getLayoutInflater().inflate(R.layout.progress_indeterminate, null);
        ((TextView) view.findViewById(R.id.content)).setText(R.string.trying_to_connect);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        dialog = builder.create();
        dialog.show();

        // The account is filled before the check so that AuthManager tests the values just typed;
        // the password is written to the store at this point, whatever the result.
        fillAccountFromForm(protocol);

        // At most one check is started, and its result comes back through onAuthComplete or
        // onAuthError on this fragment.
        if (IMAP_PROTOCOL.equals(protocol))
            authManager.checkImapSettings(account, this);

        else if (SMTP_PROTOCOL.equals(protocol))
            authManager.checkSmtpSettings(account, this);

    }


    /**
     * enables/disables the form elements; does nothing while the fragment is not resumed
     */
    private void setEnabled(boolean enabled) {
        // A skipped call leaves the fields as they were, for example still disabled if the
        // fragment paused during a check.
        if (!isResumed()) {
            Log.w("!isResumed");
            return;
        }

        hostTxt.setEnabled(enabled);
        loginTxt.setEnabled(enabled);
        portTxt.setEnabled(enabled);
        passTxt.setEnabled(enabled);
        securitySelector.setEnabled(enabled);
    }


    /**
     * The password goes to privateDataStore under the account email, with the key imap_password or
     * smtp_password, and not into the account.
     */
    private void fillAccountFromForm(String protocol) {

        if (IMAP_PROTOCOL.equals(protocol)) {
            account.setImapHost(hostTxt.getText().toString());
            account.setImapLogin(loginTxt.getText().toString());
            privateDataStore.storeText(account.getEmail(), "imap_password", passTxt.getText().toString());

            // isValidForm has already ensured a non-empty, all-digit port, but a digit string
            // beyond int range still makes parseInt throw NumberFormatException.
            account.setImapPort(Integer.parseInt(portTxt.getText().toString()));
            account.setImapSecurityType(((SecurityItem) securitySelector.getSelectedItem()).getType());

        } else if (SMTP_PROTOCOL.equals(protocol)) {
            account.setSmtpHost(hostTxt.getText().toString());
            account.setSmtpLogin(loginTxt.getText().toString());
            privateDataStore.storeText(account.getEmail(), "smtp_password", passTxt.getText().toString());
            account.setSmtpPort(Integer.parseInt(portTxt.getText().toString()));
            account.setSmtpSecurityType(((SecurityItem) securitySelector.getSelectedItem()).getType());
        }

        // With toChange the edits stay only on this in-memory account; otherwise accountRepository
        // writes them at once.
        if (!toChange) accountRepository.update(account);
    }


    @Override
    public void onAttach(Activity context) {
        // The host activity must implement OnFragmentInteractionListener, or attaching fails with
        // ClassCastException.
        super.onAttach(context);
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ILettersInteractionListener");
        }
    }

    /**
     * binds values to form elements
     */
    private void prepareForm(boolean toChange) {
        // The defaults are an empty host and password, the account email as login, port -1 and
        // security NO; only the toChange branch applies a port and a security type.
        String server = "", name = account.getEmail(), pass = "";
        int port = -1;
        SecurityType securityType = SecurityType.NO;

        // With toChange the saved settings for the protocol are read back; otherwise the host
        // comes from MailUtility's server settings and the password from the store.
        if (toChange) {
            if (IMAP_PROTOCOL.equals(protocol)) {
                server = account.getImapHost();
                name = account.getImapLogin();
                pass = privateDataStore.getText(account.getEmail(), "imap_password");
                port = account.getImapPort();
                securityType = account.getImapSecurityType();

                prepareFormForImap();
            } else if (SMTP_PROTOCOL.equals(protocol)) {
                server = account.getSmtpHost();
                name = account.getSmtpLogin();
                pass = privateDataStore.getText(account.getEmail(), "smtp_password");
                port = account.getSmtpPort();
                securityType = account.getSmtpSecurityType();

                prepareFormForSmtp();
            }

            // falls back to the first item when the security type is not in the list
            Iterator<SecurityItem> iterator = adapter.getItems().iterator();
            // Finds the index of the saved type. With items NO, SSL and TLS and a saved type of
            // TLS, the loop stops at position 2; a type that is not in the list resets position to
            // 0.
            int position = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    position = 0;
                    break;
                }
                if (iterator.next().getType().equals(securityType)) break;
                position++;
            }
            securitySelector.setSelection(position);
            portTxt.setText(port + "");


        } else {
            if (IMAP_PROTOCOL.equals(protocol)) {
                prepareFormForImap();
                pass = privateDataStore.getText(account.getEmail(), "imap_password");
                server = MailUtility.getServerSettings(account).getIncomingMailServer();
            } else if (SMTP_PROTOCOL.equals(protocol)) {
                server = MailUtility.getServerSettings(account).getOutgoingMailServer();
                pass = privateDataStore.getText(account.getEmail(), "smtp_password");
                // The SMTP login defaults to the IMAP login, while IMAP keeps the email it started
                // with.
                name = account.getImapLogin();

                prepareFormForSmtp();
            }
        }

        hostTxt.setText(server);

        // The login is shown through MailUtility.getUserName with the account type, so the
        // displayed text may differ from the stored value.
        if (!TextUtils.isEmpty(name))
            loginTxt.setText(MailUtility.getUserName(name, account.getAccountType()));

        // An empty or null stored password leaves the field as the layout set it.
        if (!TextUtils.isEmpty(pass))
            passTxt.setText(pass);
    }

    private void prepareFormForImap() {
        titleTxt.setText(R.string.imap_settings);
        hostTxtLayout.setHint(getResources().getString(R.string.imap_server_hint));
    }

    private void prepareFormForSmtp() {
        titleTxt.setText(R.string.smtp_settings);
        hostTxtLayout.setHint(getResources().getString(R.string.smtp_server_hint));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks the activity for the account-settings toolbar state.
        mListener.changeToolbarMode(new OnToolbarStateChangeEvent(AuthorizationActivity.AuthToolbarState.VISIBLE_ACCOUNT_SETTINGS));
    }


    @Override
    protected void initDiComponent() {
        // Builds the component from the activity's component and injects the three @Inject fields.
        component = DaggerServerSettingsFrComponent.builder()
                .needs(getActComponent(ServerSettingsFrComponent.Needs.class))
                .build();

        component.inject(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super sets every bound view to null; setEnabled and onAuthComplete
        // check isResumed before they touch the views.
        unbinder.unbind();
        super.onDestroyView();
    }

    public boolean isValidForm() {
        String host = hostTxt.getText().toString();
        if (TextUtils.isEmpty(host) || !isValidHost(host)) return false;
        if (TextUtils.isEmpty(loginTxt.getText().toString())) return false;
        if (TextUtils.isEmpty(passTxt.getText().toString())) return false;

        String port = portTxt.getText().toString();
        if (TextUtils.isEmpty(port) || !TextUtils.isDigitsOnly(port)) return false;

        return true;
    }

    private boolean isValidHost(String host) {
        // Obtained through getInstance(), DomainValidator rejects local names, so a bare
        // "localhost" fails the check.
        DomainValidator domainValidator = DomainValidator.getInstance();
        InetAddressValidator inetAddressValidator = InetAddressValidator.getInstance();

        return inetAddressValidator.isValidInet4Address(host) || domainValidator.isValid(host);
    }

    @Override
    public void onAuthError(final AuthCode code, Account account) {
        // Results that arrive while the fragment is hidden are ignored entirely.
        if (!isVisible()) return;
        hideDialog();
        setEnabled(true);

        // The title defaults to the generic error title and the message to none; each case
        // overrides them.
        int errorTitleId = R.string.error;
        int errorTextId = -1;

        switch (code) {
            // NO_ERROR ends after the dialog is dismissed and the form re-enabled, with no alert
            // shown.
            case NO_ERROR:
                return;

            case INVALID_CREDENTIALS:
                errorTextId = R.string.invalid_cred;
                break;

            case UNTRUSTED_CERTIFICATE:
                // Opens the certificate dialog with this fragment as its target and passes it the
                // host typed in the form; this code shows no alert of its own.
                final UntrustedCertificateDialog dialog = new UntrustedCertificateDialog();
                dialog.setTargetFragment(this,148);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                dialog.setServerAddress(hostTxt.getText().toString());
                dialog.show(ft, "EnterCredDialog");
                break;

            // Both connection codes share one title and one message.
            case NO_CONNECTION_ERROR:
            case CONNECTION_ERROR:
                errorTitleId = R.string.no_connection_alert_title;
                errorTextId = R.string.no_connection_desc;
                break;

            case HOST_ERROR:
                errorTextId = R.string.connection_error;
                break;

            case DUPLICATE:
                errorTextId = R.string.dublicate_account;
                break;

            default:
                errorTitleId = -1;
                break;
        }

        if (!code.equals(AuthCode.UNTRUSTED_CERTIFICATE)) { // the untrusted certificate case already shows its own dialog

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.drawable.ic_action_warning)
                    .setTitle(errorTitleId)
                    .setMessage(errorTextId)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    });

            // The alert replaces the progress dialog in the dialog field, so the next hideDialog
            // closes it.
            this.dialog = builder.create();
            this.dialog.show();
        }
    }

    private void hideDialog() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onAuthComplete(Account account) {
        // Unlike onAuthError, this callback checks isResumed, so a paused fragment keeps its
        // progress dialog and does not move on.
        if (!isResumed()) {
            Log.w("!isResumed");
            return;
        }

        hideDialog();
        setEnabled(true);
        // Passes this.account, the instance filled from the form, and not the callback's account
        // parameter.
        mListener.onServerSettingsNext(protocol, this.account);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Marks the chosen item in the adapter and replaces the port with that type's default; any
        // protocol other than IMAP gets the SMTP default.
        SecurityItem item = adapter.getItem(position);
        adapter.setSelect(item);
        if (IMAP_PROTOCOL.equals(protocol)) {
            portTxt.setText(item.getDefImapPort() + "");
        } else
            portTxt.setText(item.getDefSmtpPort() + "");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Callbacks the host activity must provide: back with the protocol as tag, forward with the
     * checked account, and a toolbar change on each resume.
     */
    public interface OnFragmentInteractionListener {
        void onServerSettingsPrev(String fromTag);
        void onServerSettingsNext(String fromTag, Account account);
        void changeToolbarMode(OnToolbarStateChangeEvent event);
    }


}
