/*
 * Shows mail search results in a list and runs each search over the current account or all
 * accounts, either through the local message database or through per-folder IMAP searches.
 * startSearch chooses the accounts, clears the shared SearchMessagesRepository and subscribes to
 * an RxJava 2 stream whose SearchResponse items reach updateResult on the main thread; completion,
 * or Cancel in the wait dialog, goes through onSearchCompleted. Remote folder searches each get a
 * one-minute timeout and a wait-alert timer, and failures are counted per account. As results
 * arrive or the list scrolls, the visible rows go to syncMessages, which loads message bodies with
 * RxJava 1 until pause and refreshes changed rows. The placeholders and the "search more" snackbar
 * follow whether the repository holds results and whether a search is still held in
 * compositeDisposable.
 */
package com.bravenix.mail.search.fragment.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.controller.ExecutorHandler;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.main.DaggerSearchFrComponent;
import com.bravenix.mail.di.main.SearchFrComponent;
import com.bravenix.mail.fragments.DiReadyFragment;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.MsgState;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.requests.MessageSyncResponse;
import com.bravenix.mail.search.fragment.domain.interactor.AccountInteractor;
import com.bravenix.mail.search.fragment.domain.presenter.SearchResultPresenter;
import com.bravenix.mail.search.fragment.model.entity.AccountFolderPair;
import com.bravenix.mail.search.fragment.model.entity.SearchResponse;
import com.bravenix.mail.search.fragment.model.repo.messages.SearchMessagesRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.UiUtils;
import com.bravenix.mail.utils.rx.RxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.utils.view.EndlessRecyclerViewScrollListener;
import com.trello.rxlifecycle.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchResultFragment extends DiReadyFragment implements HasComponent<SearchFrComponent>, ISearchResultView {
    /**
     * The same tag is used to add the fragment and to look it up, so findInstance finds the one
     * added by showInstance.
     */
    private static final String TAG_FRAGMENT = "SearchResultFragment";

    /**
     * Serves both as the per-folder IMAP timeout and as the delay before the wait alert, so the
     * alert and a folder timeout come due at about the same time.
     */
    public static final int SEARCH_TIMEOUT_MINUTES = 1;

    private OnFragmentInteractionListener mListener;

    private View mEmptyPlaceholderView;
    private View mStartPlaceholderView;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private EndlessRecyclerViewScrollListener mScrollListener;

    private SearchMessagesListAdapter mAdapter;

    /**
     * True until a non-empty query is searched; onResume uses it to choose the start placeholder
     * over the empty-result placeholder.
     */
    private boolean isShowStartPlaceholder;

    /**
     * Holds the running body-sync stream so the next syncMessages call can unsubscribe it first.
     */
    private Subscription mMessageUpdateSubscription;

    private RadioButton mPanelAllBtn;
    private RadioGroup mMailboxPanel;

    private Snackbar snackBar;

    /**
     * The query from the latest startSearch call, kept even when empty; the mailbox panel and the
     * snackbar action rerun it.
     */
    private String lastQuery;
    /**
     * Set by pendingSearch; started and then cleared in the next onResume, so each pending query
     * runs once.
     */
    private String pendingQuery;
    /**
     * Whether the latest search was local; showSnackBar only shows the offer to search the server
     * when it is.
     */
    private boolean isLocalSearch;

    /**
     * A shared singleton, so results survive view recreation; they are dropped only in onDestroy.
     */
    private SearchMessagesRepository searchMessagesRepository;

    @Inject
    ICurrentMailboxInfoRepository accountInfoRepository;
    @Inject
    IDBAccountRepository accountRepository;
    @Inject
    IDBFolderRepository dbFolderRepository;
    @Inject
    IDBMessageRepository dbMessageRepository;
    @Inject
    IImapGateway imapGateway;

    @Inject
    IRx2Scheduler rx2Scheduler;
    /**
     * Holds the running search; clear() disposes it and empties the container but leaves it usable
     * for the next search.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Built once in onCreate; Wait just closes it, while Cancel ends the search UI through
     * onSearchCompleted.
     */
    private AlertDialog searchWaitAlertDialog;
    /**
     * RxJava 1 timers that raise the wait alert; cleared when any folder search completes, when a
     * search is replaced, and on detach.
     */
    private CompositeSubscription showWaitAlertSubscriptions = new CompositeSubscription();
    /**
     * Per account, how many folder searches have failed in the current remote search; reset to 0
     * as each folder of the account is listed.
     */
    private final Map<Account, Integer> failedSearchFoldersCount = new ConcurrentHashMap<>();
    /**
     * Per account, how many folders with at least one message are being searched; compared with
     * the failure count above.
     */
    private final Map<Account, Long> accountFoldersCount = new ConcurrentHashMap<>();

    /**
     * Created in onActivityCreated with its own scheduler instead of being injected.
     */
    SearchResultPresenter searchResultPresenter;

    @BindView(R.id.ac_search_layout)
    RelativeLayout parentLayout;

    private SearchFrComponent component;

    /**
     * Returns null when no fragment with this tag has been added.
     */
    public static SearchResultFragment findInstance(FragmentManager fragmentManager) {
        return (SearchResultFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT);
    }

    /**
     * @return find or if not exist create
     */
    public static SearchResultFragment showInstance(FragmentManager fragmentManager, int containerId, String query) {
        SearchResultFragment f = findInstance(fragmentManager);

        // New fragment: the query goes into its arguments and is started from onStart; committing
        // with state loss allowed lets this run after state has been saved.
        if (f == null) {
            f = new SearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("query", query);
            f.setArguments(bundle);

            fragmentManager.beginTransaction().add(containerId, f, TAG_FRAGMENT)
                    .commitAllowingStateLoss();
        } else {
            // Existing fragment: only the arguments change, and onStart reads the query from them
            // the next time it runs.
            f.getArguments().putString("query", query);
        }

        return f;
    }

    public SearchResultFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchMessagesRepository = SearchMessagesRepository.getInstance();
        // The result-count row stays hidden until a search begins.
        searchMessagesRepository.getResultCountItem().setVisible(false);
        // startWaitAlert checks isShowing on this single instance, so the dialog is never opened
        // twice.
        searchWaitAlertDialog = new AlertDialog.Builder(getContext())
                .setMessage(R.string.server_no_respond)
                .setPositiveButton(R.string.wait, null)
                .setNegativeButton(R.string.cancel, (d, w) -> onSearchCompleted())
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_search_result, container, false);
        ButterKnife.bind(this, view);

        // The list is found by id, while parentLayout comes from the ButterKnife binding above.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.ac_search_result_list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new presenter is made each time the activity is created; onDestroyView tells it when
        // the view goes away.
        searchResultPresenter = new SearchResultPresenter(this, new AccountInteractor(accountRepository), new RxScheduler());

        // The adapter reads rows straight from the shared repository; position 0 is refreshed
        // whenever the result-count item changes.
        mAdapter = new SearchMessagesListAdapter(searchMessagesRepository, this, false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Placeholders are looked up on every start because the view may have been recreated since
        // the last one.
        View v = getView();
        mEmptyPlaceholderView = v.findViewById(R.id.ac_search_empty_placeholder);
        mStartPlaceholderView = v.findViewById(R.id.ac_search_start_placeholder);

        // Each start returns to the start placeholder state; a stored query started below clears
        // the flag again.
        isShowStartPlaceholder = true;
        // Both placeholders are hidden here; onResume decides which one, if any, to show.
        hideAllPlaceholder();

        mLayoutManager = new LinearLayoutManager(getContext());
        // onLoadMore is left empty, so nothing pages; the listener only drives syncing of visible
        // rows and the snackbar hooks.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
            }

            @Override
            public void onSyncMessages(int firstVisibleItem, int lastVisibleItem) {
                syncMessages(firstVisibleItem, lastVisibleItem);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Negative dy means the list moved up; the presenter is told whether the snackbar
                // is showing.
                if (dy < 0) {
                    searchResultPresenter.onRecyclerScrolledUp(snackBar.isShown());
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change reports the snackbar state to the presenter.
                searchResultPresenter.onRecyclerDragged(snackBar.isShown());
            }
        };

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The listener from an earlier onStart is removed so stop/start cycles do not stack
        // listeners on the same list.
        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = scrollListener;
        mRecyclerView.addOnScrollListener(scrollListener);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mPanelAllBtn = (RadioButton) v.findViewById(R.id.fr_search_panel_all_btn);
        mMailboxPanel = (RadioGroup) v.findViewById(R.id.fr_search_panel_layout);
        // Any switch between "all" and the current mailbox reruns the last query with the same
        // local flag; startSearch returns at once while no query is set.
        mMailboxPanel.setOnCheckedChangeListener((rg, i) -> startSearch(lastQuery, isLocalSearch));

        // Smart accounts always search all accounts in startSearch, so the switch panel has
        // nothing to offer and is hidden.
        if (accountInfoRepository.getCurrentAccount().getAccountType() == AccountType.SMART) {
            mMailboxPanel.setVisibility(View.GONE);
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments lastQuery keeps its previous value.
            lastQuery = arguments.getString("query");
        }
        if (!TextUtils.isEmpty(lastQuery)) {
            // A query taken from the arguments is always searched on the server, not locally.
            startSearch(lastQuery, false);
        }

        searchResultPresenter.onInitView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onStart, so the snackbar exists by the time startSearch calls
        // hideSnackBar.
        snackBar = Snackbar.make(parentLayout, R.string.search_more, Snackbar.LENGTH_INDEFINITE);
        // The action reruns the last query as a remote search.
        snackBar.setAction(R.string.search_more_action, v -> startSearch(lastQuery, false));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast throws when the activity lacks the interface; the exception is rethrown
            // with the activity named in its message.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ILettersInteractionListener");
        }
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // The adapter position is used directly as an index into the repository.
        Letter letter = searchMessagesRepository.getMessage(position);
        onClickItem(letter);
    }

    void onClickItem(Letter item) {
        // mListener is null after onDetach, so clicks then do nothing.
        if (mListener != null) {
            mListener.onOpenMessage(item);
        }
    }

    @Override
    protected void initDiComponent() {
        // The dependencies come from the activity's component.
        SearchFrComponent.Needs needs = getActComponent(SearchFrComponent.Needs.class);
        component = DaggerSearchFrComponent.builder()
                .needs(needs)
                .build();
        component.inject(this);
    }

    @Override
    public SearchFrComponent getComponent() {
        return component;
    }

    private void clearList() {
        // Empties the listed results and redraws the whole list.
        searchMessagesRepository.clearKeys();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Query and mode are stored before the empty check, so a later panel change or snackbar action
     * sees them.
     */
    public void startSearch(String query, boolean local) {
        this.lastQuery = query;
        this.isLocalSearch = local;

        if (TextUtils.isEmpty(query)) {
            return;
        }

        isShowStartPlaceholder = false;
        // "All" is read from the radio button at call time.
        boolean isAll = mPanelAllBtn.isChecked();

        Log.i("startSearch:%s local:%b isAll:%b", query, local, isAll);

        // Progress starts and the old results are cleared before any response can arrive.
        mListener.onStartProgress();
        clearList();

        // The count row shows progress for this mode and becomes visible; row 0 is redrawn to
        // match.
        searchMessagesRepository.getResultCountItem().setLocal(local).setProgress(true).setVisible(true);
        mAdapter.notifyItemChanged(0);
        hideSnackBar();

        Account currentAccount = accountInfoRepository.getCurrentAccount();
        List<Account> accounts = new ArrayList<>();
        // A smart current account or a checked "All" searches every stored account; otherwise the
        // list holds only the current account.
        if (currentAccount.getAccountType() == AccountType.SMART || isAll) {
            accounts = accountRepository.getAllAccounts();
        } else {
            accounts.add(currentAccount);
        }

        // The previous search and its wait timers are cancelled before subscribing, so responses
        // to an old query cannot mix with the new one.
        unsubscribeSearch();

        // Each response is added on the main thread, errors are only logged, and completion ends
        // the search UI.
        Disposable subscription = getSearchObservable(accounts, query, local)
                .subscribe(
                        searchResponse -> updateResult(searchResponse),
                        Log::e,
                        () -> onSearchCompleted()
                );

        compositeDisposable.add(subscription);
    }

    private void unsubscribeSearch() {
        // Only clears when a search is held, leaving an idle composite untouched.
        if (isSearchState()) {
            compositeDisposable.clear();
        }
        if (showWaitAlertSubscriptions.hasSubscriptions()) {
            showWaitAlertSubscriptions.clear();
        }
    }

    private boolean isSearchState() {
        // clear() never disposes the composite; a running search is one it still holds
        return compositeDisposable.size() > 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pending query is started before the placeholder check, so a search it starts counts
        // as running below.
        String query = pendingQuery;
        if (!TextUtils.isEmpty(query)) {
            startSearch(query, false);
            pendingQuery = null;
        }


        // With results, no placeholder; with none and no running search, the start or empty
        // placeholder; while a search runs, the current state stays.
        if (!searchMessagesRepository.isEmptyResult()) {
            hideAllPlaceholder();
        } else if (!isSearchState()) {
            if (isShowStartPlaceholder) {
                showStartPlaceholder();
            } else {
                showEmptyPlaceholder();
            }
        }


        // The snackbar dismissed in onStop can reappear here when the result is empty.
        updateSnackBarState();
        // The whole list is redrawn because the shared repository may have changed while the
        // fragment was not resumed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The indefinite snackbar is dismissed so it does not outlive the visible fragment.
        hideSnackBar();
    }

    @Override
    public void onDetach() {
        // Detach ends the search and wait timers so no callback reaches a fragment without a
        // listener.
        compositeDisposable.clear();
        showWaitAlertSubscriptions.clear();
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter drop the view it was given.
        searchResultPresenter.onViewDestroyed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The singleton repository keeps results across view recreation; only destroying the
        // fragment drops them.
        searchMessagesRepository.clearData();
    }

    /**
     * Unlike onSearchCompleted, stopping this way leaves the snackbar as it is.
     */
    public void stopSearch() {
        unsubscribeSearch();
        stopSearchUI();
    }


    /**
     * Utils
     */

    private void showStartPlaceholder() {
        mStartPlaceholderView.setVisibility(View.VISIBLE);
        mEmptyPlaceholderView.setVisibility(View.GONE);
    }

    private void showEmptyPlaceholder() {
        mEmptyPlaceholderView.setVisibility(View.VISIBLE);
        mStartPlaceholderView.setVisibility(View.GONE);
    }

    private void hideAllPlaceholder() {
        mStartPlaceholderView.setVisibility(View.GONE);
        mEmptyPlaceholderView.setVisibility(View.GONE);
    }

    final void updateResult(SearchResponse result) {
        // Each response is merged into the repository; the list is only redrawn once the
        // repository holds results.
        searchMessagesRepository.add(result);

        if (!searchMessagesRepository.isEmptyResult()) {
            mAdapter.notifyDataSetChanged();

            // Posted so the layout manager reports positions after the new rows are laid out.
            postSyncVisibleMessages();
            hideAllPlaceholder();
        }

        Log.d("updateResult adapter.count:%d", mAdapter.getItemCount());
    }

    final void onSearchCompleted() {
        Log.i("onSearchCompleted result:%b count:%d", !searchMessagesRepository.isEmptyResult(), searchMessagesRepository.getResultCountItem().getCount());

        // The UI is updated first, then the composite is cleared, so isSearchState turns false
        // only after the search UI is done.
        stopSearchUI();
        updateSnackBarState();
        compositeDisposable.clear();
    }

    private void stopSearchUI() {
        mListener.onStopProgress();

        mStartPlaceholderView.setVisibility(View.GONE);

        // An empty result clears the list and shows the empty placeholder; a non-empty one leaves
        // it as is.
        if (searchMessagesRepository.isEmptyResult()) {
            clearList();
            mEmptyPlaceholderView.setVisibility(View.VISIBLE);
        }
        // Progress is turned off on the count row and row 0 redrawn.
        searchMessagesRepository.getResultCountItem().setProgress(false);
        mAdapter.notifyItemChanged(0);
    }

    private Observable<SearchResponse> getSearchObservable(final List<Account> accounts, final String query, boolean local) {
        Observable<SearchResponse> responseObservable;
        // Local mode queries the database; otherwise each account's folders are searched on the
        // server.
        if (local) {
            responseObservable = getLocalSearchObservable(accounts, query);
        } else {
            // Collects account/folder pairs from every account as they are listed.
            final ArrayList<AccountFolderPair> pairs = new ArrayList<>();
            // For each account on the IO scheduler: load its folders, drop those with no messages,
            // record a pair and reset the failure count for each, count them, store the count,
            // then search that account's pairs. Example: folders INBOX with 12 messages, Drafts
            // with 0 and Sent with 3 give two pairs and a stored count of 2.
            responseObservable = Observable.fromIterable(accounts)
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .flatMap(account -> dbFolderRepository.getFoldersByAccountIdSingle(account.getId()).toObservable()
                            .flatMap(Observable::fromIterable)
                            .filter(folder -> folder.getMessageCount() != 0)
                            .doOnNext(folder -> {
                                pairs.add(new AccountFolderPair(account, folder.getFullName()));
                                failedSearchFoldersCount.put(account, 0);
                            })
                            .count()
                            .doOnSuccess(count -> accountFoldersCount.put(account, count)).toObservable()
                            // pairs gathers the folders of every account; each account searches its own
                            .flatMap(v -> Observable.fromIterable(new ArrayList<>(pairs)).filter(pair -> pair.getAccount() == account).toList()
                                    .flatMapObservable(accountPairs -> getRemoteSearchObservable(accountPairs, query))))
                    .observeOn(rx2Scheduler.getMainThreadScheduler());
        }
        return responseObservable;
    }

    private Observable<SearchResponse> getLocalSearchObservable(final List<Account> accounts, final String query) {
        // Emits one SearchResponse per account, each built with blocking database calls on the IO
        // scheduler.
        return Observable.fromIterable(accounts)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .map(account -> localSearch(account, query))
                .observeOn(rx2Scheduler.getMainThreadScheduler());
    }

    private Observable<SearchResponse> getRemoteSearchObservable(final List<AccountFolderPair> pairs, final String query) {
        List<Observable<SearchResponse>> imapSearchResponseObservables = new ArrayList<>();
        for (AccountFolderPair pair : pairs) {
            // One search per folder; the messages already held in the repository are passed along
            // to the gateway.
            Observable<SearchResponse> imapSearchResponseObservable = imapGateway.searchMessages(pair.getAccount(), query, pair.getFolderFullName(), searchMessagesRepository.getMessages())
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    .timeout(SEARCH_TIMEOUT_MINUTES, TimeUnit.MINUTES, rx2Scheduler.getMainThreadScheduler())
                    .doOnSubscribe(disposable -> startWaitAlert())
                    .doOnComplete(() -> showWaitAlertSubscriptions.clear())
                    .onErrorResumeNext(error -> {
                        Account account = pair.getAccount();
                        int folderSearchFails;
                        long folderCount;

                        // Example: an account with two folders whose searches both time out: after
                        // the first the count is 1 of 2 and nothing is shown; after the second it
                        // is 2 of 2 and the dialog appears.
                        folderSearchFails = failedSearchFoldersCount.get(account);
                        folderSearchFails++;
                        failedSearchFoldersCount.put(account, folderSearchFails);

                        folderCount = accountFoldersCount.get(account).longValue();

                        // report the timeout only once every folder of the account has failed
                        if (error instanceof TimeoutException && folderSearchFails == folderCount) {
                            showSearchTimeoutError(account);
                        }

                        return Observable.empty();
                    });
            imapSearchResponseObservables.add(imapSearchResponseObservable);
        }

        // concat searches the folders strictly in order and passes on their responses in that
        // order.
        return Observable.concat(imapSearchResponseObservables);
    }

    private void startWaitAlert() {
        // Fires once after the timeout on the main thread and is skipped while the dialog is
        // already open.
        Subscription alertSubscription = rx.Observable.timer(SEARCH_TIMEOUT_MINUTES, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> !searchWaitAlertDialog.isShowing())
                .subscribe(v -> showWaitAlert());

        showWaitAlertSubscriptions.add(alertSubscription);
    }

    private void showWaitAlert() {
        Account currentAccount = accountInfoRepository.getCurrentAccount();
        boolean isAll = mPanelAllBtn.isChecked();

        // The dialog is only raised while the adapter holds at most one item.
        if (mAdapter.getItemCount() <= 1) {
            if (currentAccount.getAccountType() == AccountType.SMART || isAll) {
                searchWaitAlertDialog.show();
            } else if (currentAccount.getAccountType() != AccountType.SMART) {
                searchWaitAlertDialog.show();
            }
        }
    }

    private void showSearchTimeoutError(Account account) {
        // The dialog is titled with the account name, falling back to its email when the name is
        // empty.
        String title = !TextUtils.isEmpty(account.getName()) ? account.getName() : account.getEmail();
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(R.string.search_failed)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private SearchResponse localSearch(Account account, String query) {
        // blockingGet is used on the IO scheduler set up in getLocalSearchObservable, not on the
        // main thread.
        List<Message> messages = dbMessageRepository.searchMessages(account.getId(), query).blockingGet();

        List<Letter> letters = new ArrayList<>();
        for (Message message : messages) {
            Folder folder = dbFolderRepository.getFolderById(message.getFolderId()).blockingGet();
            // Messages whose folder cannot be found are left out of the result.
            if (folder != null) {
                Letter letter = new Letter(message, account, folder);
                letters.add(letter);
            }
        }

        return new SearchResponse(account, letters, true);
    }

    /**
     * Only stores the query; nothing runs until the next onResume.
     */
    public void pendingSearch(final String query) {
        pendingQuery = query;
    }

    private void postSyncVisibleMessages() {
        mRecyclerView.post(this::syncVisibleMessages);
    }


    /***************
     * MESSAGES SYNC
     ***************/

    final void syncVisibleMessages() {
        // Syncs the rows currently on screen.
        syncMessages(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
    }

    private void syncMessages(int firstPosition, int lastPosition) {
        Log.d("syncMessages first:%d last:%d", firstPosition, lastPosition);
        // The layout manager reports NO_POSITION when nothing is laid out, for example with an
        // empty list.
        if (firstPosition == RecyclerView.NO_POSITION || lastPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // The end is passed as last + 1; for example, rows 3 to 7 on screen give getKeyList(3, 8).
        List<Long> keys = searchMessagesRepository.getKeyList(firstPosition, lastPosition + 1);
        syncMessages(keys);
    }

    private void syncMessages(List<Long> keys) {
        List<Letter> letters = new ArrayList<>();
        for (Long key : keys) {
            Letter letter = searchMessagesRepository.getSearchResultMessage(key);
            // Keys with no stored letter are skipped.
            if (letter != null) {
                letters.add(letter);
            }
        }

        if (mMessageUpdateSubscription != null) {
            // Only the latest visible range is synced; an earlier sync still loading is cancelled.
            mMessageUpdateSubscription.unsubscribe();
        }

        // Bodies load on the operation executor; responses in the IDLE state are dropped, the
        // repository is updated off the main thread, and each changed row is redrawn on the main
        // thread. The stream ends when the fragment pauses.
        mMessageUpdateSubscription =
                rx.Observable.from(letters)
                        .subscribeOn(ExecutorHandler.operationExec.scheduler)
                        .flatMap(
                                letter -> imapGateway.loadMessageBody(letter.getMessage())
                                        .map(s -> new MessageSyncResponse(s, letter)))
                        .filter(response -> !MsgState.IDLE.equals(response.getState()))
                        .map(response -> response.getLetter().getMessage())
                        .doOnNext(m -> searchMessagesRepository.update(m))
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.bindUntilEvent(FragmentEvent.PAUSE))
                        .subscribe(
                                this::updateMessage,
                                Log::e);
    }


    /**
     * gui updating
     */
    public void updateMessage(final Message message) {
        // The row is found by message id in the repository and then redrawn.
        int position = searchMessagesRepository.indexOf(message.getId());

        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void hideMailboxSwitchPanel() {
        // Called by the presenter to hide the mailbox switch.
        mMailboxPanel.setVisibility(View.GONE);
    }

    @Override
    public void hideSnackBar() {
        snackBar.dismiss();
    }

    private void updateSnackBarState() {
        // Only an empty result offers the snackbar, and showSnackBar adds the local-mode
        // condition.
        if (searchMessagesRepository.isEmptyResult()) {
            showSnackBar();
        }
    }

    @Override
    public void showSnackBar() {
        // The "search more" offer appears only after a local search.
        if (isLocalSearch) {
            snackBar.show();
        }
    }

    @Override
    public void hideKeyboard() {
        // Hides the keyboard of the host activity.
        UiUtils.hideKeyboard(getActivity());
    }


    /**
     * Shared
     */

    public interface OnFragmentInteractionListener {
        void hideToolbar();

        void onOpenMessage(Letter letter);

        void onStartProgress();

        void onStopProgress();
    }
}
