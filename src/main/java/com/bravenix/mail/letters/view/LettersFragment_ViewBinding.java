/*
 * Binds LettersFragment's views and click handlers from a root view. The constructor looks up each
 * required view by id, casts it where the field needs a specific type, and assigns the fragment
 * field. For each clickable view it keeps the view in a private field and attaches a
 * DebouncingOnClickListener that forwards the click to a fragment method. Five buttons (delete,
 * move, unread, flag and select all) share doActionWithSelectedMessages, which gets the clicked
 * view as its argument. unbind reverses everything: it clears the fragment fields and detaches the
 * listeners, and it may be called only once.
 */
package com.bravenix.mail.letters.view;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravenix.mail.R;
import com.bravenix.mail.views.CircularProgressBar;

public class LettersFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings are already
   * cleared.
   */
  private LettersFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; the unread, flag,
   * select-all and cancel-delete views have no fragment field.
   */
  private View view2131690044;

  private View view2131689956;

  private View view2131690046;

  private View view2131690045;

  private View view2131690047;

  private View view2131690048;

  private View view2131689961;

  public LettersFragment_ViewBinding(final LettersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source. The description string names the
    // field and method so that failure says what was being bound.
    view = Utils.findRequiredView(source,
        R.id.fr_message_list_bottom_toolbar_delete, "field 'deleteMessagesButton' and method 'doActionWithSelectedMessages'");
    // castView checks that the found view is an ImageButton before it is assigned to the fragment
    // field.
    target.deleteMessagesButton = Utils.castView(view, R.id.fr_message_list_bottom_toolbar_delete, "field 'deleteMessagesButton'", ImageButton.class);
    view2131690044 = view;
    // The anonymous listener holds target, so the view keeps the fragment reachable until unbind
    // detaches it. Debouncing drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doActionWithSelectedMessages(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fr_message_list_swipe_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The list is bound as EmptyRecyclerView, so the layout view with this id must be of that
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fr_message_list_collection, "field 'recyclerView'", EmptyRecyclerView.class);
    target.bottomShadow = Utils.findRequiredView(source, R.id.fr_message_list_bottom_shadow, "field 'bottomShadow'");
    target.bottomSection = Utils.findRequiredView(source, R.id.fr_message_list_bottom_section, "field 'bottomSection'");
    target.centerProgressBar = Utils.findRequiredViewAsType(source, R.id.letters_list_progress, "field 'centerProgressBar'", CircularProgressBar.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.letters_list_progress_layout, "field 'progressBarLayout'", FrameLayout.class);
    target.emptyFolderPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_folder_placeholder, "field 'emptyFolderPlaceholder'", LinearLayout.class);
    target.cancelDelitionLayout = Utils.findRequiredViewAsType(source, R.id.cancel_delition_layout, "field 'cancelDelitionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source,
        R.id.fr_message_list_fab, "field 'floatButton' and method 'openCompose'");
    target.floatButton = Utils.castView(view, R.id.fr_message_list_fab, "field 'floatButton'", FloatingActionButton.class);
    view2131689956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCompose(p0);
      }
    });
    target.cancelDelitionText = Utils.findRequiredViewAsType(source, R.id.text_popup_cancel, "field 'cancelDelitionText'", TextView.class);
    view = Utils.findRequiredView(source,
        R.id.fr_message_list_bottom_toolbar_move_to, "field 'moveBtn' and method 'doActionWithSelectedMessages'");
    // moveBtn is a plain View field, so no cast is needed.
    target.moveBtn = view;
    view2131690046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doActionWithSelectedMessages(p0);
      }
    });
    // The unread, flag and select-all buttons are bound only for clicks, and all of them go to the
    // same handler as delete and move.
    view = Utils.findRequiredView(source, R.id.fr_message_list_bottom_toolbar_unread, "method 'doActionWithSelectedMessages'");
    view2131690045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doActionWithSelectedMessages(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_message_list_bottom_toolbar_flag, "method 'doActionWithSelectedMessages'");
    view2131690047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doActionWithSelectedMessages(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_message_list_bottom_toolbar_select_all, "method 'doActionWithSelectedMessages'");
    view2131690048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doActionWithSelectedMessages(p0);
      }
    });
    // The cancel-delete button is the one view here whose click goes to cancelDelete.
    view = Utils.findRequiredView(source, R.id.cancel_delete_button, "method 'cancelDelete'");
    view2131689961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDelete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LettersFragment target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips even if clearing stops part
    // way.
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of a destroyed layout.
    target.deleteMessagesButton = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.bottomShadow = null;
    target.bottomSection = null;
    target.centerProgressBar = null;
    target.progressBarLayout = null;
    target.emptyFolderPlaceholder = null;
    target.cancelDelitionLayout = null;
    target.floatButton = null;
    target.cancelDelitionText = null;
    target.moveBtn = null;

    // Detaching each listener drops the anonymous classes' reference to the fragment, and nulling
    // the stored view lets the view be collected.
    view2131690044.setOnClickListener(null);
    view2131690044 = null;
    view2131689956.setOnClickListener(null);
    view2131689956 = null;
    view2131690046.setOnClickListener(null);
    view2131690046 = null;
    view2131690045.setOnClickListener(null);
    view2131690045 = null;
    view2131690047.setOnClickListener(null);
    view2131690047 = null;
    view2131690048.setOnClickListener(null);
    view2131690048 = null;
    view2131689961.setOnClickListener(null);
    view2131689961 = null;
  }
}
