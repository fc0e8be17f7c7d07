/*
 * Hosts the search screen. Text changes and submits from the toolbar SearchView go to
 * SearchPresenter, which debounces them and calls back here to start the search in
 * SearchResultFragment inside frame. The query is kept as a non-null string: it is restored from
 * saved state or the launching intent, saved again in onSaveInstanceState, and replaced by later
 * ACTION_SEARCH intents. Opening a result looks up its folder on an IO scheduler and then either
 * opens compose or shows MailViewerFragment in the same frame on the back stack. Reply, forward,
 * close and progress callbacks from hosted fragments go to ComposeWindows and the toolbar.
 */
package com.bravenix.mail.search.activity.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.DiReadyActivity;
import com.bravenix.mail.activity.toolbars.MainToolbarManager;
import com.bravenix.mail.compose.ComposeWindows;
import com.bravenix.mail.compose.view.ComposeFragment;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.main.SearchAcComponent;
import com.bravenix.mail.model.MessageReference;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.search.activity.domain.presenter.SearchPresenter;
import com.bravenix.mail.search.fragment.view.SearchResultFragment;
import com.bravenix.mail.utils.UiUtils;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerInteractionListener;
import com.bravenix.mail.viewer.view.MailViewerFragment;

import javax.inject.Inject;

/**
 * Show search results at Search Screen
 *
 */
public class SearchActivity extends DiReadyActivity
        implements ComposeFragment.OnFragmentInteractionListener,
        HasComponent<SearchAcComponent>, ISearchView,
        SearchResultFragment.OnFragmentInteractionListener, IMailViewerInteractionListener {

    public static final String EMPTY_STRING = "";
    /**
     * Bundle key shared by the launching intent, ACTION_SEARCH intents and saved instance state.
     */
    public static final String KEY_QUERY = "query";

    /**
     * The three injected fields are set through component.inject in initDiComponent.
     */
    @Inject
    ICurrentMailboxInfoRepository accountInfoRepository;
    @Inject
    IDBFolderRepository dbFolderRepository;
    @Inject
    IRx2Scheduler rx2Scheduler;

    /**
     * The bound views are assigned by ButterKnife.bind in onCreate; unbinding the view binding
     * sets them back to null.
     */
    @BindView(R.id.ac_search_toolbar)
    Toolbar toolbar;
    @BindView(R.id.ac_search_frame)
    FrameLayout frame;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.progress_bar_progress)
    ProgressBar toolbarProgressView;

    /**
     * updateQuery maps null to EMPTY_STRING, so every write through it keeps this non-null.
     */
    private String query = ""; // Note: must be empty string not null!
    /**
     * Created at the end of onCreate; both the query listener and onActivityResult dereference it.
     */
    private SearchPresenter searchPresenter;
    private SearchAcComponent component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView and come before the init methods, which use the bound
        // toolbar, search view and progress bar.
        ButterKnife.bind(this);

        initToolbar();
        initToolbarSearchView();
        initToolbarProgressView();

        // Saved state takes priority over the intent, so a recreated activity keeps the last query
        // recorded by updateQuery, not the one it was launched with.
        if (savedInstanceState != null) {
            updateQuery(savedInstanceState.getString(KEY_QUERY));
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    updateQuery(bundle.getString(KEY_QUERY));
                }
            }
        }

        // The results fragment is placed in frame and given the restored query, which is empty
        // when neither source supplied one.
        SearchResultFragment.showInstance(getSupportFragmentManager(), frame.getId(), query);

        // Created after the SearchView listener is registered; the listener only dereferences it
        // when a text event arrives.
        searchPresenter = new SearchPresenter(this);
    }

    private void initToolbarProgressView() {
        // SRC_IN keeps the spinner's shape and recolors its pixels white.
        toolbarProgressView.getIndeterminateDrawable().setColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    private void initToolbar() {
        // The toolbar must become the support action bar before getSupportActionBar can return it
        // to switch off the title.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.nc_orange));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void initDiComponent() {
        // Kept so callers can reach it through getComponent; it stays null until this runs.
        component = getAppComponent().plusSearchAcComponent();
        component.inject(this);
    }

    /**
     * Search action was started
     * A new intent when user dynamically have changed query
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Only ACTION_SEARCH intents that carry a query extra update the query; every other intent
        // goes to the superclass.
        boolean isSearch = Intent.ACTION_SEARCH.equals(intent.getAction());
        if (isSearch) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object object = bundle.get(KEY_QUERY);
                if (object != null) {
                    // If the extra exists but is not a String, getString returns null and the
                    // query becomes empty.
                    updateQuery(bundle.getString(KEY_QUERY));
                    // Hands the query to the results fragment directly, without the presenter's
                    // delay.
                    pendingSearch(query);
                }
            }
        } else {
            super.onNewIntent(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets the data URI string, or null when no data came back, and acts only on
        // request code 14.
        searchPresenter.onActivityResult(requestCode, data != null ? data.getDataString() : null);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Save query for restore it in recreate activity
     *
     * @param outState Bundle to save
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_QUERY, query);
        super.onSaveInstanceState(outState);
    }

    private void updateQuery(String newQuery) {
        // Example: null becomes EMPTY_STRING, while "inbox" stays "inbox".
        query = newQuery == null ? EMPTY_STRING : newQuery;
    }

    @Override
    public void updateSearchResults(String searchText, boolean isTyping) {
        // The query is recorded before the fragment lookup, so it is saved even when no results
        // fragment is attached.
        updateQuery(searchText);
        SearchResultFragment fragment = SearchResultFragment.findInstance(getSupportFragmentManager());
        if(fragment != null) {
            fragment.startSearch(searchText, isTyping);
        }
    }

    @Override
    public void hideKeyboard() {
        UiUtils.hideKeyboard(this);
    }

    @Override
    public void setAttachment(String attachmentUri) {
        // The URI is added only if a compose fragment is currently present; otherwise it is
        // dropped.
        ComposeFragment fragment = ComposeFragment.findInstance(getSupportFragmentManager());
        if(fragment != null) {
            fragment.addAttachment(Uri.parse(attachmentUri));
        }
    }

    private void pendingSearch(String query) {
        SearchResultFragment fragment = SearchResultFragment.findInstance(getSupportFragmentManager());
        if(fragment != null) {
            fragment.pendingSearch(query);
        }
    }

    /**
     * Init view action press esc and close X
     */
    private void initToolbarSearchView() {
        MainToolbarManager.prepareSearchView(this, searchView);
        // Looks up SearchView's own close button by id and replaces its click handling with
        // stopSearch.
        ImageView searchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchClose.setOnClickListener(v -> stopSearch());
        // Keeps the field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        // This text is set before the listener below is registered, so it does not reach the
        // presenter.
        searchView.setQuery(query, false);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.requestFocus();

        SearchView.OnQueryTextListener queryTextListener =
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Both changes and submits go through the presenter's 750 ms delay.
                        // Returning true marks each event as handled by this listener.
                        searchPresenter.onSearchText(newText, false);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        searchPresenter.onSearchText(query, true);
                        return true;
                    }
                };

        searchView.setOnQueryTextListener(queryTextListener);
    }

    private void stopSearch() {
        // Stops the fragment's search before resetting the field.
        SearchResultFragment fragment = SearchResultFragment.findInstance(getSupportFragmentManager());
        if(fragment != null) {
            fragment.stopSearch();
        }
        // Collapsing clears the text, which the presenter's empty-text filter drops;
        // setIconified(false) then reopens the field.
        searchView.onActionViewCollapsed();
        searchView.setIconified(false);
    }


    @Override
    public SearchAcComponent getComponent() {
        return component;
    }

    @Override
    public void onMessageNotFound() {
        // A missing message is handled by going back.
        onBackPressed();
    }

    @Override
    public void onReply(Message message, boolean isReplyAll) {
        // Compose opens with code 30 when isReplyAll is set and 20 otherwise; forward uses 40.
        ComposeWindows.openCustomCompose(this, isReplyAll ? 30 : 20, message);
    }

    @Override
    public void onNewComposeWithRecipient(String recipient) {
        ComposeWindows.openNewCompose(this, recipient, null);
    }

    @Override
    public void onMessageForward(Message message) {
        ComposeWindows.openCustomCompose(this, 40, message);
    }

    @Override
    public void onClose() {
        closeMessageViewer();
    }

    @Override
    public void blockSendButtons(boolean block) {


    }

    @Override
    public void blockBackButton(boolean block) {
    }

    @Override
    public void hideToolbar() {
        // Removes only the menu items; the toolbar itself stays visible.
        toolbar.getMenu().clear();
    }

    public void closeMessageViewer() {
        MailViewerFragment mailViewerFragment = MailViewerFragment.findInstance(getSupportFragmentManager());
        // Goes back only while a viewer fragment is found and visible; otherwise this does
        // nothing.
        if (mailViewerFragment != null && mailViewerFragment.isVisible()) {
            onBackPressed();
        }
    }

    @Override
    public void onOpenMessage(Letter letter) {
        final Message message = letter.getMessage();
        final Account account = letter.getAccount();
        final Folder folder = letter.getFolder();

        // Reloads the folder from the database by account id and full name on the IO scheduler. It
        // then continues on the main thread because openComposeScreen touches fragments and views.
        dbFolderRepository.getFolder(account.getId(), folder.getFullName())
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(newFolder -> this.openComposeScreen(message, account, newFolder));
    }

    private void openComposeScreen(Message message, Account account, Folder folder) {
        // Folder types 3 and 5 both open the message in compose with code 50 instead of the
        // viewer.
        if (folder.getFolderType() == 3) {
            ComposeWindows.openCustomCompose(this, 50, message);
        } else if (folder.getFolderType() == 5) {
            ComposeWindows.openCustomCompose(this, 50, message);
        } else {
            // The reference identifies the message by its id, the account id as text and the
            // folder's full name.
            final MessageReference messageReference = new MessageReference();
            messageReference.setId(message.getId());
            messageReference.setAccountUuid(String.valueOf(account.getId()));

            final MailViewerFragment mailViewerFragment = MailViewerFragment.findInstance(getSupportFragmentManager());
            messageReference.setFolderName(folder.getFullName());
            // A visible viewer is reused by swapping its content, so repeated opens don't stack
            // viewer fragments.
            if (mailViewerFragment != null && mailViewerFragment.isVisible()) {
                mailViewerFragment.displayMessageContent(messageReference);
            } else {
                // Only folder type 0 creates the viewer with isSent set to true.
                boolean isSent = folder.getFolderType() == 0;
                MailViewerFragment fragment = MailViewerFragment.newInstance(message, messageReference, isSent);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Replacing the results fragment in frame and adding to the back stack lets back
                // pop the viewer and restore the results.
                transaction.replace(frame.getId(), fragment, "viewerFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }

            // Clears the toolbar menu while a message is shown, whichever way the viewer was
            // reached.
            hideToolbar();

        }
    }

    @Override
    public void onStartProgress() {
        // Guards against a null field, which the view binding's unbind leaves behind.
        if (toolbarProgressView != null) {
            toolbarProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopProgress() {
        if (toolbarProgressView != null) {
            toolbarProgressView.setVisibility(View.GONE);
        }
    }
}
