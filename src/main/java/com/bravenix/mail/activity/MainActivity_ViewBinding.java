/*
 * Binds MainActivity's layout views by id from a root view (the window decor view by default) and
 * nulls them again on unbind. Only sidePanel is required. The other five use optional lookups, so
 * each stays null when the current layout has no view with that id; for example,
 * landscapeContainerLayout is null in any layout without container_layout. Code using those fields
 * has to handle null.
 */
package com.bravenix.mail.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null, rather than throwing, when the id is absent from the
    // inflated layout.
    target.landscapeContainerLayout = Utils.findOptionalViewAsType(source, R.id.container_layout, "field 'landscapeContainerLayout'", LinearLayout.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.ac_main_toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findOptionalViewAsType(source, R.id.ac_main_drawer, "field 'drawer'", DrawerLayout.class);
    target.content = Utils.findOptionalViewAsType(source, R.id.ac_main_content, "field 'content'", FrameLayout.class);
    // A required lookup: binding throws if the layout has no side panel view of this type.
    target.sidePanel = Utils.findRequiredViewAsType(source, R.id.ac_main_side_panel, "field 'sidePanel'", FrameLayout.class);
    target.viewer = Utils.findOptionalViewAsType(source, R.id.message_viewer, "field 'viewer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Target is cleared on the first call, so a repeat unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.landscapeContainerLayout = null;
    target.toolbar = null;
    target.drawer = null;
    target.content = null;
    target.sidePanel = null;
    target.viewer = null;
  }
}
