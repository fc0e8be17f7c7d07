/*
 * Drives the main screen toolbar. The constructor installs the toolbar as the activity's action
 * bar in list mode, and initToggle attaches a drawer toggle. changeToolbarMode then switches menu
 * items, navigation icon, title and back handling between the modes. The title and selection count
 * live in fields, so setTitle, setSelectCount and onCreateOptionsMenu can reapply them to the
 * current mode. Back clicks in the search, selection and viewer modes go to the
 * OnToolbarInteractionCallback, if one is set. A static helper restyles a SearchView with white,
 * larger text and transparent inner backgrounds.
 */
package com.bravenix.mail.activity.toolbars;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.utils.Log;

import java.lang.reflect.Field;

public class MainToolbarManager {

    //------------ Fields ------------------------
    private Toolbar toolbar;

    /**
     * Holds the last requested mode. It is updated before any early return in changeToolbarMode,
     * so it keeps the requested mode even when that mode could not be fully applied.
     */
    private ToolbarMode currentToolbarState;

    /**
     * Stays null until initToggle runs. While it is null, the search, selection and viewer modes
     * return early after only hiding menu items. List mode returns early too, but only after
     * setting the title.
     */
    private ActionBarDrawerToggle toggle;

    OnToolbarInteractionCallback callback;

    /**
     * Selection count shown as the toolbar title, but only in SELECTION_MESSAGE_MODE.
     */
    private int count;

    String title;
    //--------------------------------------------

    public void setTitle(String title) {
        // Reapplies the current mode. Only LIST_MODE writes the title, so in other modes the new
        // title is stored and shown once the toolbar returns to list mode.
        this.title = title;
        changeToolbarMode(currentToolbarState);
    }

    public void setCallback(OnToolbarInteractionCallback callback){
        this.callback = callback;
    }

    /**
     * SEARCH_MODE_VIEW has no case of its own in changeToolbarMode. It falls to the default
     * branch, which leaves the navigation untouched.
     */
    public static enum ToolbarMode{
        LIST_MODE, VIEWER_MODE, SELECTION_MESSAGE_MODE, SEARCH_MODE, SEARCH_MODE_VIEW
    }

    public interface OnToolbarInteractionCallback{
        void onBackPressed();
    }

    /**
     * The activity's layout must already contain R.id.ac_main_toolbar, since findViewById is
     * called here.
     */
    public MainToolbarManager(AppCompatActivity activity) {
        toolbar = (Toolbar) activity.findViewById(R.id.ac_main_toolbar);
        activity.setSupportActionBar(toolbar);

        currentToolbarState = ToolbarMode.LIST_MODE;
    }

    /**
     * Hides previous, next, new message and select, and also search unless the target is
     * SEARCH_MODE; each case then shows again the items it needs.
     */
    public void changeToolbarMode(ToolbarMode toolbarMode){
        ToolbarMode oldMode = currentToolbarState;
        currentToolbarState = toolbarMode;

        Menu menu = toolbar.getMenu();
        // Before the options menu has been inflated, findItem returns null. The resulting
        // exception is swallowed and skips the rest of this block, for example when setTitle runs
        // before onCreateOptionsMenu.
        try {
            menu.findItem(R.id.main_action_previous).setVisible(false);
            menu.findItem(R.id.main_action_next).setVisible(false);
            menu.findItem(R.id.main_action_new_message).setVisible(false);
            if (!ToolbarMode.SEARCH_MODE.equals(toolbarMode)){
                menu.findItem(R.id.main_action_search).setVisible(false);
            }
            menu.findItem(R.id.main_action_select).setVisible(false);
        }catch (Exception e){}



        // Without a drawer toggle the mode switch stops here and is not logged
        switch (toolbarMode) {
            // Swaps the drawer indicator for a back arrow and routes its clicks to the callback.
            case SEARCH_MODE:
                if (toggle != null) {
                    toggle.setDrawerIndicatorEnabled(false);
                    toolbar.setNavigationIcon(App.getContext().getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
                    toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callback != null){
                                callback.onBackPressed();
                            }
                        }
                    });
                    try {
                        menu.findItem(R.id.main_action_search).setVisible(true);
                    }catch (Exception e){}
                } else {
                    return;
                }
                break;
            // The title is set before the toggle check, so it applies even without a toggle. The
            // toggle then restores the drawer indicator and removes the back listener.
            case LIST_MODE:
                try {
                    menu.findItem(R.id.main_action_search).setVisible(true);
                    menu.findItem(R.id.main_action_select).setVisible(true);
                }catch (Exception e){}
                toolbar.setTitle(title);
                if (toggle != null) {
                    toggle.setDrawerIndicatorEnabled(true);
                    toggle.setToolbarNavigationClickListener(null);
                } else {
                    return;
                }
                break;
            case SELECTION_MESSAGE_MODE:
                if (toggle != null) {
                    toggle.setDrawerIndicatorEnabled(false);
                    // Adds the selection-mode menu to the toolbar's menu.
                    toolbar.inflateMenu(R.menu.menu_main_selection_mode);
                    toolbar.setNavigationIcon(App.getContext().getResources().getDrawable(R.drawable.ic_abar_cancel));
                    toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callback != null){
                                callback.onBackPressed();
                            }
                        }
                    });
                    // Shows the count as text; a count of 3 makes the title "3".
                    toolbar.setTitle(count+"");
                } else {
                    return;
                }
                break;
            case VIEWER_MODE:
                try {
                    menu.findItem(R.id.main_action_previous).setVisible(true);
                    menu.findItem(R.id.main_action_next).setVisible(true);
                    menu.findItem(R.id.main_action_new_message).setVisible(true);
                }catch (Exception e){}
                if (toggle != null) {
                    toggle.setDrawerIndicatorEnabled(false);
                    toolbar.setNavigationIcon(App.getContext().getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
                    toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callback != null){
                                callback.onBackPressed();
                            }
                        }
                    });
                    // A single space blanks the title while keeping it non-empty.
                    toolbar.setTitle(" ");
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        // Reached only when no case returned early.
        Log.i("set : %s", currentToolbarState.toString());
    }

    /**
     * Needs the toolbar from the constructor. It does not reapply the current mode, so a mode
     * applied earlier without a toggle stays incomplete until the next changeToolbarMode call.
     */
    public void initToggle(AppCompatActivity activity, DrawerLayout drawer) {
        toggle =
                new ActionBarDrawerToggle(
                        activity,
                        drawer,
                        toolbar,
                        R.string.drawer_open,
                        R.string.drawer_close);

        drawer.setDrawerListener(toggle);
        // getSupportActionBar is available because the constructor installed the toolbar as the
        // action bar.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);

        drawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Called last so the indicator matches the drawer's current open or closed state.
        toggle.syncState();
    }

    //------------------------- GETTERS ---------------------------------

    public Toolbar getToolbar() {
        return toolbar;
    }

    //------------------------- Toolbar settings ------------------------

    public void setBackButton(final Activity activity){
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).updatestate();
            }
        });
    }

    public void setBackButtonForSelection(final Activity activity){
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).cancelSelectionMode();
                // The mode switch runs before the icon is cleared, so the icon ends up null after
                // the switch.
                changeToolbarMode(ToolbarMode.LIST_MODE);
                toolbar.setNavigationIcon(null);
            }
        });
    }

    /**
     * Also reapplies the stored title, which other modes may have replaced.
     */
    public void hideNavigationIcon(){
        toolbar.setNavigationIcon(null);
        toolbar.setTitle(title);
    }


    //------------------------- Menu settings ---------------------------
    public boolean onCreateOptionsMenu(AppCompatActivity activity, Menu menu) {
        // Inflates the base menu, then reapplies the mode so item visibility matches a mode chosen
        // before the menu existed. Returning true lets the menu be shown.
        activity.getMenuInflater().inflate(R.menu.menu_temp_main, menu);
        changeToolbarMode(currentToolbarState);

        return true;
    }

    /**
     * Always stores the count, but updates the title only in selection mode; otherwise the count
     * appears on the next switch into that mode.
     */
    public void setSelectCount(int count){
        this.count = count;
        if (ToolbarMode.SELECTION_MESSAGE_MODE.equals(currentToolbarState)){
            toolbar.setTitle(count+"");
        }
    }

    //------------------ SearchView --------------------
    public static void prepareSearchView(final Context context, SearchView view){
        Log.d("prepareSearchView view:%s", view);
        final EditText text = (EditText) view.findViewById(R.id.search_src_text);
        text.setBackground(null);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The hint uses transparent_white while the field has focus and white when it does not.
        text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    text.setHintTextColor(ContextCompat.getColor(context, R.color.transparent_white));
                } else {
                    text.setHintTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });

        try {
            // Sets the cursor drawable by writing TextView's private field through reflection. Any
            // exception, such as a missing field, is ignored, and the default cursor stays.
            final Field f = TextView.class.getDeclaredField("mCursorDrawableRes"); //NoSuchFieldException
            f.setAccessible(true);
            f.set(text, R.drawable.sv_cursor); //IllegalAccessException
        }
        catch (Exception ignored) {}

        // The search view starts collapsed to its icon, and the keyboard action becomes search.
        view.setIconifiedByDefault(true);
        view.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setTransparentBackground(view, R.id.search_plate);
        setTransparentBackground(view, R.id.search_edit_frame);
        ImageView mag = (ImageView) view.findViewById(R.id.search_mag_icon);
        if (mag != null){
            // Shrinks the magnifier icon to zero size instead of removing it from the layout.
            mag.setLayoutParams(new LinearLayout.LayoutParams(0,0));
        }

    }

    /**
     * Does nothing when the view does not contain resId.
     */
    private static void setTransparentBackground(View view, int resId) {
        View inner = view.findViewById(resId);
        if (inner != null) {
            inner.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
