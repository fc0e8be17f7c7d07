/*
 * Binds SearchActivity's views with ButterKnife. The constructor looks up four views by id under
 * the given root, which defaults to the window's decor view, and assigns them to the activity's
 * fields; it throws if a required view cannot be found as the expected type. unbind clears the
 * stored target and nulls those fields, so a second unbind throws IllegalStateException.
 */
package com.bravenix.mail.search.activity.view;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Defaults the search root to the whole window, which must already hold the content view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ac_search_toolbar, "field 'toolbar'", Toolbar.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.ac_search_frame, "field 'frame'", FrameLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.toolbarProgressView = Utils.findRequiredViewAsType(source, R.id.progress_bar_progress, "field 'toolbarProgressView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target doubles as the bound flag: clearing it makes a repeat call fail on the check above.
    this.target = null;

    // Nulling the fields is what the activity's null checks on toolbarProgressView rely on after
    // unbinding.
    target.toolbar = null;
    target.frame = null;
    target.searchView = null;
    target.toolbarProgressView = null;
  }
}
