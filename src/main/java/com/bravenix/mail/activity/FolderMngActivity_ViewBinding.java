/*
 * Finds FolderMngActivity's toolbar by id in a root view (the window decor view by default) and
 * assigns it to the activity's field. unbind clears the field and may run only once.
 */
package com.bravenix.mail.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class FolderMngActivity_ViewBinding implements Unbinder {
  private FolderMngActivity target;

  public FolderMngActivity_ViewBinding(FolderMngActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FolderMngActivity_ViewBinding(FolderMngActivity target, View source) {
    this.target = target;

    // A required lookup: binding fails if the layout has no view with this id, or if that view is
    // not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ac_folder_mng_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FolderMngActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
