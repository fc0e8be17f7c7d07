/*
 * Connects a ContactViewHolder to its item views through ButterKnife: the constructor looks up the
 * title text view and the image view by id and stores them in the holder's name and img fields,
 * and unbind clears both.
 */
package com.bravenix.mail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class ContactViewHolder_ViewBinding implements Unbinder {
  private ContactViewHolder target;

  public ContactViewHolder_ViewBinding(ContactViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.item_recipient_title, "field 'name'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_recipient_img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactViewHolder target = this.target;
    // A second unbind call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.img = null;
  }
}
