/*
 * Runs the add-mailbox sign-in screen: it shows NewMailBoxFragment, then the credential, IMAP and
 * SMTP settings fragments on a back stack, and ends by opening MainActivity, returning a result,
 * or just finishing. When launched with an "authState" extra it acts as the OAuth redirect target:
 * it exchanges the authorization code through AppAuth, fetches the user's email off the main
 * thread, and posts a GmailAuthCompletedEvent. Toolbar looks are driven by
 * OnToolbarStateChangeEvent over EventBus, which is subscribed only between onStart and onStop.
 * The AuthState held by googleSignUpManager is saved and restored across recreation, while
 * authMode, isSetResult and isFsSettings decide how each finished flow leaves the activity.
 */
package com.bravenix.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.auth.domain.interactor.auth.PSNAuthErrorHandler;
import com.bravenix.mail.auth.domain.interactor.auth.PSNAuthInteractor;
import com.bravenix.mail.auth.model.gateway.autoconfig.AutoConfigGateway;
import com.bravenix.mail.auth.model.repo.account.PSNAccountRepository;
import com.bravenix.mail.auth.model.repo.security.SecurityTypeRepository;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.auth.utils.GoogleSignUpManager;
import com.bravenix.mail.bus.events.auth.GmailAuthCompletedEvent;
import com.bravenix.mail.bus.events.auth.OnToolbarStateChangeEvent;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.auth.AuthActComponent;
import com.bravenix.mail.fragments.EnterCredFragment;
import com.bravenix.mail.fragments.NewMailBoxFragment;
import com.bravenix.mail.fragments.ServerSettingsFragment;
import com.bravenix.mail.fragments.dialogs.NcDialogFragment;
import com.bravenix.mail.fragments.dialogs.ProgressDialog;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.idle.IImapMessagesSyncGateway;
import com.bravenix.mail.repositories.receiver.IDefaultAuthParamsReceiverRepository;
import com.bravenix.mail.utils.AppAuthUtil;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.ResourceInteractor;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.myofficeauth.model.IAuthInteractor;
import com.bravenix.myofficeauth.model.IAuthInteractorProvider;
import com.bravenix.myofficeauth.view.AuthResourcesProvider;
import com.bravenix.myofficeauth.view.COAuthFragment;

import java.util.List;

import javax.inject.Inject;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Acts as the callback target of its fragments and the COAuth sign-in screen, and supplies them
 * the DI component, an auth interactor and branding resources.
 */
public class AuthorizationActivity extends DiReadyActivity implements HasComponent<AuthActComponent>,
        EnterCredFragment.OnFragmentInteractionListener,
        NewMailBoxFragment.OnFragmentInteractionListener,
        ServerSettingsFragment.OnFragmentInteractionListener,
        IAuthInteractorProvider,
        AuthResourcesProvider,
        COAuthFragment.AuthFragmentCloseCallback {

    /**
     * Intent extra; when true the add-account toolbar state shows a back arrow with a left-aligned
     * title instead of a centred title.
     */
    public static final String ARGS_BACK_BUTTON = "BACK_BUTTON";
    /**
     * Intent extra; when true onOtherLoginCompleted hands the account id back through setResult
     * instead of starting MainActivity.
     */
    public static final String WITH_SET_RESULT = "WITH_SET_RESULT";
    public static final String IS_OPENED_FROM_SIDEBAR = "is_opened_from_sidebar";
    /**
     * Extras put on the MainActivity intent or the result intent when a flow finishes; ACCOUNT_ID
     * carries the stored account's id.
     */
    public static final String FROM_AUTH_FLAG = "from_auth_flag";
    public static final String ACCOUNT_ID = "account_id";
    /**
     * Key used in two places: in the saved-state bundle it holds the serialized AuthState JSON,
     * and its presence among the intent extras marks a launch as the OAuth redirect.
     */
    private static final String KEY_AUTH_STATE = "authState";

    /**
     * AUTH_MODE is required on non-redirect launches; SYSTEM_AUTH makes successful sign-ins simply
     * finish, while OTHER continues into MainActivity or a result.
     */
    public static final String AUTH_MODE = "AUTH_MODE";
    public static final String SYSTEM_AUTH = "SYSTEM_AUTH";
    public static final String OTHER = "OTHER";

    /**
     * Request code given to the progress dialog shown during token exchange, with
     * newMailBoxFragment as its target.
     */
    public static final int REQUEST_CODE = 142;

    @Inject
    AuthManager authManager;
    @Inject
    INetworkStateGateway networkStateGateway;
    @Inject
    IDBFolderRepository dbFolderRepository;
    @Inject
    IDBAccountRepository dbAccountRepository;
    @Inject
    IPrivateDataStore privateDataStore;
    @Inject
    DataBaseHelper dbHelper;
    @Inject
    IDefaultAuthParamsReceiverRepository authParamsReceiverRepository;
    @Inject
    IImapMessagesSyncGateway imapMessagesSyncGateway;
    @Inject
    IRx2Scheduler rx2Scheduler;

    @BindView(R.id.ac_auth_toolbar)
    Toolbar toolbar;
    @BindView(R.id.ac_auth_frame)
    FrameLayout frame;
    @BindView(R.id.ac_auth_root)
    View rootView;
    /**
     * Centred title view inside the toolbar, shown only in the add-account state when there is no
     * back button.
     */
    private TextView toolbarCenterTitle;

    private AuthActComponent diComponent;
    private boolean isSetResult;
    private boolean isBackButton;
    /**
     * When true, finishing the SMTP step pops back instead of launching MainActivity.
     */
    private boolean isFsSettings = false;
    private NewMailBoxFragment newMailBoxFragment;
    /**
     * Holds the AppAuth AuthState for the whole activity; read when saving state and updated by
     * the token exchange.
     */
    private GoogleSignUpManager googleSignUpManager;
    /**
     * Created only on the redirect path, so it stays null otherwise and onDestroy skips disposing
     * it.
     */
    private AuthorizationService authService;
    /**
     * Progress dialog shown while the token exchange and email fetch run; hideProgressDialog
     * clears it.
     */
    private NcDialogFragment dialog;
    /**
     * Set only on the non-redirect path; on the redirect path it stays null, so openMainActivity
     * and onOtherLoginCompleted take their non-SYSTEM_AUTH branches.
     */
    private String authMode;

    /**
     * Builds the launch for OTHER mode; for example (ctx, true, false, true) returns the account
     * via setResult, shows no back arrow, and tells the fragment it came from the sidebar.
     */
    public static Intent getNavToOtherIntent(final Context context,
                                             final boolean withSetRes,
                                             final boolean isBackButton,
                                             final boolean isOpenedFromSidebar) {
        Intent intent = new Intent(context, AuthorizationActivity.class);
        intent.putExtra(AUTH_MODE, OTHER);
        intent.putExtra(WITH_SET_RESULT, withSetRes);
        intent.putExtra(ARGS_BACK_BUTTON, isBackButton);
        intent.putExtra(IS_OPENED_FROM_SIDEBAR, isOpenedFromSidebar);
        return intent;
    }

    /**
     * Only AUTH_MODE is set, so WITH_SET_RESULT and ARGS_BACK_BUTTON read as false in onCreate.
     */
    public static Intent getNavToBrandFromSysIntent(final Context context) {
        Intent intent = new Intent(context, AuthorizationActivity.class);
        intent.putExtra(AUTH_MODE, SYSTEM_AUTH);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_auth);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setBackground(prepareToolbarBackground());
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setTitle("");
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        // The arrow goes through onBackPressed so the keyboard is hidden and fragment steps are
        // popped before the activity closes.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbarCenterTitle = toolbar.findViewById(R.id.ac_auth_toolbar_title);

        // Created before the saved state is read so a restored AuthState has somewhere to go.
        googleSignUpManager = new GoogleSignUpManager(this);
        if (savedInstanceState != null) {
            final String authState = savedInstanceState.getString(KEY_AUTH_STATE);
            // An absent or empty value leaves the manager's state as created; malformed JSON is
            // only logged, so the flow continues without the restored tokens.
            if (savedInstanceState.containsKey(KEY_AUTH_STATE) && !TextUtils.isEmpty(authState)) {
                try {
                    googleSignUpManager.setAuthState(AuthState.jsonDeserialize(authState));
                } catch (JSONException jsonException) {
                    Log.e("Malformed authorization JSON saved: %s %s",
                            jsonException.getMessage(), jsonException.toString());
                    jsonException.printStackTrace();
                }
            }
        }

        // Both factory methods put AUTH_MODE, so extras are always present for launches built by
        // them; a launch without extras throws.
        Bundle arg = getIntent().getExtras();
        if (arg == null) {
            throw new IllegalStateException("extras is not null");
        } else {
            isSetResult = arg.getBoolean(WITH_SET_RESULT);
            isBackButton = arg.getBoolean(ARGS_BACK_BUTTON);
            // The redirect launch skips AUTH_MODE entirely and instead shows the mailbox fragment
            // and runs the code exchange.
            if (arg.containsKey(KEY_AUTH_STATE)) {
                if (authService == null) {
                    authService = new AuthorizationService(this);
                }
                newMailBoxFragment = NewMailBoxFragment.showInstance(getSupportFragmentManager(), frame.getId());
                newMailBoxFragment.setGoogleSignUpManager(googleSignUpManager);
                // The authorization code is single-use, so it is exchanged only on first creation.
                if (savedInstanceState == null) {
                    googleSignUpManager.updateAuthStateByIntent(getIntent());
                    AuthorizationResponse authorizationResponse = googleSignUpManager.getAuthResponse();
                    if (authorizationResponse != null) {
                        exchangeAuthorizationCode(authorizationResponse, getIntent());
                    }
                }
            } else {
                // Defaults to null so a non-redirect launch without AUTH_MODE fails here rather
                // than later in the completion callbacks.
                authMode = arg.getString(AUTH_MODE, null);
                if (authMode == null) {
                    throw new IllegalStateException("Auth mode is null");
                }
                newMailBoxFragment = NewMailBoxFragment.showInstance(getSupportFragmentManager(), frame.getId());
                boolean isOpenedFromSidebar = arg.getBoolean(IS_OPENED_FROM_SIDEBAR, false);
                newMailBoxFragment.setOpenedFromSidebar(isOpenedFromSidebar);
                newMailBoxFragment.setGoogleSignUpManager(googleSignUpManager);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the AppAuth service's resources; it only exists on the redirect path.
        if (authService != null) {
            authService.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Only non-null state is saved, so onCreate finds the key only after a sign-in has
        // produced state.
        AuthState authState = googleSignUpManager.getAuthState();
        if (authState != null) {
            state.putString(KEY_AUTH_STATE, authState.jsonSerializeString());
        }
    }

    @Override
    protected void initDiComponent() {
        // The component is kept so fragments can reach it through getComponent after injection.
        diComponent = getAppComponent()
                .plusAuthActComponent();
        diComponent.inject(this);
    }

    @Override
    public void onCloseWithSuccess(String login) {
        // If no account is stored under this login nothing happens and the activity stays open.
        Account account = dbAccountRepository.getAccountByEmail(login);
        if (account != null) {
            openMainActivity(account);
        }
    }

    @Override
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
        toolbar.setTitle("");
    }

    @Override
    public IAuthInteractor createAuthInteractor() {
        ResourceInteractor resourceInteractor = new ResourceInteractor(this);
        PSNAuthErrorHandler errorHandler = new PSNAuthErrorHandler(resourceInteractor);
        return new PSNAuthInteractor(new AutoConfigGateway(new OkHttpClient()),
                new PSNAccountRepository(this, dbAccountRepository,
                        privateDataStore, imapMessagesSyncGateway),
                new SecurityTypeRepository(),
                networkStateGateway,
                errorHandler,
                authParamsReceiverRepository);
    }

    @Override
    public int getLogoIcon() {
        return R.drawable.ic_login_main;
    }

    @Override
    public String getServerTextExample() {
        return getString(R.string.server_focused_hint);
    }

    private void exchangeAuthorizationCode(AuthorizationResponse authorizationResponse, Intent intent) {
        // The token request comes from the authorization response, and client authentication from
        // the manager, so both must be set before the call.
        TokenRequest tokenExchangeRequest = authorizationResponse.createTokenExchangeRequest();
        ClientAuthentication clientAuthentication = googleSignUpManager.getClientAuth();
        // The dialog is shown before the async request starts and is dismissed in both outcome
        // branches of receivedTokenResponse.
        dialog = ProgressDialog.show(getSupportFragmentManager(), newMailBoxFragment, REQUEST_CODE);
        authService.performTokenRequest(
                tokenExchangeRequest,
                clientAuthentication,
                (response, ex) -> receivedTokenResponse(response, ex, intent));
    }

    /**
     * Stores the token result or error in the auth state, then fetches the email on the io
     * scheduler and returns to the main thread; success posts the email with the access token,
     * refresh token and expiry, and failure is only logged, with the dialog hidden either way.
     */
    private void receivedTokenResponse(TokenResponse tokenResponse, AuthorizationException authException, Intent intent) {
        Log.i("Token request complete");
        googleSignUpManager.updateAuthState(tokenResponse, authException);
        Observable.fromCallable(() -> {
            AuthState authState = googleSignUpManager.getAuthState();
            return AppAuthUtil.fetchEmail(authState, authService, intent);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            EventBus.getDefault().post(new GmailAuthCompletedEvent(s,
                                    tokenResponse.accessToken,
                                    tokenResponse.refreshToken,
                                    tokenResponse.accessTokenExpirationTime));
                            hideProgressDialog();
                        },
                        throwable -> {
                            Log.e("Fetching error: %s %s", throwable.getMessage(), throwable.toString());
                            hideProgressDialog();
                        });
    }

    /**
     * Safe to call twice: the field is nulled after dismissal, so a second call does nothing.
     */
    private void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        analyticsGateway.sendEvent("corp_back");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0) {
            super.onBackPressed();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    @Subscribe
    public void changeToolbarMode(OnToolbarStateChangeEvent onToolbarStateChangeEvent) {
        // Menu, arrow and centred title are reset on every event so nothing from the previous
        // state carries over before the new state is applied.
        toolbar.getMenu().clear();
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        toolbarCenterTitle.setVisibility(View.GONE);
        switch (onToolbarStateChangeEvent.getState()) {
            case GONE:
                hideToolbar();
                break;
            case VISIBLE_ADD_ACCOUNT:
                updateBackButton();
                break;
            case VISIBLE_ENTER_CRED:
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setTitle(R.string.other_mailbox_title);
                // Only the enter-credentials state inflates menu_other_service, whose
                // action_custom_account item onOptionsItemSelected handles.
                toolbar.inflateMenu(R.menu.menu_other_service);
                break;
            case VISIBLE_ACCOUNT_SETTINGS:
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setTitle(getString(R.string.account_settings_title));
                break;
        }
    }

    /**
     * With isBackButton the title sits beside a back arrow; without it the arrow is removed and
     * the title goes to the centred view.
     */
    private void updateBackButton() {
        if (isBackButton) {
            toolbar.getMenu().clear();
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
            toolbar.setTitle(R.string.add_account_mailbox);
            toolbar.setVisibility(View.VISIBLE);
            toolbarCenterTitle.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbar.setNavigationIcon(null);
            toolbarCenterTitle.setText(R.string.add_account_mailbox);
            toolbarCenterTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps toolbar events from reaching a
        // stopped activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // Drop accounts whose setup was never completed
        dbAccountRepository.getAllAccountsObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(account -> account.getStatus() == AccountStatus.NO_APPROVED)
                .subscribe(account -> dbAccountRepository.delete(account));
        super.onStop();
    }

    @Override
    public void onServerSettingsNext(String typeSettings, Account account) {
        if ("IMAP".equals(typeSettings)) {
            account.setSmtpHost(account.getImapHost());
            account.setSmtpLogin(account.getImapLogin());
            onOpenSmtpSettings(account);
        } else if ("SMTP".equals(typeSettings)) {
            prepareAccountForWork(account);
            if (!isFsSettings) {
                Intent intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean(FROM_AUTH_FLAG, true);
                bundle.putLong(ACCOUNT_ID, account.getId());
                // Unlike openMainActivity, this launch also passes the account id and a
                // from_settings flag.
                bundle.putBoolean("from_settings", true);
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity instance on the
                // task rather than stacking a new one above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * Marks the account NORMAL, so the cleanup in onStop no longer deletes it; an email already
     * stored is updated, otherwise it is saved and a sync account is created.
     */
    private void prepareAccountForWork(Account account) {
        account.setStatus(AccountStatus.NORMAL);
        if (dbAccountRepository.contains(account.getEmail())) {
            dbAccountRepository.update(account);
        } else {
            dbAccountRepository.save(account);
            authManager.createSyncAccount(account);
        }
        // The manual setup saves the account itself, so its default folders (the local outbox
        // and the inbox) are created here, as AuthManager does for the checked sign-in.
        dbFolderRepository.createDefaultFoldersForAccount(account.getId());
    }

    @Override
    public void onServerSettingsPrev(String typeSettings) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        if (item.getItemId() == R.id.action_custom_account) {
            // The tag matches the one used in onOpenCustomAccount.
            EnterCredFragment fragment = (EnterCredFragment) getSupportFragmentManager().findFragmentByTag("EnterCredFragment");
            Account account = new Account();
            // tryGetAccount fills the new Account; when it reports an error nothing is queried or
            // saved.
            boolean notError = fragment.tryGetAccount(account);
            if (notError) {
                dbAccountRepository
                        .getAllAccountsObservable()
                        .toList()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            for (Account acc : list) {
                                if (acc.getStatus().equals(AccountStatus.NORMAL)) {
                                    if (acc.getEmail().equalsIgnoreCase(account.getEmail())) {
                                        Toast.makeText(this, R.string.dublicate_account, Toast.LENGTH_SHORT)
                                                .show();
                                        return;
                                    }
                                }
                            }
                            // Saved as NO_APPROVED IMAP so the settings screens can edit it; it
                            // only becomes NORMAL once the SMTP step finishes.
                            account.setStatus(AccountStatus.NO_APPROVED);
                            account.setAccountType(AccountType.IMAP);
                            dbAccountRepository.save(account);
                            isFsSettings = false;
                            onOpenImapSettings(account, false);
                        });
            }
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    /**
     * SYSTEM_AUTH just finishes; otherwise default folders are created for the account before
     * MainActivity is launched with FROM_AUTH_FLAG but no account id.
     */
    private void openMainActivity(Account account) {
        if (SYSTEM_AUTH.equals(authMode)) {
            finish();
        } else {
            dbFolderRepository.createDefaultFoldersForAccount(account.getId());
            Intent intent = new Intent(this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean(FROM_AUTH_FLAG, true);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onOtherLoginCompleted(Account account) {
        if (SYSTEM_AUTH.equals(authMode)) {
            finish();
        } else {
            dbAccountRepository.getAccountByEmailMaybe(account.getEmail())
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    .subscribe(accountFromDb -> {
                        if (!isSetResult) {
                            Intent intent = new Intent(this, MainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(FROM_AUTH_FLAG, true);
                            bundle.putLong(ACCOUNT_ID, accountFromDb.getId());
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(FROM_AUTH_FLAG, true);
                            bundle.putLong(ACCOUNT_ID, accountFromDb.getId());
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            // In result mode the caller receives RESULT_OK with the account id
                            // instead of a new MainActivity.
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    });
        }
    }

    @Override
    public void onOpenServerSettings(Account account, boolean isFsSettings) {
        // The activity field is reset to false while the caller's flag is passed on only to the
        // IMAP fragment.
        this.isFsSettings = false;
        onOpenImapSettings(account, isFsSettings);
    }

    /**
     * Each settings screen replaces the frame content and is pushed under its own name, so
     * onBackPressed returns step by step.
     */
    private void onOpenImapSettings(Account account, boolean isFsSettings) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ServerSettingsFragment serverSettingsFragment =
                ServerSettingsFragment.newInstance("IMAP", account, isFsSettings, 0);
        transaction.replace(frame.getId(), serverSettingsFragment, "IMAP");
        transaction.addToBackStack("IMAP");
        // commitAllowingStateLoss lets the commit run from async callbacks even after state has
        // been saved, at the cost of that step being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void onOpenSmtpSettings(Account account) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ServerSettingsFragment serverSettingsFragment =
                ServerSettingsFragment.newInstance("SMTP", account, false, 0);
        transaction.replace(frame.getId(), serverSettingsFragment, "SMTP");
        transaction.addToBackStack("SMTP");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onOpenCustomAccount() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        EnterCredFragment serverSettingsFragment = EnterCredFragment.newInstance();
        transaction.replace(frame.getId(), serverSettingsFragment, "EnterCredFragment");
        transaction.addToBackStack("EnterCredFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public AuthActComponent getComponent() {
        return diComponent;
    }

    /**
     * Toolbar modes carried by OnToolbarStateChangeEvent; changeToolbarMode maps each one to a
     * toolbar setup.
     */
    public enum AuthToolbarState {
        GONE,
        VISIBLE_ADD_ACCOUNT,
        VISIBLE_ENTER_CRED,
        VISIBLE_ACCOUNT_SETTINGS
    }
}
