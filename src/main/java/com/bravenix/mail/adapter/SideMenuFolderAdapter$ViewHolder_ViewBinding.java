/*
 * Binds the seven view fields of a SideMenuFolderAdapter.ViewHolder to views looked up by id in a
 * folder row, and clears them again on unbind. The constructor does every lookup at once, so the
 * holder is ready when it returns. unbind works only once, because it drops the stored target and
 * throws on a second call.
 */
package com.bravenix.mail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class SideMenuFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SideMenuFolderAdapter.ViewHolder target;

  public SideMenuFolderAdapter$ViewHolder_ViewBinding(SideMenuFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each quoted field name is used in the error raised when the required view is missing from
    // source or has the wrong type.
    target.folderIcon = Utils.findRequiredViewAsType(source, R.id.item_side_folder_icon, "field 'folderIcon'", ImageView.class);
    target.smallIcon = Utils.findRequiredViewAsType(source, R.id.small_icon, "field 'smallIcon'", ImageView.class);
    target.folderCount = Utils.findRequiredViewAsType(source, R.id.item_side_folder_count, "field 'folderCount'", TextView.class);
    target.folderName = Utils.findRequiredViewAsType(source, R.id.item_side_folder_name, "field 'folderName'", TextView.class);
    target.folderThin = Utils.findRequiredView(source, R.id.item_side_folder_thin, "field 'folderThin'");
    target.folderRoot = Utils.findRequiredView(source, R.id.item_side_folder_root, "field 'folderRoot'");
    target.folderCountRoot = Utils.findRequiredView(source, R.id.item_side_folder_count_section, "field 'folderCountRoot'");
  }

  @Override
  public void unbind() {
    SideMenuFolderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind hits the null check above.
    this.target = null;

    target.folderIcon = null;
    target.smallIcon = null;
    target.folderCount = null;
    target.folderName = null;
    target.folderThin = null;
    target.folderRoot = null;
    target.folderCountRoot = null;
  }
}
