package com.bravenix.myofficeauth.view;

import com.bravenix.myofficeauth.model.DefaultAuthParams;

public interface IAuthView {
    /**
     * Every method is a no-op, so a holder can call it in place of a real view without null
     * checks.
     */
    IAuthView EMPTY = new IAuthView() {
        @Override
        public void setDefaultParameters(DefaultAuthParams defaultParameters) {

        }

        @Override
        public void showLoginError(String msg) {

        }

        @Override
        public void showPasswordError(String msg) {

        }

        @Override
        public void showServerError(String msg) {

        }

        @Override
        public void showToast(String msg) {

        }

        @Override
        public void showProgress() {

        }

        @Override
        public void hideProgress() {

        }

        @Override
        public void closeWithSuccess(String name) {

        }

        @Override
        public void clearConfigServerError() {

        }

        @Override
        public void setLoginButtonEnabling(boolean isEnabled) {

        }

        @Override
        public void updateServerFieldVisibility(boolean animate, boolean isShowingServer) {

        }

        @Override
        public void updatePasswordFieldImeOption(boolean isShowingServer) {

        }

        @Override
        public void showLoginInvalidEmailError() {

        }

        @Override
        public void clearPasswordError() {

        }

        @Override
        public void clearEmailError() {

        }

        @Override
        public void setViewsEnabled(boolean isEnabled) {

        }

        @Override
        public void hideKeyboardIfNeeded() {

        }
    };

    void setDefaultParameters(DefaultAuthParams defaultParameters);

    void clearEmailError();

    void showLoginError(String msg);

    void clearPasswordError();

    void showPasswordError(String msg);

    void clearConfigServerError();

    void showServerError(String msg);

    void hideProgress();

    void setLoginButtonEnabling(boolean isEnabled);

    /**
     * animate selects an animated transition, and isShowingServer sets whether the server field
     * and its example are visible.
     */
    void updateServerFieldVisibility(boolean animate, boolean isShowingServer);

    void updatePasswordFieldImeOption(boolean isShowingServer);

    void showLoginInvalidEmailError();

    void showProgress();

    void setViewsEnabled(boolean isEnabled);

    void showToast(String msg);

    /**
     * In COAuthFragment this hides the keyboard and then calls presenter.onAuthorise; EMPTY does
     * neither, so no authorisation follows from it.
     */
    void hideKeyboardIfNeeded();

    /**
     * name is the login handed on to the host when the success animation ends.
     */
    void closeWithSuccess(String name);
}
