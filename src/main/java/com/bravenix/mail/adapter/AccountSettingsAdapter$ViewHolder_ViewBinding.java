/*
 * Looks up the three row views of an account list item by id and stores them in the holder's
 * fields, then clears those fields again in unbind. The constructor throws if any of the ids is
 * missing from the source view, and unbind may run only once.
 */
package com.bravenix.mail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class AccountSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountSettingsAdapter.ViewHolder target;

  public AccountSettingsAdapter$ViewHolder_ViewBinding(AccountSettingsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.emailTxt = Utils.findRequiredViewAsType(source, R.id.item_account_email, "field 'emailTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.item_account_is_active, "field 'statusTxt'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_account_img, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AccountSettingsAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first call sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTxt = null;
    target.statusTxt = null;
    target.icon = null;
  }
}
