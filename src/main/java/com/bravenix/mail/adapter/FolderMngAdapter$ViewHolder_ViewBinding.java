/*
 * Resolves the six views of a folder-management row into the ViewHolder's fields, four cast to
 * their widget types and two kept as plain View, and releases them all in unbind. A missing id
 * makes the constructor throw, and calling unbind twice throws IllegalStateException because
 * target is cleared on the first call.
 */
package com.bravenix.mail.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class FolderMngAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FolderMngAdapter.ViewHolder target;

  public FolderMngAdapter$ViewHolder_ViewBinding(FolderMngAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.item_folder_mng_check, "field 'checkbox'", CheckBox.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_folder_mng_icon, "field 'icon'", ImageView.class);
    target.placeholder = Utils.findRequiredView(source, R.id.item_folder_mng_placeholder, "field 'placeholder'");
    target.divider = Utils.findRequiredView(source, R.id.item_folder_mng_divider, "field 'divider'");
    target.updated = Utils.findRequiredViewAsType(source, R.id.item_folder_mng_updated, "field 'updated'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_folder_mng_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    FolderMngAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.icon = null;
    target.placeholder = null;
    target.divider = null;
    target.updated = null;
    target.name = null;
  }
}
