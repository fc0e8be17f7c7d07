/*
 * Binds FolderMngFragment's views from an inflated layout and wires its three toolbar buttons to
 * the fragment's deleteFolders, moveFolders and renameFolder methods. The constructor looks up
 * each view by id in source and fails if a required view is missing or has the wrong type. It
 * keeps the three button views so unbind can later detach their click listeners. unbind nulls the
 * fragment's view fields and the stored buttons, and it may be called only once.
 */
package com.bravenix.mail.presentation.folders.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class FolderMngFragment_ViewBinding implements Unbinder {
  private FolderMngFragment target;

  /**
   * Kept only so unbind can remove this button's click listener; the next two fields serve the
   * same purpose for the move and rename buttons.
   */
  private View view2131689873;

  private View view2131689874;

  private View view2131689875;

  public FolderMngFragment_ViewBinding(final FolderMngFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fr_folder_mng_list, "field 'recyclerView'", RecyclerView.class);
    target.bottomToolbar = Utils.findRequiredViewAsType(source, R.id.fr_folder_mng_bottom_toolbar, "field 'bottomToolbar'", LinearLayout.class);
    target.bottomToolbarShadow = Utils.findRequiredView(source, R.id.fr_folder_mng_bot_shadow, "field 'bottomToolbarShadow'");
    view = Utils.findRequiredView(source, R.id.fr_folder_mng_delete, "field 'deleteSelectedFolders' and method 'deleteFolders'");
    target.deleteSelectedFolders = Utils.castView(view, R.id.fr_folder_mng_delete, "field 'deleteSelectedFolders'", ImageButton.class);
    view2131689873 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
    // deleteFolders once; the move and rename buttons below behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteFolders();
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_folder_mng_move, "field 'moveSelectedFolders' and method 'moveFolders'");
    target.moveSelectedFolders = Utils.castView(view, R.id.fr_folder_mng_move, "field 'moveSelectedFolders'", ImageButton.class);
    view2131689874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveFolders();
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_folder_mng_rename, "field 'renameFolder' and method 'renameFolder'");
    target.renameFolder = Utils.castView(view, R.id.fr_folder_mng_rename, "field 'renameFolder'", ImageButton.class);
    view2131689875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.renameFolder();
      }
    });
  }

  @Override
  public void unbind() {
    FolderMngFragment target = this.target;
    // A second unbind call fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.bottomToolbar = null;
    target.bottomToolbarShadow = null;
    target.deleteSelectedFolders = null;
    target.moveSelectedFolders = null;
    target.renameFolder = null;

    view2131689873.setOnClickListener(null);
    view2131689873 = null;
    view2131689874.setOnClickListener(null);
    view2131689874 = null;
    view2131689875.setOnClickListener(null);
    view2131689875 = null;
  }
}
