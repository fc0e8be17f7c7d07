/*
 * Looks up the about fragment's toolbar and web view inside an inflated view and assigns them to
 * the fragment's fields, then clears those fields on unbind. A single binding instance can be
 * unbound only once.
 */
package com.bravenix.mail.about.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;
import com.bravenix.mail.views.MyWebView;

public class AboutDetailFragment_ViewBinding implements Unbinder {
    private AboutDetailFragment target;

    @UiThread
    public AboutDetailFragment_ViewBinding(AboutDetailFragment target, View source) {
        this.target = target;

        // The required lookup throws, naming the field, when the id is missing from the view or
        // has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.about_detail_toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.about_detail_webview, "field 'webView'", MyWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutDetailFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.webView = null;
    }
}
