/*
 * Finds the text and image views of a mail-service row and stores them in the holder, clearing
 * both in unbind. A missing id makes construction throw, and unbind works only once, since target
 * is null after the first call.
 */
package com.bravenix.mail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class MailBoxesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MailBoxesAdapter.ViewHolder target;

  public MailBoxesAdapter$ViewHolder_ViewBinding(MailBoxesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.item_other_service_txt, "field 'txt'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_other_service_img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    MailBoxesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.img = null;
  }
}
