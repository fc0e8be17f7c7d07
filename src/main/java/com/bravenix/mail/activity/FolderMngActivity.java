/*
 * Hosts the folder management screen: a toolbar plus a FolderMngFragment looked up by id, whose
 * menu switches between a normal layout and a check (multi-select) layout. The fragment drives the
 * toolbar through EventBus events. ShowItemsEvent restores the normal menu and title,
 * ChangeCheckModeEvent swaps menus, and ChangeSelectCountEvent shows the selected count as the
 * title. The activity receives these only between onStart and onStop. Menu actions call back into
 * the fragment to toggle select mode, or open CreateFolderDialog with the injected repositories
 * and scheduler. While in check mode, a back press leaves check mode instead of closing the
 * screen.
 */
package com.bravenix.mail.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.bus.events.folder_mng.ChangeCheckModeEvent;
import com.bravenix.mail.bus.events.folder_mng.ChangeSelectCountEvent;
import com.bravenix.mail.bus.events.folder_mng.ShowItemsEvent;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.folder_mng.FolderMngActComponent;
import com.bravenix.mail.fragments.dialogs.CreateFolderDialog;
import com.bravenix.mail.presentation.folders.view.FolderMngFragment;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FolderMngActivity extends DiReadyActivity implements HasComponent<FolderMngActComponent> {

    @BindView(R.id.ac_folder_mng_toolbar)
    Toolbar toolbar;

    /**
     * Created in initDiComponent and returned by getComponent for HasComponent callers; it is null
     * until initDiComponent has run.
     */
    private FolderMngActComponent component;

    @Inject
    ICurrentMailboxInfoRepository currentMailboxInfoRepository;
    @Inject
    IDBFolderRepository dbFolderRepository;
    @Inject
    IRx2Scheduler rx2Scheduler;

    /**
     * Hosted fragment, looked up again in onCreateView and onOptionsItemSelected; onBackPressed
     * uses whichever reference was stored last.
     */
    private FolderMngFragment fragment;

    /**
     * Modes for changeToolbarState: NORMAL shows the folder title and standard menu, CHECK shows a
     * selection count and the popup menu.
     */
    public enum ToolbarState {
        NORMAL,
        CHECK
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_folder_mng);
        ButterKnife.bind(this);

        toolbar.setTitle(getString(R.string.imap_folders));
        toolbar.setBackground(prepareToolbarBackground());
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        // The navigation arrow routes through onBackPressed, so it also leaves check mode first
        // instead of finishing.
        toolbar.setNavigationOnClickListener((view) -> onBackPressed());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    protected void initDiComponent() {
        component = getAppComponent()
                .plusFolderMng();
        component.inject(this);
    }

    @Override
    public void onBackPressed() {
        // Requires fragment to have been set by onCreateView or onOptionsItemSelected.
        if (fragment.isCheckMode())
            fragment.selectModeSwitch();
        else
            super.onBackPressed();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // onCreateView runs for each inflated view, so this lookup repeats. findFragmentById gives
        // null before the fragment is attached, and a later call replaces that value.
        fragment = (FolderMngFragment) getSupportFragmentManager().findFragmentById(R.id.fr_folder_mng);
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_temp_folder_manager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled;
        // Re-reads the fragment so menu actions act on the instance attached right now.
        fragment = (FolderMngFragment) getSupportFragmentManager().findFragmentById(R.id.fr_folder_mng);
        if (itemId == R.id.ic_list_checked) {
            fragment.selectModeSwitch();
            handled = true;
        } else if (itemId == R.id.create_folder) {
            CreateFolderDialog.show(getSupportFragmentManager(), fragment,
                    currentMailboxInfoRepository, dbFolderRepository, rx2Scheduler);
            handled = true;
        } else
            handled = super.onOptionsItemSelected(item);

        return handled;
    }

    @Subscribe
    public void showItems(ShowItemsEvent event) {
        // The menu is cleared before inflating because inflate appends items; without the clear,
        // entries would appear twice.
        toolbar.getMenu().clear();
        getMenuInflater().inflate(R.menu.menu_temp_folder_manager, toolbar.getMenu());
        toolbar.setTitle(getString(R.string.imap_folders));
    }

    @Subscribe
    public void onCheckModeChange(ChangeCheckModeEvent event) {
        changeToolbarState(event.isToCheck() ? ToolbarState.CHECK : ToolbarState.NORMAL);
    }

    @Subscribe
    public void onSelectCountChange(ChangeSelectCountEvent event) {
        // The title shows the raw count: a count of 3 gives the title "3".
        toolbar.setTitle("" + event.getCount());
    }

    private void changeToolbarState(ToolbarState state) {
        switch (state) {
            case NORMAL:
                toolbar.setTitle(getString(R.string.imap_folders));
                toolbar.getMenu().clear();
                toolbar.inflateMenu(R.menu.menu_temp_folder_manager);

                break;
            case CHECK:
                // Check mode starts with the title "0" until a ChangeSelectCountEvent reports the
                // real count.
                toolbar.setTitle("0");
                toolbar.getMenu().clear();
                toolbar.inflateMenu(R.menu.menu_temp_folder_manager_popup);

                break;
            default: break;
        }
    }

    @Override
    public FolderMngActComponent getComponent() {
        return component;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With registration in onStart and removal in onStop, events posted while the activity is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
