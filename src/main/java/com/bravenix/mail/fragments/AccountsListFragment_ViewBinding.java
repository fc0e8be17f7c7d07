/*
 * Butter Knife binding: the constructor looks up the list view by id in the given root and writes
 * it into the fragment's field.
 */
package com.bravenix.mail.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

/**
 * Binds the account list view of AccountsListFragment; unbind() clears it.
 */
public class AccountsListFragment_ViewBinding implements Unbinder {
  private AccountsListFragment target;

  public AccountsListFragment_ViewBinding(AccountsListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.fr_accounts_list_lv, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    AccountsListFragment target = this.target;
    // A second unbind throws; the target is cleared first so this binding no longer holds the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
