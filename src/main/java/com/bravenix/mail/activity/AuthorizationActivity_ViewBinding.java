/*
 * Finds the authorization activity's frame, toolbar and root view in a view tree and assigns them
 * to its fields, then clears them on unbind. A second unbind call throws.
 */
package com.bravenix.mail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class AuthorizationActivity_ViewBinding implements Unbinder {
    private AuthorizationActivity target;

    @UiThread
    public AuthorizationActivity_ViewBinding(AuthorizationActivity target) {
        // Searches from the window's decor view, so the lookups cover the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorizationActivity_ViewBinding(AuthorizationActivity target, View source) {
        this.target = target;

        // Typed lookups throw when the id is missing or the view is not a FrameLayout or Toolbar.
        target.frame = Utils.findRequiredViewAsType(source, R.id.ac_auth_frame, "field 'frame'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.ac_auth_toolbar, "field 'toolbar'", Toolbar.class);
        // The root is looked up without a type check and kept as a plain View, but a missing id
        // still throws.
        target.rootView = Utils.findRequiredView(source, R.id.ac_auth_root, "field 'rootView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorizationActivity target = this.target;
        // Because target is nulled just below, calling unbind a second time reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frame = null;
        target.toolbar = null;
        target.rootView = null;
    }
}
