/*
 * Login screen fragment that serves as the passive view for AuthPresenter. onViewCreated builds
 * the presenter from an interactor supplied by the host activity, binds the views, wires text
 * watchers, the checkbox, the sign-in button and the keyboard-collapse listener so every user
 * event goes to the presenter, then calls presenter.onStart. The presenter calls back through
 * IAuthView to show or clear field errors, toggle the manual server field, switch IME actions and
 * drive progress. On success a delayed circular reveal plays from the sign-in button before the
 * host activity is told through AuthFragmentCloseCallback. The host activity is cast to
 * IAuthInteractorProvider, AuthResourcesProvider and AuthFragmentCloseCallback, so it must
 * implement all three.
 */
package com.bravenix.myofficeauth.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenix.myofficeauth.R;
import com.bravenix.myofficeauth.common.Rx2Scheduler;
import com.bravenix.myofficeauth.common.view.CollapsableByKeyboardLayout;
import com.bravenix.myofficeauth.common.view.LoginButton;
import com.bravenix.myofficeauth.common.view.RevealLayout;
import com.bravenix.myofficeauth.common.view.TextWatcherAdapter;
import com.bravenix.myofficeauth.model.DefaultAuthParams;
import com.bravenix.myofficeauth.model.IAuthInteractorProvider;
import com.bravenix.myofficeauth.model.ValidationInteractor;
import com.bravenix.myofficeauth.presenter.AuthPresenter;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.TransitionManager;

public class COAuthFragment extends Fragment implements IAuthView {

    /**
     * Reveal animation length in milliseconds, passed to revealLayout.show.
     */
    private static final int ANIMATION_DURATION = 400;
    public static final String TAG = "COAuthFragment";
    /**
     * Milliseconds to wait after hiding the soft keyboard before presenter.onAuthorise runs.
     */
    private static final int KEYBOARD_HIDING_DELAY = 250;
    /**
     * AutoTransition length in milliseconds for showing or hiding the manual server field.
     */
    private static final long MANUAL_SERVER_ANIM_DURATION = 150;

    /**
     * Argument key read by initBackButton; a missing key means the back button stays hidden.
     */
    public static final String ARG_IS_SHOWING_BACK_BUTTON = "IS_SHOWING_BACK_BUTTON";

    private EditText etLogin;
    private EditText etPassword;
    protected CheckBox cbManualServerSetup;
    private EditText etServer;
    private ImageView logo;
    private LoginButton signInButton;
    private TextView tvPrivateCloud;
    private TextView tvServerParametersInfo;
    private TextView tvSampleServer;
    private CollapsableByKeyboardLayout collapsableLayout;
    private RevealLayout revealLayout;
    private AuthPresenter presenter;
    /**
     * Holds the delayed reveal runnable; its queue is cleared in onDestroyView so the reveal does
     * not run against a destroyed view.
     */
    private final DelayHandler finishLoginHandler = new DelayHandler();
    private TextInputLayout loginLayout, passwordLayout, serverLayout;

    private boolean isShowingBackButton = false;
    private View backButton;

    /**
     * True while the keyboard has collapsed the header; onBackPressed uses it to choose between
     * resetting the form and leaving the screen.
     */
    private boolean isCollapsing = false;

    public static Fragment newInstance(boolean isShowingBackButton) {
        COAuthFragment fragment = new COAuthFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SHOWING_BACK_BUTTON, isShowingBackButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is created before initViews because the listeners installed there call it,
        // and onStart runs after binding so any IAuthView call it makes finds non-null view
        // fields.
        presenter = new AuthPresenter(
                this,
                ((IAuthInteractorProvider) getActivity()).createAuthInteractor(),
                new ValidationInteractor(),
                new Rx2Scheduler()
        );
        initViews();
        presenter.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeCallbacksAndMessages(null) drops every pending message on the handler, including a
        // queued reveal.
        presenter.onStop();
        finishLoginHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Relies on findViewById, which works only once getView() is non-null, so this may only run
     * from onViewCreated or later.
     */
    private void initViews() {
        logo = (ImageView) findViewById(R.id.login_icon);
        revealLayout = (RevealLayout) findViewById(R.id.reveal_layout);
        initSighInButton();
        initCollapsableLayout();
        initLoginViews();
        initPasswordViews();
        initServerViews();
        initServerManualSetupViews();
        tvPrivateCloud = (TextView) findViewById(R.id.tv_private_cloud);
        tvServerParametersInfo = (TextView) findViewById(R.id.tv_server_parameters_info);
        AuthResourcesProvider authResourcesProvider = ((AuthResourcesProvider) getActivity());
        // A null activity casts to null and skips the logo; a non-null activity without the
        // interface throws ClassCastException instead.
        if (authResourcesProvider != null) {
            logo.setImageResource(authResourcesProvider.getLogoIcon());
        }

        ((AuthFragmentCloseCallback) getActivity()).hideToolbar();
        initBackButton();
    }

    private void initBackButton() {
        // Requires arguments to be set, as newInstance does; otherwise getArguments() returns null
        // and this throws.
        isShowingBackButton = getArguments().getBoolean(ARG_IS_SHOWING_BACK_BUTTON, false);
        backButton = findViewById(R.id.back_button);
        backButton.setVisibility(isShowingBackButton ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    private void initServerManualSetupViews() {
        cbManualServerSetup = (CheckBox) findViewById(R.id.checkbox_manualSetup);
        // setChecked in setDefaultParameters also fires this listener when the state changes, so
        // the presenter learns of preset values too.
        cbManualServerSetup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                presenter.onManualServerSetupCheckChanged(checked);
            }
        });
    }

    private void initServerViews() {
        etServer = (EditText) findViewById(R.id.config_server_url);
        etServer.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                clearConfigServerError();
                presenter.onServerTextChanged(editable.toString());
            }
        });
        serverLayout = (TextInputLayout) findViewById(R.id.config_server_url_input_layout);
        // Errors start disabled so the layout reserves no error space; showServerError enables it
        // and clearConfigServerError disables it again.
        serverLayout.setErrorEnabled(false);

        tvSampleServer = (TextView) findViewById(R.id.tv_server_example);
        String sampleServerText = ((AuthResourcesProvider) getActivity()).getServerTextExample();
        // The layout's own example text is kept unless the activity supplies a non-empty one.
        if (!TextUtils.isEmpty(sampleServerText)) {
            tvSampleServer.setText(sampleServerText);
        }
    }

    private void initPasswordViews() {
        etPassword = (EditText) findViewById(R.id.password);
        etPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                clearPasswordError();
                presenter.onPasswordTextChanged(editable.toString());
            }
        });
        passwordLayout = (TextInputLayout) findViewById(R.id.pass_input_layout);
        passwordLayout.setErrorEnabled(true);
    }

    private void initLoginViews() {
        loginLayout = (TextInputLayout) findViewById(R.id.email_input_layout);
        etLogin = (EditText) findViewById(R.id.et_login);
        etLogin.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Editing the login clears the password error as well, since a failed credential
                // pair concerns both fields.
                clearEmailError();
                clearPasswordError();
                presenter.onLoginTextChanged(editable.toString());
            }
        });
        loginLayout.setErrorEnabled(true);
    }

    private void initCollapsableLayout() {
        collapsableLayout = (CollapsableByKeyboardLayout) findViewById(R.id.keyboard_layout);
        collapsableLayout.setCollapsableListener(new CollapsableByKeyboardLayout.CollapsableListener() {
            @Override
            public void onCollapse(boolean isCollapsed) {
                collapseLayout(isCollapsed);
            }
        });
    }

    private void initSighInButton() {
        signInButton = (LoginButton) findViewById(R.id.email_sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLoginClick();
            }
        });
    }

    /**
     * Throws IllegalArgumentException when called before the view is created or after it is
     * destroyed.
     */
    private View findViewById(int resId) {
        View fragmentView = getView();

        if (fragmentView == null) {
            throw  new IllegalArgumentException("Fragment view is null");
        }

        return fragmentView.findViewById(resId);
    }

    @Override
    public void updatePasswordFieldImeOption(boolean isShowingServer) {
        // With the server field shown, the password key moves on with Next and the server field
        // triggers login; otherwise the password key is Go and triggers login.
        etPassword.setImeOptions(isShowingServer ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_GO);
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                presenter.onLoginClick();
                // Returning false leaves the action unconsumed, so default handling such as Next
                // moving focus still happens; the listener fires for any action id.
                return false;
            }
        };
        etServer.setOnEditorActionListener(isShowingServer ? editorActionListener : null);
        etPassword.setOnEditorActionListener(isShowingServer ? null : editorActionListener);
        // Hiding the server field while it has focus would leave focus on a gone view, so focus
        // moves back to the password field.
        if (!isShowingServer && etServer.isFocused()) {
            etPassword.requestFocus();
        }
        if (etPassword.isFocused()) {
            // Restart input so the keyboard picks up the new IME action
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.restartInput(etPassword);
        }
    }

    /**
     * Resets the form after a back press while collapsed: focus returns to the login field, all
     * three errors are cleared and the sign-in button is re-enabled.
     */
    private void backToSimpleLoginMode() {
        etLogin.requestFocus();
        clearEmailError();
        clearPasswordError();
        clearConfigServerError();
        setLoginButtonEnabling(true);
    }

    @Override
    public void updateServerFieldVisibility(boolean animated, boolean isShowingServer) {
        if (animated) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setInterpolator(new FastOutSlowInInterpolator());
            autoTransition.setDuration(MANUAL_SERVER_ANIM_DURATION);
            // Must start before the visibility changes below so the transition captures the before
            // and after states.
            TransitionManager.beginDelayedTransition((ViewGroup) serverLayout.getParent(), autoTransition);
        }
        // The example text is tied to the server field so both appear and disappear together.
        int visibility = isShowingServer ? View.VISIBLE:  View.GONE;
        serverLayout.setVisibility(visibility);
        tvSampleServer.setVisibility(visibility);
    }

    public void onBackPressed() {
        // The first back press while the keyboard has collapsed the header only resets the form;
        // otherwise the activity handles back.
        if (isCollapsing) {
            backToSimpleLoginMode();
        } else {
            getActivity().onBackPressed();
        }
    }

    protected void log(String msg) {
        Log.d(getClass().getName(), msg);
    }

    public void collapseLayout(boolean isCollapsed) {
        isCollapsing = isCollapsed;
        int visibility = isCollapsed ? View.GONE : View.VISIBLE;
        logo.setVisibility(visibility);
        tvPrivateCloud.setVisibility(visibility);
        tvServerParametersInfo.setVisibility(visibility);
        // The back button is touched only when it was enabled by argument, so otherwise it stays
        // GONE after expanding.
        if (isShowingBackButton) {
            backButton.setVisibility(visibility);
        }
    }

    private void showLoginError(int idError) {
        // An id of 0 means no message, and the error is cleared instead of looked up.
        if (idError == 0) {
            clearEmailError();
        } else {
            showLoginError(getString(idError));
        }
    }


    @Override
    public void setDefaultParameters(DefaultAuthParams defaultParameters) {
        // setText fires each field's text watcher, so the presenter receives the preset values and
        // stale errors are cleared.
        etLogin.setText(defaultParameters.getLogin());
        etPassword.setText(defaultParameters.getPassword());
        etServer.setText(defaultParameters.getServerUrl());
        cbManualServerSetup.setChecked(defaultParameters.hasServerUrl());
    }

    @Override
    public void showLoginError(final String msg) {
        etLogin.requestFocus();
        // The error is set in a posted runnable, so it runs after the current message finishes,
        // including work started by the focus change.
        loginLayout.post(new Runnable() {
            @Override
            public void run() {
                loginLayout.setError(msg);
                loginLayout.setContentDescription(msg);
            }
        });
    }

    @Override
    public void clearEmailError() {
        loginLayout.setError(null);
        loginLayout.setContentDescription(null);
    }

    @Override
    public void clearPasswordError() {
        passwordLayout.setError(null);
        passwordLayout.setContentDescription(null);
    }

    @Override
    public void showPasswordError(final String msg) {
        etPassword.requestFocus();
        passwordLayout.post(new Runnable() {
            @Override
            public void run() {
                passwordLayout.setError(msg);
                passwordLayout.setContentDescription(msg);
            }
        });
    }

    @Override
    public void clearConfigServerError() {
        // Disabling the error as well as nulling it collapses the space it took under the field.
        serverLayout.setErrorEnabled(false);
        serverLayout.setError(null);
        serverLayout.setContentDescription(null);
    }

    @Override
    public void showServerError(final String msg) {
        // Enabled before posting because clearConfigServerError leaves errors disabled.
        serverLayout.setErrorEnabled(true);
        etServer.requestFocus();
        serverLayout.post(new Runnable() {
            @Override
            public void run() {
                serverLayout.setError(msg);
                serverLayout.setContentDescription(msg);
            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setLoginButtonEnabling(boolean isEnabled) {
        signInButton.setEnabled(isEnabled);
    }

    @Override
    public void showLoginInvalidEmailError() {
        showLoginError(R.string.error_email_required);
    }

    @Override
    public void showProgress() {
        signInButton.showProgress(true, true);
    }

    @Override
    public void setViewsEnabled(boolean isEnabled) {
        // The sign-in button is not included; setLoginButtonEnabling controls it separately.
        etLogin.setEnabled(isEnabled);
        etPassword.setEnabled(isEnabled);
        etServer.setEnabled(isEnabled);
        cbManualServerSetup.setEnabled(isEnabled);
    }

    @Override
    public void hideKeyboardIfNeeded() {
        // Either branch calls presenter.onAuthorise once; when the keyboard is visible the call
        // waits KEYBOARD_HIDING_DELAY so it follows the keyboard hiding.
        if (collapsableLayout.isKeyboardVisible()) {
            hideKeyboard();
            signInButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.onAuthorise();
                }
            }, KEYBOARD_HIDING_DELAY);
        } else {
            presenter.onAuthorise();
        }
    }

    private void hideKeyboard() {
        ((InputMethodManager) etPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(etPassword.getApplicationWindowToken(), 0);
    }

    protected void finishActivityWithAnimation(final String login) {
        // Made visible first so it gets laid out; sizes and positions are only read in the
        // pre-draw callback, once layout is done.
        revealLayout.setVisibility(View.VISIBLE);

        revealLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed at once so the reveal starts only on the first frame.
                        revealLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                        int[] startPosition = new int[2];
                        signInButton.getLocationOnScreen(startPosition);

                        int[] revealLayoutPosition = new int[2];
                        revealLayout.getLocationOnScreen(revealLayoutPosition);

                        // Centre of the sign-in button in the reveal layout's coordinates, clamped
                        // to its bounds. Example: button at screen (100, 1500), size 200x80,
                        // reveal layout at (0, 200), size 1080x1600, gives x = 100 - 0 + 100 = 200
                        // and y = 1500 - 200 + 40 = 1340, both already in range.
                        int startXPosition = startPosition[0]
                                - revealLayoutPosition[0] + signInButton.getWidth() / 2;
                        int startYPosition = startPosition[1]
                                - revealLayoutPosition[1] + signInButton.getHeight() / 2;
                        startXPosition = Math.max(0, Math.min(startXPosition, revealLayout.getWidth()));
                        startYPosition = Math.max(0, Math.min(startYPosition, revealLayout.getHeight()));

                        revealLayout.show(startXPosition, startYPosition, ANIMATION_DURATION,
                                new RevealLayout.RevealEndListener() {
                                    @Override
                                    public void onRevealEnd() {
                                        ((AuthFragmentCloseCallback) getActivity()).onCloseWithSuccess(login);
                                    }
                                });
                        // Returning true lets the frame draw.
                        return true;
                    }
                });

    }

    @Override
    public void hideProgress() {
        signInButton.showProgress(false, true);
    }

    @Override
    public void closeWithSuccess(final String login) {
        // The start is reset to now just before posting, so the delay computed next is close to
        // the full MIN_LOGIN_OPERATION_DURATION. Example: 2 ms elapse, so timeLeft = 2 - 850 =
        // -848 and the reveal waits 848 ms.
        finishLoginHandler.onLongOperationStarted();
        finishLoginHandler.postRunnableWithDelayIfNeeded(new Runnable() {
            @Override
            public void run() {
                finishActivityWithAnimation(login);
            }
        });
    }

    /**
     * Implemented by the host activity: hideToolbar runs from initViews, and onCloseWithSuccess
     * runs with the login once the reveal ends.
     */
    public interface AuthFragmentCloseCallback {
        void onCloseWithSuccess(String name);
        void hideToolbar();
    }

    /**
     * Enforces a minimum gap of MIN_LOGIN_OPERATION_DURATION milliseconds between
     * onLongOperationStarted and the posted runnable.
     */
    private static class DelayHandler extends Handler {
        private static final int MIN_LOGIN_OPERATION_DURATION = 850;
        private long longOperationStart;

        void postRunnableWithDelayIfNeeded(Runnable runnable) {
            long timeDelay = calculateDelayTime(longOperationStart);
            postDelayed(runnable, timeDelay);
        }

        void onLongOperationStarted() {
            longOperationStart = System.currentTimeMillis();
        }

        private long calculateDelayTime(long longOperationStart) {
            // Elapsed time minus the minimum; a non-positive result is the time still to wait.
            // Example: 300 ms elapsed gives -550 and a 550 ms delay; 1000 ms elapsed gives 150 and
            // no delay. Without onLongOperationStarted the start is 0, so the delay is 0.
            long timeLeft = System.currentTimeMillis() - longOperationStart - MIN_LOGIN_OPERATION_DURATION;
            if (timeLeft <= 0)
                return Math.abs(timeLeft);
            return 0;
        }
    }
}
