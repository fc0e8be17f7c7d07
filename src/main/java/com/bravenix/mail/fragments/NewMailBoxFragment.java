/*
 * Shows a list of mail services and runs the add-account flow for the one the user taps.
 * onItemClick sends the choice one of four ways: it swaps in COAuthFragment, starts a Google
 * sign-up through googleSignUpManager, hands off to the activity for a custom account, or opens
 * NewEnterCredDialog. Credentials come back through onActivityResult, and a finished Google
 * sign-up arrives as a GmailAuthCompletedEvent on EventBus. Both routes end in startAuth, which
 * runs authManager.rxAuth off the main thread behind a cancelable progress dialog and passes the
 * result to onAuthComplete or onAuthError. selectedService, alertDialog and dialog carry state
 * between these steps, and googleSignUpManager must be set before any GMAIL tap or onDestroy.
 */
package com.bravenix.mail.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.adapter.MailBoxesAdapter;
import com.bravenix.mail.analytics.model.AnalyticProp;
import com.bravenix.mail.analytics.utils.AnalyticsSendUtils;
import com.bravenix.mail.auth.utils.AuthCode;
import com.bravenix.mail.auth.utils.AuthException;
import com.bravenix.mail.auth.utils.AuthManager;
import com.bravenix.mail.auth.utils.GoogleSignUpManager;
import com.bravenix.mail.bus.events.auth.GmailAuthCompletedEvent;
import com.bravenix.mail.bus.events.auth.OnToolbarStateChangeEvent;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.auth.DaggerNewMailBoxFrComponent;
import com.bravenix.mail.di.auth.NewMailBoxFrComponent;
import com.bravenix.mail.fragments.dialogs.NewEnterCredDialog;
import com.bravenix.mail.google.GoogleOauth;
import com.bravenix.mail.model.MailBox;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.ResourceInteractor;
import com.bravenix.mail.utils.email.MailBoxType;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.myofficeauth.view.COAuthFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import net.openid.appauth.browser.BrowserSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment that displays the list of mail services an account can be added for
 */
public class NewMailBoxFragment extends DiReadyFragment implements HasComponent<NewMailBoxFrComponent> {

    /**
     * Tag under which showInstance adds this fragment and findInstance looks it up, so a second
     * copy is never added to the same FragmentManager.
     */
    private static final String TAG_FRAGMENT = "NewMailBoxFragment";
    /**
     * Holds the rxAuth subscription from startAuth. It is cleared when the progress dialog is
     * cancelled and in onStop, so no auth result reaches this fragment after that.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @BindView(R.id.fr_other_services_list)
    AbsListView mListView;
    @Inject
    AuthManager authManager;
    @Inject
    IPrivateDataStore privateDataStore;
    @Inject
    IRx2Scheduler rx2Scheduler;
    @Inject
    AnalyticsSendUtils analyticsSendUtils;
    @Inject
    IDBAccountRepository dbAccountRepository;

    private NewMailBoxFrComponent component;
    private MailBoxesAdapter mAdapter;
    /**
     * Set from the host activity in onAttach and set to null in onDetach, so code that can run
     * after detaching must check it.
     */
    private OnFragmentInteractionListener activityCallback;
    /**
     * Account built from the credential dialog result. It is reset to null after a successful
     * login.
     */
    private Account account;
    /**
     * Progress dialog shown by startAuth. It becomes null again when it is dismissed in
     * hideProgressDialog or cancelled by the user.
     */
    private AlertDialog alertDialog;
    private boolean isOpenedFromSidebar = false;
    private Unbinder unbinder;

    /**
     * Credential dialog returned by NewEnterCredDialog.show, kept so hideProgressDialog can close
     * it once auth finishes or fails.
     */
    private DialogFragment dialog;
    /**
     * Last tapped list item. onAuthError reads its type to choose how to retry, so it must already
     * be set by onItemClick when an auth error arrives.
     */
    private MailBox selectedService;
    /**
     * Supplied from outside through setGoogleSignUpManager. It is not injected.
     */
    private GoogleSignUpManager googleSignUpManager;

    public static NewMailBoxFragment findInstance(FragmentManager fragmentManager) {
        return (NewMailBoxFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT);
    }

    /**
     * Returns the instance already registered under TAG_FRAGMENT if there is one; otherwise adds a
     * new one to containerId. commitAllowingStateLoss lets the add happen even after the activity
     * saved its state.
     */
    public static NewMailBoxFragment showInstance(FragmentManager fragmentManager, int containerId) {
        NewMailBoxFragment instance = findInstance(fragmentManager);
        if (instance != null) {
            return instance;
        }

        instance = new NewMailBoxFragment();

        fragmentManager.beginTransaction()
                .add(containerId, instance, TAG_FRAGMENT)
                .commitAllowingStateLoss();

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built once per fragment instance, so it survives view re-creation.
        // getOtherServices needs getString, which works here because the fragment is already
        // attached.
        mAdapter = new MailBoxesAdapter(getActivity(), R.layout.item_other_service, getOtherServices());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_other_services, container, false);
        // Binding must happen before mListView is used on the next line. The Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        mListView.setAdapter(mAdapter);
        return view;
    }

    public void setGoogleSignUpManager(GoogleSignUpManager googleSignUpManager) {
        this.googleSignUpManager = googleSignUpManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sign-up manager's auth service. This dereferences googleSignUpManager, so
        // it must have been set before the fragment is destroyed.
        googleSignUpManager.disposeAuthService();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Fills the list of other mail boxes
     */
    private List<MailBox> getOtherServices() {
        // List order is display order; onItemClick maps a tapped position back to an entry through
        // mAdapter.getItem(pos).
        List<MailBox> allServices = new LinkedList<>();
        allServices.add(new MailBox(getString(R.string.my_office_box), R.drawable.banner_mail_collabio, MailBoxType.PRIVATE_CLOUD));
        allServices.add(new MailBox(getString(R.string.outlook_box), R.drawable.banner_mail_outlook, MailBoxType.OUTLOOK));
        allServices.add(new MailBox(getString(R.string.google_box), R.drawable.banner_mail_google, MailBoxType.GMAIL));
        allServices.add(new MailBox(getString(R.string.mail_ru_box), R.drawable.banner_mail_mail_ru, MailBoxType.MAIL_RU));
        allServices.add(new MailBox(getString(R.string.yandex_box), R.drawable.banner_mail_yandex, MailBoxType.YANDEX));
        allServices.add(new MailBox(getString(R.string.other_mailbox), -1, MailBoxType.OTHER));
        return allServices;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            activityCallback = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ILettersInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityCallback = null;
    }

    /**
     * Handles click on other mail boxes buttons GMAIL/OUTLOOK/OTHER/ETC.
     */
    @OnItemClick(R.id.fr_other_services_list)
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // A null item ends the click with no action.
        selectedService = mAdapter.getItem(pos);
        if (selectedService == null) {
            return;
        }
        final MailBoxType selectedItem = selectedService.getMailBox();
        switch (selectedItem) {
            case PRIVATE_CLOUD: {
                analyticsSendUtils.sendEvent("corp_login");

                FragmentManager fragmentManager = getFragmentManager();
                // Reuses a COAuthFragment already registered under its tag, or else creates one.
                // replace(getId(), ...) puts it in this fragment's own container, and
                // addToBackStack lets Back return to this list.
                Fragment coAuthFragment = fragmentManager.findFragmentByTag("COAuthFragment");
                if (coAuthFragment == null) {
                    coAuthFragment = COAuthFragment.newInstance(true);
                }

                fragmentManager.beginTransaction()
                        .replace(getId(), coAuthFragment, "COAuthFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            }
            case GMAIL: {
                analyticsSendUtils.sendAddAccountEventForServiceName("@gmail.com", isOpenedFromSidebar);
                // Sign-up needs a browser. With none installed the user gets a no_browser_found
                // toast instead, shown only while the fragment is added.
                if (!BrowserSelector.getAllBrowsers(getContext()).isEmpty()) {
                    // The completion callback does nothing, and this subscription is not added to
                    // compositeDisposable, so onStop does not cancel it. A Google account is added
                    // in onGmailAuthCompleted. Errors are only logged.
                    googleSignUpManager.startSignUp()
                            .subscribeOn(rx2Scheduler.getIOScheduler())
                            .observeOn(rx2Scheduler.getMainThreadScheduler())
                            .subscribe(
                                    () -> {
                                    },
                                    throwable -> {
                                        Log.e(throwable);
                                    }
                            );
                } else if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.no_browser_found, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case OTHER: {
                analyticsSendUtils.sendAddAccountAnalyticsEvent(getContext(), isOpenedFromSidebar);
                activityCallback.onOpenCustomAccount();
                break;
            }
            // Covers every type not handled above, for example OUTLOOK, MAIL_RU and YANDEX. It
            // opens an empty credential dialog, with a null account.
            default: {
                analyticsSendUtils.sendAddAccountAnalyticsEvent(getContext(), isOpenedFromSidebar);
                openCredDialog(selectedService, null);
            }
        }
    }

    private void openCredDialog(MailBox service, Account account) {
        // Passes this fragment to the dialog and keeps the returned dialog so hideProgressDialog
        // can dismiss it later.
        dialog = NewEnterCredDialog.show(getActivity(), this, service, account);
    }

    /**
     * Closes both the progress dialog and the credential dialog, setting each reference to null so
     * a second call does nothing.
     */
    private void hideProgressDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        if (dialog != null) {
            // An IllegalStateException from dismiss is caught, so the reference below is still
            // cleared and auth handling goes on.
            try {
                dialog.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    public void onAuthError(Account account, Throwable throwable) {
        hideProgressDialog();

        // code stays null for a null throwable or one that is not an AuthException, and both cases
        // map to R.string.auth_error.
        AuthCode code = null;
        if ((throwable != null) && (throwable instanceof AuthException)) {
            code = ((AuthException) throwable).getCode();
        }
        int errorMessageResId;
        if (code == null) {
            errorMessageResId = R.string.auth_error;
        } else {
            switch (code) {
                case HOST_ERROR:
                    errorMessageResId = R.string.connection_error;
                    break;
                case CONNECTION_ERROR:
                    errorMessageResId = R.string.no_connection_msg;
                    break;
                case DUPLICATE:
                    errorMessageResId = R.string.dublicate_account;
                    break;
                default:
                    errorMessageResId = R.string.auth_error;
                    break;
            }
        }

        // For IMAP_EXCHANGE, any error except DUPLICATE opens server settings with isError true
        // instead of a toast. For example, HOST_ERROR opens settings, while DUPLICATE shows the
        // dublicate_account toast.
        if (selectedService.getMailBox().equals(MailBoxType.IMAP_EXCHANGE) && !AuthCode.DUPLICATE.equals(code)) {
            activityCallback.onOpenServerSettings(account, true);
        } else {
            Toast.makeText(getActivity(), App.getContext().getText(errorMessageResId), Toast.LENGTH_SHORT).show();
            // Retries after the toast. GMAIL restarts the browser sign-up; any other type reopens
            // the credential dialog filled in with the failed account.
            if (selectedService.getMailBox() == MailBoxType.GMAIL) {
                googleSignUpManager.startSignUp()
                        .subscribeOn(rx2Scheduler.getIOScheduler())
                        .observeOn(rx2Scheduler.getMainThreadScheduler())
                        .subscribe(
                                () -> {
                                },
                                throwable1 -> {
                                    Log.e(throwable1);
                                }
                        );
            } else {
                openCredDialog(selectedService, account);
            }
        }
    }

    public void onAuthComplete(Account account) {
        // The email's domain is sent as the "service" property of the add_acc_success analytics
        // event.
        String domain = MailUtility.getDomain(account.getEmail(), false);
        AnalyticProp prop = new AnalyticProp("service", domain);
        analyticsSendUtils.sendEvent("add_acc_success", prop);

        // After the sync account is created, the same password is stored under both the
        // imap_password and smtp_password keys for this email, followed by the access token.
        authManager.createSyncAccount(account);

        privateDataStore.storeText(account.getEmail(), "imap_password", account.getPassword());
        privateDataStore.storeText(account.getEmail(), "smtp_password", account.getPassword());
        privateDataStore.storeGoogleToken(account.getEmail(), account.getAccessToken());

        hideProgressDialog();

        // The callback can be null if the fragment detached while auth was running.
        if (activityCallback != null)
            activityCallback.onOtherLoginCompleted(account);
        this.account = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 142 with non-null extras starts auth. The email, pass and mailbox_type
        // extras become a new account, and the int type is converted by MailBoxType.getType.
        Bundle extras = data.getExtras();
        if (requestCode == 142 && extras != null) {
            account = createAccountFor(extras.getString("email"),
                    extras.getString("pass"), MailBoxType.getType(extras.getInt("mailbox_type")));
            startAuth(account);
        }
    }

    private void startAuth(final Account account) {

        // rxAuth runs on the IO scheduler and its result is delivered on the main thread. Success
        // goes to onAuthComplete and any error to onAuthError, both with the same account.
        Disposable disposable = authManager.rxAuth(account)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe((s) -> this.onAuthComplete(account),
                        (throwable) -> this.onAuthError(account, throwable));
        compositeDisposable.add(disposable);

        // Needs an attached activity, because the progress view and dialog are built from
        // getActivity().
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.progress_indeterminate, null);

        ((TextView) view.findViewById(R.id.content)).setText(R.string.auth);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view).setCancelable(true);
        // Cancelling the dialog, by Back or by a tap outside, clears compositeDisposable. This
        // disposes the running auth so neither onAuthComplete nor onAuthError runs, and then
        // forgets the dialog.
        builder.setOnCancelListener((dialog) -> {
            compositeDisposable.clear();
            alertDialog = null;
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    private Account createAccountFor(String login, String password, MailBoxType type) {
        Account acc = new Account();
        acc.setEmail(login);
        acc.setImapLogin(login);
        acc.setSmtpLogin(login);
        acc.setPassword(password);

        // If MailUtility classifies the email as OTHER, the account is filled with OTHER settings
        // whatever type came from the dialog. Otherwise the dialog's type is used.
        if (MailUtility.getMailType(acc.getEmail(), acc.getAccountType()) == MailBoxType.OTHER) {
            MailUtility.fillAccount(acc, MailBoxType.OTHER);
        } else {
            MailUtility.fillAccount(acc, type);
        }
        return acc;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume switches the activity toolbar to VISIBLE_ADD_ACCOUNT, so the toolbar mode is
        // set again when the user returns from COAuthFragment or from another screen.
        activityCallback.changeToolbarMode(new OnToolbarStateChangeEvent(AuthorizationActivity.AuthToolbarState.VISIBLE_ADD_ACCOUNT));
    }

    @Override
    protected void initDiComponent() {
        // Takes the Needs dependencies from the activity's component, builds this fragment's
        // component and injects the @Inject fields. getComponent returns the built component.
        NewMailBoxFrComponent.Needs needs = getActComponent(NewMailBoxFrComponent.Needs.class);
        component = DaggerNewMailBoxFrComponent.builder()
                .needs(needs)
                .build();
        component.inject(NewMailBoxFragment.this);
    }

    @Override
    public NewMailBoxFrComponent getComponent() {
        return component;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so a GmailAuthCompletedEvent is
        // handled only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // Drops any auth still running, so its onAuthComplete or onAuthError is never called.
        compositeDisposable.clear();
        // No result comes for the cleared auth, so its progress dialog is cancelled as well.
        if (alertDialog != null) alertDialog.cancel();
        super.onStop();
    }

    @Subscribe
    public void onGmailAuthCompleted(GmailAuthCompletedEvent event) {
        String email = event.getEmail();
        // Accounts are matched by email. A new email becomes a Google account built from the
        // event's access and refresh tokens and goes through startAuth. A known email only shows
        // the duplicate toast, and only while the fragment is added.
        if (!dbAccountRepository.contains(email)) {
            String accessToken = event.getAccessToken();
            String refreshToken = event.getRefreshToken();
            GoogleOauth googleOauth = new GoogleOauth(privateDataStore, new ResourceInteractor(App.getContext()));
            startAuth(googleOauth.createGoogleAccount(email, accessToken, refreshToken));
        } else if (isAdded()) {
            Toast.makeText(getActivity(), App.getContext().getText(R.string.dublicate_account), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The flag is passed to the add-account analytics events in onItemClick.
     */
    public void setOpenedFromSidebar(boolean isOpenedFromSidebar) {
        this.isOpenedFromSidebar = isOpenedFromSidebar;
    }

    /**
     * The host activity must implement this; onAttach throws ClassCastException otherwise.
     * onOpenServerSettings is reached from onAuthError, and onOtherLoginCompleted from
     * onAuthComplete.
     */
    public interface OnFragmentInteractionListener {
        void changeToolbarMode(OnToolbarStateChangeEvent event);

        void onOpenCustomAccount();

        void onOpenServerSettings(Account account, boolean isError);

        void onOtherLoginCompleted(Account account);
    }
}
