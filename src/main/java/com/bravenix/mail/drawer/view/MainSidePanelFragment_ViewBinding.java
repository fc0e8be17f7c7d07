/*
 * Binds views of the side panel layout to a MainSidePanelFragment and routes their clicks to its
 * handlers, then undoes both in unbind. The constructor looks up each view by id in source,
 * assigns the typed ones to fields on the fragment, and keeps its own reference to every view that
 * gets a listener so that unbind can detach it. The account and folder lists pass the clicked
 * AdapterView and position to onSelectAccount and onSelectFolder, and the three buttons use
 * debouncing click listeners. The binding holds the fragment until unbind, which may run only
 * once.
 */
package com.bravenix.mail.drawer.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class MainSidePanelFragment_ViewBinding implements Unbinder {                     // NOSONAR
  /**
   * Set at construction and cleared by unbind, which also uses it to detect a second call.
   */
  private MainSidePanelFragment target;                                                  // NOSONAR

  /**
   * Views with listeners are kept here as well as on the fragment, because two of them have no
   * fragment field and unbind still has to remove their listeners.
   */
  private View view2131689905;

  private View view2131689907;

  private View view2131689898;

  private View view2131689897;

  private View view2131689899;
  // CHECKSTYLE:OFF

  public MainSidePanelFragment_ViewBinding(final MainSidePanelFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw if the id is not found in source; the quoted
    // text names the field or method in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fr_folders_list_swipe_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fr_main_side_panel_accounts, "field 'accountListView' and method 'onSelectAccount'");
    target.accountListView = Utils.castView(view, R.id.fr_main_side_panel_accounts, "field 'accountListView'", ListView.class);
    view2131689905 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter view and the position reach the fragment; the clicked row view and the
        // row id are dropped.
        target.onSelectAccount(p0, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_main_side_panel_folders, "field 'folderListView' and method 'onSelectFolder'");
    target.folderListView = Utils.castView(view, R.id.fr_main_side_panel_folders, "field 'folderListView'", ListView.class);
    view2131689907 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSelectFolder(p0, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_main_side_panel_folder_settings, "field 'manageFoldersBtn' and method 'openFolderSettings'");
    target.manageFoldersBtn = view;
    view2131689898 = view;
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself,
    // so a fast double tap opens folder settings only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFolderSettings();
      }
    });
    target.accountEmailTV = Utils.findRequiredViewAsType(source, R.id.fr_main_side_panel_email, "field 'accountEmailTV'", TextView.class);
    target.accountNameTV = Utils.findRequiredViewAsType(source, R.id.fr_main_side_panel_profile_name, "field 'accountNameTV'", TextView.class);
    // This view has no fragment field and only its listener is bound, so view2131689897 is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.fr_main_side_panel_accounts_settings, "method 'openAccountSettings'");
    view2131689897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAccountSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_main_side_panel_about, "method 'openAboutScreen'");
    view2131689899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAboutScreen();
      }
    });
  }

  @Override
  public void unbind() {
    MainSidePanelFragment target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on fields that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); // NOSONAR
    this.target = null;

    // After this, fragment code that reads these view fields gets null.
    target.swipeRefreshLayout = null;
    target.accountListView = null;
    target.folderListView = null;
    target.manageFoldersBtn = null;
    target.accountEmailTV = null;
    target.accountNameTV = null;

    ((AdapterView<?>) view2131689905).setOnItemClickListener(null);
    view2131689905 = null;
    ((AdapterView<?>) view2131689907).setOnItemClickListener(null);
    view2131689907 = null;
    // Listeners are removed before the references are dropped because each anonymous listener
    // holds the fragment as target and would otherwise keep it reachable from the views.
    view2131689898.setOnClickListener(null);
    view2131689898 = null;
    view2131689897.setOnClickListener(null);
    view2131689897 = null;
    view2131689899.setOnClickListener(null);
    view2131689899 = null;
  }
}
