/*
 * Drives the login screen. Text and checkbox callbacks update a shared AuthViewModel and recompute
 * whether the login button is enabled. onLoginClick checks the login as an email and locks the
 * form, and onAuthorise sends the credentials through the interactor and maps each error type to a
 * view message. onStart pushes the initial view state and subscribes to default parameters, and
 * onStop cancels all subscriptions and detaches the view. Rx work is subscribed on the IO
 * scheduler and observed on the main-thread scheduler.
 */
package com.bravenix.myofficeauth.presenter;

import com.bravenix.myofficeauth.common.IRx2Scheduler;
import com.bravenix.myofficeauth.model.AuthResult;
import com.bravenix.myofficeauth.model.AuthViewModel;
import com.bravenix.myofficeauth.model.DefaultAuthParams;
import com.bravenix.myofficeauth.model.IAuthInteractor;
import com.bravenix.myofficeauth.model.IValidationInteractor;
import com.bravenix.myofficeauth.view.IAuthView;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AuthPresenter {

    /**
     * Not final because onStop replaces it with IAuthView.EMPTY.
     */
    private IAuthView view;
    private final IAuthInteractor authInteractor;
    private final IValidationInteractor validationInteractor;
    private final IRx2Scheduler rxScheduler;
    /**
     * Collects the subscriptions made by onStart and onAuthorise so onStop can cancel them
     * together. clear() keeps it usable for a later onStart.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Package-private. It is the single store of field values: the change handlers write it and
     * the click and authorise handlers read it.
     */
    AuthViewModel authViewModel = new AuthViewModel();

    public AuthPresenter(final IAuthView view,
                         final IAuthInteractor authInteractor,
                         final IValidationInteractor validationInteractor,
                         final IRx2Scheduler rxScheduler) {
        this.view = view;
        this.authInteractor = authInteractor;
        this.validationInteractor = validationInteractor;
        this.rxScheduler = rxScheduler;
    }

    /**
     * Does nothing unless the model is valid. A login that fails the email check gets an error and
     * the form stays enabled. A valid one clears the field errors, disables the views and hides
     * the keyboard, but does not start authorisation here.
     */
    public void onLoginClick() {
        view.clearConfigServerError();
        if (authViewModel.isValid()) {
            final boolean isEmailValid = isEmailValid(authViewModel.getLogin());
            if (!isEmailValid) {
                view.showLoginInvalidEmailError();
                view.clearPasswordError();
            } else {
                view.clearEmailError();
                view.clearPasswordError();
                view.setViewsEnabled(false);
                view.hideKeyboardIfNeeded();
            }
        }
    }

    /**
     * Values are copied into finals before subscribing. The result handler then uses the login and
     * server mode that were actually sent, even if the user edits the fields meanwhile.
     */
    public void onAuthorise() {
        if(authViewModel.isValid()) {
            final boolean isManualServerSetup = authViewModel.isManualServerSetup();
            final String login = authViewModel.getLogin();
            final String password = authViewModel.getPassword();
            final String server = authViewModel.getServer();
            view.showProgress();
            // The server is sent only in manual mode; otherwise null is passed and the interactor
            // decides.
            final Disposable loginDisposable = authInteractor
                            .authorise(login, password, isManualServerSetup ? server : null)
                            .subscribeOn(rxScheduler.getIOScheduler())
                            .observeOn(rxScheduler.getMainThreadScheduler())
                            .subscribe(new Consumer<AuthResult>() {
                                @Override
                                public void accept(AuthResult authResult) throws Exception {
                                    // On success the form is not re-enabled and progress is not
                                    // hidden, because the view is closed with the login.
                                    if(authResult.isSuccess()) {
                                        view.closeWithSuccess(login);
                                    } else {
                                        view.setViewsEnabled(true);
                                        view.hideProgress();
                                        @AuthResult.ErrorType int errorType = authResult.getErrorType();
                                        String errorMessage = authResult.getErrorMessage();
                                        // NONE, UNDEFINED and any unknown code fall to default and
                                        // show under the login field. Example: SERVER_ERROR with
                                        // manual setup off also goes to the login field, since the
                                        // server field is only used in manual mode.
                                        switch (errorType) {
                                            case AuthResult.ErrorType.LOGIN_ERROR:
                                                view.showLoginError(errorMessage);
                                                break;
                                            case AuthResult.ErrorType.PASSWORD_ERROR:
                                                view.showPasswordError(errorMessage);
                                                break;
                                            case AuthResult.ErrorType.SERVER_ERROR:
                                                if(isManualServerSetup) {
                                                    view.showServerError(errorMessage);
                                                } else {
                                                    view.showLoginError(errorMessage);
                                                }
                                                break;
                                            case AuthResult.ErrorType.DEFAULT:
                                                view.showToast(errorMessage);
                                                break;
                                            default:
                                                view.showLoginError(errorMessage);
                                                break;
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A stream error only unlocks the form and hides progress; no
                                    // message is shown.
                                    view.setViewsEnabled(true);
                                    view.hideProgress();
                                }
                            });
            compositeDisposable.add(loginDisposable);
        }
    }

    private boolean isEmailValid(String login) {
        return validationInteractor.isEmailValid(login);
    }

    /**
     * Each change handler stores its value and then rechecks the whole model. The button therefore
     * reflects every field, not just the edited one.
     */
    public void onLoginTextChanged(String login) {
        authViewModel.setLogin(login);
        boolean isLoginEnabled = authViewModel.isValid();
        view.setLoginButtonEnabling(isLoginEnabled);
    }

    public void onPasswordTextChanged(String password) {
        authViewModel.setPassword(password);
        boolean isLoginEnabled = authViewModel.isValid();
        view.setLoginButtonEnabling(isLoginEnabled);
    }

    public void onServerTextChanged(String server) {
        authViewModel.setServer(server);
        boolean isLoginEnabled = authViewModel.isValid();
        view.setLoginButtonEnabling(isLoginEnabled);
    }

    /**
     * Visibility is updated with true here but false in onStart. The password IME option follows
     * the same flag.
     */
    public void onManualServerSetupCheckChanged(boolean isManualServerSetup) {
        authViewModel.setManualServerSetup(isManualServerSetup);
        boolean isLoginEnabled = authViewModel.isValid();
        view.setLoginButtonEnabling(isLoginEnabled);
        view.updateServerFieldVisibility(true, isManualServerSetup);
        view.updatePasswordFieldImeOption(isManualServerSetup);
    }

    /**
     * The view is first set from the current model, then the subscription hands each emitted
     * DefaultAuthParams to the view.
     */
    public void onStart() {
        view.updateServerFieldVisibility(false, authViewModel.isManualServerSetup());
        view.updatePasswordFieldImeOption(authViewModel.isManualServerSetup());
        view.setLoginButtonEnabling(authViewModel.isValid());

        final Disposable authParamsDisposable = authInteractor.getAuthParamsObservable()
                .subscribeOn(rxScheduler.getIOScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler())
                .subscribe(new Consumer<DefaultAuthParams>() {
                    @Override
                    public void accept(DefaultAuthParams defaultAuthParams) throws Exception {
                        view.setDefaultParameters(defaultAuthParams);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        compositeDisposable.add(authParamsDisposable);
    }

    public void onStop() {
        // Disposing first stops pending callbacks from reaching the view; the view is then
        // replaced with IAuthView.EMPTY.
        compositeDisposable.clear();
        view = IAuthView.EMPTY;
    }
}
