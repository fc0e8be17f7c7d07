/*
 * Connects AccountSettingsFragment to its inflated layout. The constructor looks up five views by
 * id and stores them in the fragment's fields, then attaches a click listener to each of three
 * section views that forwards every click to the fragment's single onClick. unbind reverses this
 * by nulling the fields and detaching the listeners, and may be called once per binding. The three
 * section views are kept in fields only so that unbind can reach them again.
 */
package com.bravenix.mail.fragments;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class AccountSettingsFragment_ViewBinding implements Unbinder {
  private AccountSettingsFragment target;

  private View view2131689864;

  private View view2131689866;

  private View view2131689868;

  public AccountSettingsFragment_ViewBinding(final AccountSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.signatureDesc = Utils.findRequiredViewAsType(source, R.id.fr_account_settings_signature_desc, "field 'signatureDesc'", TextView.class);
    target.remoteContactsSearchHost = Utils.findRequiredViewAsType(source, R.id.fr_account_settings_remote_contact_host, "field 'remoteContactsSearchHost'", TextView.class);
    target.remoteContactsSearchLayout = Utils.findRequiredViewAsType(source, R.id.fr_account_settings_remote_search_section, "field 'remoteContactsSearchLayout'", RelativeLayout.class);
    target.ldapSwitchButton = Utils.findRequiredViewAsType(source, R.id.remote_search_switch, "field 'ldapSwitchButton'", SwitchCompat.class);
    target.notificationsSwitchButton = Utils.findRequiredViewAsType(source, R.id.notifications_switch, "field 'notificationsSwitchButton'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.fr_account_settings_imap_section, "method 'onClick'");
    view2131689864 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, and all three sections call the
    // same onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_account_settings_smtp_section, "method 'onClick'");
    view2131689866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_account_settings_signature_section, "method 'onClick'");
    view2131689868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSettingsFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signatureDesc = null;
    target.remoteContactsSearchHost = null;
    target.remoteContactsSearchLayout = null;
    target.ldapSwitchButton = null;
    target.notificationsSwitchButton = null;

    view2131689864.setOnClickListener(null);
    view2131689864 = null;
    view2131689866.setOnClickListener(null);
    view2131689866 = null;
    view2131689868.setOnClickListener(null);
    view2131689868 = null;
  }
}
