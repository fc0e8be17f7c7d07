/*
 * Connects a ServerSettingsFragment to its layout: the constructor looks up eleven views by id and
 * assigns them to the fragment's @BindView fields, and unbind sets the same fields back to null.
 * No listeners are attached here; the fragment registers its click and selection handlers itself
 * in onCreateView.
 */
package com.bravenix.mail.fragments;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class ServerSettingsFragment_ViewBinding implements Unbinder {
  private ServerSettingsFragment target;

  public ServerSettingsFragment_ViewBinding(ServerSettingsFragment target, View source) {
    this.target = target;

    // prevView and nextView are kept as plain View, so only their presence is checked; the later
    // lookups also verify the given class and throw on a mismatch.
    target.prevView = Utils.findRequiredView(source, R.id.fr_server_settings_prev, "field 'prevView'");
    target.nextView = Utils.findRequiredView(source, R.id.fr_server_settings_next_layout, "field 'nextView'");
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.fr_server_settings_next_text_view, "field 'nextTextView'", TextView.class);
    target.nextImageView = Utils.findRequiredViewAsType(source, R.id.fr_server_settings_next_img, "field 'nextImageView'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.fr_server_settings_title, "field 'titleTxt'", TextView.class);
    target.hostTxtLayout = Utils.findRequiredViewAsType(source, R.id.fr_server_settings_host_layout, "field 'hostTxtLayout'", TextInputLayout.class);
    target.hostTxt = Utils.findRequiredViewAsType(source, R.id.fr_server_settings_host, "field 'hostTxt'", TextInputEditText.class);
    target.loginTxt = Utils.findRequiredViewAsType(source, R.id.fr_server_settings_login, "field 'loginTxt'", TextInputEditText.class);
    target.passTxt = Utils.findRequiredViewAsType(source, R.id.fr_server_settings_pass, "field 'passTxt'", TextInputEditText.class);
    target.portTxt = Utils.findRequiredViewAsType(source, R.id.fr_server_settings_port, "field 'portTxt'", TextInputEditText.class);
    target.securitySelector = Utils.findRequiredViewAsType(source, R.id.fr_server_settings_security, "field 'securitySelector'", Spinner.class);
  }

  @Override
  public void unbind() {
    ServerSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw, so the fields are released only once.
    this.target = null;

    target.prevView = null;
    target.nextView = null;
    target.nextTextView = null;
    target.nextImageView = null;
    target.titleTxt = null;
    target.hostTxtLayout = null;
    target.hostTxt = null;
    target.loginTxt = null;
    target.passTxt = null;
    target.portTxt = null;
    target.securitySelector = null;
  }
}
