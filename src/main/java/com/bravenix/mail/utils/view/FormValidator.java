/*
 * Keeps a form button enabled only while the email field holds a valid address and the password
 * field is non-empty. A Builder supplies the views, then init attaches a text watcher and focus
 * listener to each field present. Typing revalidates quietly for email but shows the password
 * error at once; leaving either field shows its error. onDestroy detaches everything and drops
 * references, after which init throws.
 */
package com.bravenix.mail.utils.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import com.bravenix.mail.R;
import com.bravenix.mail.utils.MailUtility;

@SuppressWarnings("unused")
public final class FormValidator {
    private enum Validation {
        EMAIL,
        PASSWORD,
        URL
    }

    /**
     * Once set by onDestroy it is never cleared, so this instance cannot be initialised again.
     */
    private boolean destroyed = false;

    private View btn;
    private EditText emailTxt;
    private Validator emailValidator;
    private EditText passTxt;
    private Validator passValidator;

    /**
     * Kept in a field so one instance serves both fields and can be cleared in onDestroy.
     */
    private View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> {
        if (!hasFocus) {
            focusLose(view);
        }
    };

    /**
     * Both checks read the other field and the button, so the builder needs all three views before
     * any text changes or focus is lost.
     */
    public void init() {
        if (destroyed) {
            throw new RuntimeException("Just destroyed");
        }

        if (emailTxt != null) {
            emailValidator = new Validator(Validation.EMAIL);
            emailTxt.addTextChangedListener(emailValidator);
            emailTxt.setOnFocusChangeListener(onFocusChangeListener);
        }
        if (passTxt != null) {
            passValidator = new Validator(Validation.PASSWORD);
            passTxt.addTextChangedListener(passValidator);
            passTxt.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    /**
     * Listeners are detached before the references are nulled, since removal needs the same
     * watcher objects.
     */
    public void onDestroy() {
        destroyed = true;

        if (emailTxt != null) {
            emailTxt.removeTextChangedListener(emailValidator);
            emailTxt.setOnFocusChangeListener(null);
        }
        if (passTxt != null) {
            passTxt.removeTextChangedListener(passValidator);
            passTxt.setOnFocusChangeListener(null);
        }

        emailTxt = null;
        passTxt = null;
        btn = null;
        emailValidator = null;
        passValidator = null;
        onFocusChangeListener = null;
    }

    /**
     * Matches by view id, so each field needs a distinct id for its own check to run.
     */
    private void focusLose(View view) {
        if (emailTxt != null && emailTxt.getId() == view.getId()) {
            validateEmail(true);
        } else if (passTxt != null && passTxt.getId() == view.getId()) {
            validatePass();
        }
    }

    /**
     * With shouldSetError false, an invalid address only disables the button and leaves any shown
     * error as it is; a valid one always clears the error, but enables the button only if the
     * password also passes.
     */
    private void validateEmail(boolean shouldSetError) {
        if (isValidEmail()) {
            setErrorToTxt(emailTxt, -1);
            if (isValidPass()) {
                btn.setEnabled(true);
            }
        } else {
            if (shouldSetError) {
                setErrorToTxt(emailTxt, R.string.invalid_email);
            }
            btn.setEnabled(false);
        }
    }

    /**
     * Unlike email, the password error is shown on every invalid check, including while typing.
     */
    private void validatePass() {
        if (isValidPass()) {
            setErrorToTxt(passTxt, -1);
            if (isValidEmail()) {
                btn.setEnabled(true);
            }
        } else {
            setErrorToTxt(passTxt, R.string.invalid_pass);
            btn.setEnabled(false);
        }
    }

    private boolean isValidEmail() {
        return MailUtility.isValidEmail(emailTxt.getText().toString());
    }

    private boolean isValidPass() {
        return !TextUtils.isEmpty(passTxt.getText().toString());
    }

    /**
     * A negative resource, such as -1, clears the error by passing null. The method looks two
     * levels up for a TextInputLayout, where the design library places its EditText, and otherwise
     * sets the error on the EditText itself.
     */
    private void setErrorToTxt(EditText editText, @StringRes int stringRes) {
        if (editText == null)
            return;
        Context context = editText.getContext();
        if (context == null)
            return;

        String error = stringRes < 0 ? null : context.getString(stringRes);
        ViewParent parent = editText.getParent().getParent();

        if (parent instanceof TextInputLayout) {
            ((TextInputLayout) parent).setError(error);
        } else {
            editText.setError(error);
        }
    }

    /**
     * The mode fixed at init picks which check runs after each edit; URL falls to the default and
     * does nothing.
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
            switch (mode) {
                case EMAIL:
                    validateEmail(false);
                    break;
                case PASSWORD:
                    validatePass();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * build only copies the views into a new FormValidator; init must still be called to attach
     * listeners.
     */
    public static class Builder {
        private EditText emailTxt;
        private EditText passTxt;

        private View btn;

        public Builder setEmailEditText(EditText emailTxt) {
            this.emailTxt = emailTxt;
            return this;

        }

        public Builder setPassEditText(EditText passTxt) {
            this.passTxt = passTxt;
            return this;
        }

        public Builder setButton(View btn) {
            this.btn = btn;
            return this;
        }

        public FormValidator build() {
            FormValidator formValidator = new FormValidator();
            formValidator.emailTxt = emailTxt;
            formValidator.passTxt = passTxt;
            formValidator.btn = btn;

            return formValidator;
        }
    }
}
