/*
 * Binds the credential dialog's four views from an inflated layout and later releases them. The
 * constructor looks up each view by id and assigns it to the matching dialog field, failing with
 * an exception that names the field if a view is missing or of the wrong type. unbind nulls those
 * fields and its own target.
 */
package com.bravenix.mail.fragments.dialogs;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class NewEnterCredDialog_ViewBinding implements Unbinder {
  private NewEnterCredDialog target;

  public NewEnterCredDialog_ViewBinding(NewEnterCredDialog target, View source) {
    this.target = target;

    target.emailTxtLayout = Utils.findRequiredViewAsType(source, R.id.dialog_cred_email_layout, "field 'emailTxtLayout'", TextInputLayout.class);
    target.emailTxt = Utils.findRequiredViewAsType(source, R.id.dialog_cred_email, "field 'emailTxt'", TextInputEditText.class);
    target.passwordTxtLayout = Utils.findRequiredViewAsType(source, R.id.dialog_cred_password_layout, "field 'passwordTxtLayout'", TextInputLayout.class);
    target.passwordTxt = Utils.findRequiredViewAsType(source, R.id.dialog_cred_password, "field 'passwordTxt'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    NewEnterCredDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTxtLayout = null;
    target.emailTxt = null;
    target.passwordTxtLayout = null;
    target.passwordTxt = null;
  }
}
