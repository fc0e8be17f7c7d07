/*
 * Binds EnterCredFragment's two text fields and its Next button by id using ButterKnife, and
 * routes Next clicks to addAccount through a DebouncingOnClickListener, which drops a click that
 * follows another too closely. unbind nulls the fields and detaches the click listener; a second
 * unbind throws.
 */
package com.bravenix.mail.fragments;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class EnterCredFragment_ViewBinding implements Unbinder {
  private EnterCredFragment target;

  private View nextBtnView;

  public EnterCredFragment_ViewBinding(final EnterCredFragment target, View source) {
    this.target = target;

    target.emailTxt = Utils.findRequiredViewAsType(source, R.id.fr_cred_email, "field 'emailTxt'", TextInputEditText.class);
    target.passwordTxt = Utils.findRequiredViewAsType(source, R.id.fr_cred_password, "field 'passwordTxt'", TextInputEditText.class);
    View view;
    // The description names both the field and the method, so an error about a missing view
    // mentions both.
    view = Utils.findRequiredView(source, R.id.fr_cred_next, "field 'nextBtn' and method 'addAccount'");
    target.nextBtn = Utils.castView(view, R.id.fr_cred_next, "field 'nextBtn'", Button.class);
    // Kept so unbind can still remove the click listener after the fragment's own button field has
    // been nulled.
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addAccount(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EnterCredFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTxt = null;
    target.passwordTxt = null;
    target.nextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
