/*
 * Binds the five view fields of an UniversalAttachAdapter.ViewHolder to views looked up by id in
 * an attachment row, and clears them on unbind. unbind may run only once, since a second call
 * finds the target already null and throws.
 */
package com.bravenix.mail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class UniversalAttachAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UniversalAttachAdapter.ViewHolder target;

  public UniversalAttachAdapter$ViewHolder_ViewBinding(UniversalAttachAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a required id is absent from source
    // or has the wrong type.
    target.filename = Utils.findRequiredViewAsType(source, R.id.item_attachment_view_filename, "field 'filename'", TextView.class);
    target.sizeTxt = Utils.findRequiredViewAsType(source, R.id.item_attachment_view_size, "field 'sizeTxt'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_attachment_view_image, "field 'icon'", ImageView.class);
    target.detachButton = Utils.findRequiredView(source, R.id.item_attachment_view_detach, "field 'detachButton'");
    target.downloadBtn = Utils.findRequiredView(source, R.id.item_attachment_download, "field 'downloadBtn'");
  }

  @Override
  public void unbind() {
    UniversalAttachAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so any later unbind call fails the check above.
    this.target = null;

    target.filename = null;
    target.sizeTxt = null;
    target.icon = null;
    target.detachButton = null;
    target.downloadBtn = null;
  }
}
