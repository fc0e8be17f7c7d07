/*
 * Finds the accounts activity's toolbar and frame in a view tree and assigns them to its fields,
 * then clears them on unbind. A second unbind call throws.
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

public class AccountsActivity_ViewBinding implements Unbinder {
    private AccountsActivity target;

    @UiThread
    public AccountsActivity_ViewBinding(AccountsActivity target) {
        // Uses the window's decor view as the search root, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountsActivity_ViewBinding(AccountsActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.ac_accounts_toolbar, "field 'toolbar'", Toolbar.class);
        target.frame = Utils.findRequiredViewAsType(source, R.id.ac_accounts_frame, "field 'frame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountsActivity target = this.target;
        // Because target is nulled just below, calling unbind a second time reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.frame = null;
    }
}
