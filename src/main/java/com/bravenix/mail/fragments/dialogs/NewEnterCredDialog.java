/*
 * Asks for a mailbox email and password in an alert dialog and hands them to a target fragment.
 * show builds the dialog with a service, an optional account and a target, then commits it.
 * onCreateDialog inflates and binds the fields, and onResume pre-fills them from the account and
 * the private data store. Focus changes, text changes and the login button run the email and
 * password checks. A valid login calls the target's onActivityResult with the entered values and
 * the mailbox type id, then dismisses.
 */
package com.bravenix.mail.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.model.MailBox;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.utils.MailUtility;

import javax.inject.Inject;

public class NewEnterCredDialog extends NcDialogFragment {

    /**
     * Mailbox chosen by the caller; it supplies the title, the domain appended to bare names and
     * the type id sent back. It is never null in a dialog built by show.
     */
    private MailBox service;
    private Unbinder unbinder;

    @BindView(R.id.dialog_cred_email_layout) TextInputLayout emailTxtLayout;
    @BindView(R.id.dialog_cred_email) TextInputEditText emailTxt;

    @BindView(R.id.dialog_cred_password_layout)
    TextInputLayout passwordTxtLayout;
    @BindView(R.id.dialog_cred_password) TextInputEditText passwordTxt;

    /**
     * Optional; when set, onResume fills both fields from it.
     */
    private Account account;

    /**
     * Filled from the app component when the object is built; an injector run later replaces it.
     */
    @Inject
    IPrivateDataStore privateDataStore = App.getInstance().getAppComponent().privateDataStore();

    /**
     * Returns null if the transaction cannot show the dialog, for example after the activity has
     * saved its state, so callers must check the result.
     */
    public static NewEnterCredDialog show(Activity activity, Fragment target,
                                          MailBox service, Account account) {
        FragmentActivity fragmentActivity;
        try {
            fragmentActivity = (FragmentActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentActivity");
        }

        if (service == null) {
            throw new NullPointerException("Service should not be null");
        }

        NewEnterCredDialog dialog = new NewEnterCredDialog();

        dialog.service = service;
        dialog.account = account;
        // The target gets the result in startAction, so it must not be null by the time login is
        // pressed.
        dialog.setTargetFragment(target);

        FragmentTransaction tag = fragmentActivity.getSupportFragmentManager().beginTransaction();
        try {
            dialog.show(tag, "EnterCredDialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            dialog = null;
        }

        return dialog;
    }

    public void setTargetFragment(Fragment fragment) {
        // The same 142 is later passed as the result code too, so the target sees equal request
        // and result codes.
        super.setTargetFragment(fragment, 142);
    }

    /**
     * Hides the soft keyboard for both fields' windows before the dialog closes.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordTxt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(emailTxt.getWindowToken(), 0);
    }

    /**
     * Both checks run before the result so each field shows its error at once; for example an
     * empty password with a valid email sets only the password error and returns false.
     */
    private boolean isValidCred() {
        validateEmail(true);
        validatePass();
        return isValidEmail() && isValidPass();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so it overwrites text typed before the dialog was paused with
        // the account's email and stored password.
        if (account != null) {
            emailTxt.setText(account.getEmail());
            String pass = privateDataStore.getText(account.getEmail(),
                    "imap_password");
            passwordTxt.setText(pass);
        }

        InputMethodManager imgr = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        imgr.showSoftInput(emailTxt, 0);
    }

    private boolean isValidEmail() {
        String email = emailTxt.getText().toString();

        boolean valid;
        if (email.startsWith("co/"))
            valid = MailUtility.isValidEmail(email.substring(3));
        else
            valid = MailUtility.isValidEmail(email);
        return valid;
    }

    /**
     * With showError false it only clears an error once the text is valid, so typing never adds a
     * new error; focus loss and login pass true.
     */
    private void validateEmail(boolean showError) {
        if (isValidEmail()) {
            emailTxtLayout.setError(null);
        } else if (showError) {
            emailTxtLayout.setError(getString(R.string.invalid_email));
        }
    }

    /**
     * Unlike the email check, this sets or clears the password error on every call.
     */
    private void validatePass() {
        if (isValidPass()) {
            passwordTxtLayout.setError(null);
        } else {
            passwordTxtLayout.setError(getString(R.string.invalid_pass));
        }
    }

    private boolean isValidPass() {
        return !TextUtils.isEmpty(passwordTxt.getText().toString());
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Checks run only when a field loses focus.
        if (hasFocus) return;

        switch (v.getId()) {
            case R.id.dialog_cred_email:
                // The domain is added first so a bare user name can pass the email check.
                addBaseToEmail();
                validateEmail(true);
                break;
            case R.id.dialog_cred_password:
                validatePass();
                break;
        }
    }

    /**
     * Passes email, password and mailbox type to the target fragment
     */
    private void startAction() {
        Intent i = new Intent();
        i.putExtra("email", emailTxt.getText().toString());
        i.putExtra("pass", passwordTxt.getText().toString());
        i.putExtra("mailbox_type", service.getMailBox().getId());
        // Calls the target directly rather than through an activity result; getTargetRequestCode
        // returns the 142 set by setTargetFragment.
        getTargetFragment().onActivityResult(getTargetRequestCode(),
                142, i);
        dismiss();
    }

    /**
     * If email does not contain '@', add base depended on mail box
     */
    private void addBaseToEmail() {

        if (!TextUtils.isEmpty(emailTxt.getText().toString()) &&
                !emailTxt.getText().toString().contains("@")) {

            String domain = MailUtility.getDomain(service.getMailBox());
            if (!TextUtils.isEmpty(domain)) {
                emailTxt.getText().append(domain);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only show sets the fields, so a copy the framework recreates after a rotation or a
        // restart has none: it builds no dialog and closes.
        if (service == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(service.getName());

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cred, null);
        // Binding must come before the listeners below, which use the bound fields; the unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        emailTxt.setOnFocusChangeListener((v, hasFocus)
                -> onFocusChange(v, hasFocus));

        passwordTxt.setOnFocusChangeListener((v, hasFocus)
                -> onFocusChange(v, hasFocus));

        // The email watcher passes false, so typing clears but never shows the email error.
        emailTxt.addTextChangedListener(new Validator(Validation.EMAIL));
        passwordTxt.addTextChangedListener(new Validator(Validation.PASSWORD));

        // The login button gets a null listener here and its real one in the show listener,
        // because a builder listener would close the dialog even on invalid input.
        builder.setView(view)

                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    hideKeyboard();
                    dismiss();
                })

                .setPositiveButton(R.string.login, null)

                .setOnKeyListener((dialogInterface, i, keyEvent) -> {
                    // Returning false lets the back key go on to default handling; since the
                    // dialog is not cancelable, this dismiss is what closes it.
                    if (i == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                    }
                    return false;
                });
        setCancelable(false);

        AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(di -> {
            AlertDialog dialog = (AlertDialog) di;
            final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            final Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            positiveButton.setId(R.id.b_positive);
            negativeButton.setId(R.id.b_negative);
            // Replacing the default button handler keeps the dialog open until isValidCred passes.
            positiveButton.setOnClickListener(v -> {
                addBaseToEmail();
                if (isValidCred()) {
                    hideKeyboard();
                    startAction();
                }
            });
        });

        return alertDialog;
    }

    enum Validation {EMAIL, PASSWORD}

    /**
     * Re-runs one field's check after each edit; mode picks which field.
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

    @Override
    public void onDestroyView() {
        // Clears the bound views; a second unbind throws IllegalStateException. A closed
        // recreated copy has bound none.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }
}
