/*
 * Binds EulaActivity's WebView and accept button by id from a root view, and nulls them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Both lookups are
 * required, so a layout lacking either id fails when binding.
 */
package com.bravenix.mail.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class EulaActivity_ViewBinding implements Unbinder {
  private EulaActivity target;

  public EulaActivity_ViewBinding(EulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EulaActivity_ViewBinding(EulaActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.eula_web_view, "field 'webView'", WebView.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.accept_button, "field 'acceptButton'", Button.class);
  }

  @Override
  public void unbind() {
    EulaActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.acceptButton = null;
  }
}
