/*
 * Wires a NewMailBoxFragment to its inflated layout: the constructor finds the list view, stores
 * it in the fragment's mListView and forwards every item click to the fragment's onItemClick, and
 * unbind clears both again.
 */
package com.bravenix.mail.fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class NewMailBoxFragment_ViewBinding implements Unbinder {
  private NewMailBoxFragment target;

  private View view2131689910;

  public NewMailBoxFragment_ViewBinding(final NewMailBoxFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the fragment never receives a null list.
    view = Utils.findRequiredView(source, R.id.fr_other_services_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.fr_other_services_list, "field 'mListView'", AbsListView.class);
    // The view is kept here so that unbind can still detach the click listener after
    // target.mListView has been cleared.
    view2131689910 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
  }

  @Override
  public void unbind() {
    NewMailBoxFragment target = this.target;
    // A second call throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    ((AdapterView<?>) view2131689910).setOnItemClickListener(null);
    view2131689910 = null;
  }
}
