/*
 * Binds AboutActivity's view fields by looking up each id in a root view and casting it to the
 * field's type, and the quoted description names the field if a lookup fails. unbind clears those
 * fields and the stored target, so it works once, and a second call throws IllegalStateException.
 */
package com.bravenix.mail.about.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, the window's decor view is searched, which holds the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.about_toolbar, "field 'toolbar'", Toolbar.class);
    target.aboutVersionTextView = Utils.findRequiredViewAsType(source, R.id.about_version_text_view, "field 'aboutVersionTextView'", AppCompatTextView.class);
    target.aboutButtonLicense = Utils.findRequiredViewAsType(source, R.id.about_button_license, "field 'aboutButtonLicense'", AppCompatButton.class);
    target.aboutButtonPrivacy = Utils.findRequiredViewAsType(source, R.id.about_button_privacy, "field 'aboutButtonPrivacy'", AppCompatButton.class);
    target.aboutButtonLegalNotices = Utils.findRequiredViewAsType(source, R.id.about_button_legal_notices, "field 'aboutButtonLegalNotices'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what lets the null check above catch a second unbind.
    this.target = null;

    target.toolbar = null;
    target.aboutVersionTextView = null;
    target.aboutButtonLicense = null;
    target.aboutButtonPrivacy = null;
    target.aboutButtonLegalNotices = null;
  }
}
