/*
 * Shows the current folder's letters in a swipe-to-refresh list and handles opening, selecting,
 * flagging, deleting and moving them. The current-folder stream from currentMailboxInfoRepository
 * drives reloads: each folder change scrolls to the top, shows the center spinner and fetches new
 * messages over IMAP. The rows on screen are kept in sync by loading their bodies and saving them
 * to the message repository. Delete and move are delayed by DELAY_TO_CANCEL seconds behind an undo
 * popup, and the two shared AtomicBoolean flags decide whether the server call runs. Subscriptions
 * live in compositeDisposable from onStart until onStop clears it.
 */
package com.bravenix.mail.letters.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.analytics.AnalyticsGateway;
import com.bravenix.mail.analytics.model.AnalyticProp;
import com.bravenix.mail.bus.events.main.ResetListDataEvent;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.main.DaggerLettersFrComponent;
import com.bravenix.mail.di.main.LettersFrComponent;
import com.bravenix.mail.domain.letters.ILettersInteractor;
import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.fragments.DiReadyFragment;
import com.bravenix.mail.fragments.dialogs.MoveDialog;
import com.bravenix.mail.gateways.network.INetworkStateGateway;
import com.bravenix.mail.letters.view.adapter.LettersAdapter;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.presentation.letters.presenter.LettersPresenter;
import com.bravenix.mail.presentation.letters.view.ILettersView;
import com.bravenix.mail.presenters.MainPresenter;
import com.bravenix.mail.presenters.PresenterCallback;
import com.bravenix.mail.protocol.ImapResponseType;
import com.bravenix.mail.protocol.MsgState;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.requests.MessageSyncResponse;
import com.bravenix.mail.utils.IntentUtil;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.UiUtils;
import com.bravenix.mail.utils.Utility;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.utils.view.EndlessRecyclerViewScrollListener;
import com.bravenix.mail.views.CircularProgressBar;
import com.bravenix.mail.views.CustomLinearLayoutManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.mail.Flags;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.schedulers.Schedulers;

/**
 * List screen for the letters of the current folder. It is the swipe-refresh listener, the view
 * driven by LettersPresenter, the callback that MainPresenter uses for folder updates, and the
 * source of the LettersFrComponent for child objects. The hosting activity must implement
 * ILettersInteractionListener and must be a MainActivity, because both casts happen without a
 * fallback.
 */
public class LettersFragment extends DiReadyFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        HasComponent<LettersFrComponent>, ILettersView,
        PresenterCallback {

    /**
     * Seconds a delete or move waits before touching the server. During this time the undo popup
     * is shown and the cancel button can still stop the action.
     */
    public static final int DELAY_TO_CANCEL = 3;

    public static final String TAG_FRAGMENT = LettersFragment.class.getName();
    /**
     * Extra attempts for each IMAP delete, move or body load after a failure. With 3 retries an
     * operation can run up to four times before its error reaches the subscriber.
     */
    private static final int RETRY_COUNT = 3;
    /**
     * Alpha values for the move button. setSmartMode fades it to 0.26 while smart mode is on and
     * restores full opacity when it is off.
     */
    private static final float TRANSPARENT = 0.26f;
    private static final float OPAQUE = 1f;
    @BindView(R.id.fr_message_list_fab)
    FloatingActionButton floatButton;
    @BindView(R.id.fr_message_list_bottom_shadow)
    View bottomShadow;
    @BindView(R.id.fr_message_list_bottom_section)
    View bottomSection;
    @BindView(R.id.fr_message_list_bottom_toolbar_delete)
    ImageButton deleteMessagesButton;
    @BindView(R.id.letters_list_progress)
    CircularProgressBar centerProgressBar;
    @BindView(R.id.letters_list_progress_layout)
    FrameLayout progressBarLayout;
    @BindView(R.id.fr_message_list_swipe_to_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fr_message_list_collection)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.empty_folder_placeholder)
    LinearLayout emptyFolderPlaceholder;
    @BindView(R.id.fr_message_list_bottom_toolbar_move_to)
    View moveBtn;
    @BindView(R.id.cancel_delition_layout)
    LinearLayout cancelDelitionLayout;
    @BindView(R.id.text_popup_cancel)
    TextView cancelDelitionText;
    @Inject
    ILettersInteractor lettersInteractor;
    @Inject
    IRx2Scheduler rx2Scheduler;
    @Inject
    IMessageInteractor messageInteractor;
    @Inject
    IRxScheduler rxScheduler;
    @Inject
    ICurrentMailboxInfoRepository currentMailboxInfoRepository;
    @Inject
    IDBMessageRepository dbMessageRepository;
    @Inject
    IDBFolderRepository dbFolderRepository;
    @Inject
    IImapGateway imapGateway;
    @Inject
    IDBContactRepository dbContactRepository;
    @Inject
    IDBAccountRepository dbAccountRepository;
    @Inject
    AnalyticsGateway analyticsGateway;
    @Inject
    INetworkStateGateway networkStateGateway;
    /**
     * Set in onAttach and cleared in onDetach. Most callers check for null because view callbacks
     * can still arrive while no activity is attached.
     */
    private ILettersInteractionListener mListener;
    private EndlessRecyclerViewScrollListener endlessScrollListener;
    private LinearLayoutManager layoutManager;
    private LettersAdapter lettersAdapter;
    /**
     * Created in onCreateView, attached in onStart and detached in onStop. It supplies the paged
     * list through showLetterList and is asked for the next page when the list reaches its end.
     */
    private LettersPresenter lettersPresenter;
    /**
     * Folder-loading presenter created in onActivityCreated. Its folder results come back through
     * onPresenterFolderReceive.
     */
    private MainPresenter presenter;
    /**
     * Subscription of the latest visible-range body sync. syncMessages disposes it before starting
     * a new one, so only the most recent range keeps loading.
     */
    private Disposable messageUpdateDisposable;
    private LettersFrComponent component;
    /**
     * Undo flags shared by every pending delete and move. cancelDelete sets both to false. Each
     * pipeline reads isNeedToDelete once its timer fires, and refreshMessagesList sets both back
     * to true when a pipeline finishes. One cancel tap therefore stops every pending action whose
     * timer has not yet reached the filter.
     */
    private AtomicBoolean isNeedToDelete = new AtomicBoolean(true);
    private AtomicBoolean isNeedToMove = new AtomicBoolean(true);
    /**
     * Holds the folder, network, delete, move, reload and sync subscriptions. onStop clears it,
     * which also drops a delete or move whose timer has not yet fired.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MoveDialog moveDialog;

    /**
     * Looks the fragment up by TAG_FRAGMENT. It returns null when none has been added to this
     * manager.
     */
    public static LettersFragment findInstance(FragmentManager fragmentManager) {
        return (LettersFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT);
    }

    /**
     * Adds the fragment only when the manager holds none under TAG_FRAGMENT, so calling this again
     * never creates a duplicate. commitAllowingStateLoss lets the add go through even after the
     * activity state has been saved.
     */
    public static void showInstance(FragmentManager fragmentManager, @IdRes int containerId) {
        LettersFragment instance = findInstance(fragmentManager);

        if (instance == null) {
            instance = new LettersFragment();

            fragmentManager.beginTransaction()
                    .add(containerId, instance, TAG_FRAGMENT)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so injected fields, presenters
        // and the shared flags outlive a recreated view.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp_message_list, container, false);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.nc_orange);
        swipeRefreshLayout.setOnRefreshListener(this);

        layoutManager = new CustomLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        endlessScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                lettersPresenter.onListScrolledToBottom();
            }

            @Override
            public void onSyncMessages(int firstVisible, int lastVisible) {
                syncMessages(firstVisible, lastVisible);
            }

        };

        lettersPresenter = new LettersPresenter(lettersInteractor, rx2Scheduler);
        recyclerView.addOnScrollListener(endlessScrollListener);

        return view;
    }

    @Override
    public void onRecyclerItemClick(Letter letter, int position) {
        if (lettersAdapter.isSelectionMode()) {
            lettersAdapter.select(letter);
            letter.switchSelection();
            lettersAdapter.update(position, letter);
            lettersAdapter.notifyDataSetChanged();

            if (mListener != null) {
                mListener.onMessageListSelected(lettersAdapter.getSelected().size());
            }
        } else {
            if (mListener != null) {
                mListener.onOpenMessage(letter.getMessage(), letter.getFolder().getFolderType(), false);

                String domain = MailUtility.getDomain(letter.getAccount().getEmail(), false);
                AnalyticProp analyticProp = new AnalyticProp("service", domain);

                analyticsGateway.sendEvent("mess_open", analyticProp,
                        new AnalyticProp("from", "список сообщений в папке"));
            }
        }
        if (lettersAdapter.getSelected().size() > 0) {
            switchIcon(deleteMessagesButton, true);
        } else {
            switchIcon(deleteMessagesButton, false);
        }
    }

    @Override
    public boolean onLongRecyclerItemClick(Letter letter) {
        boolean success = false;

        MainActivity.ActivityState currentState = ((MainActivity) getActivity()).getCurrentState();
        if (currentState == null || !currentState.equals(MainActivity.ActivityState.VIEW)) {
            setSelectionMode(!lettersAdapter.isSelectionMode(), true);
            lettersAdapter.select(letter);
            mListener.onMessageListSelected(lettersAdapter.getSelected().size());
            if ((bottomSection.getVisibility() == View.VISIBLE) && (cancelDelitionLayout.getVisibility() == View.VISIBLE)) {
                RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) cancelDelitionLayout.getLayoutParams();
                int px = 200;
                relParams.setMargins(0, 0, 0, px);
                cancelDelitionLayout.setLayoutParams(relParams);
            }
            if ((bottomSection.getVisibility() == View.GONE) && (cancelDelitionLayout.getVisibility() == View.VISIBLE)) {
                RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) cancelDelitionLayout.getLayoutParams();
                int px = 40;
                relParams.setMargins(0, 0, 0, px);
                cancelDelitionLayout.setLayoutParams(relParams);
            }
            if (lettersAdapter.getSelected().size() > 0) {
                switchIcon(deleteMessagesButton, true);
            } else {
                switchIcon(deleteMessagesButton, false);
            }

            success = true;
        }
        return success;
    }

    @Override
    public void showLetterList(List<Letter> letters) {
        lettersAdapter.setData(letters);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new MainPresenter(dbAccountRepository, imapGateway,
                dbFolderRepository, rx2Scheduler);
        presenter.registerCallback(this);

        lettersAdapter = new LettersAdapter(this);
        recyclerView.setAdapter(lettersAdapter);
        recyclerView.setEmptyView(emptyFolderPlaceholder);


    }

    @Override
    public LettersFrComponent getComponent() {
        return component;
    }

    @Override
    public void showCenterProgressBar() {
        centerProgressBar.startAnimation();
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    public void hideCenterProgressBar() {
        centerProgressBar.stopAnimation();
        progressBarLayout.setVisibility(View.GONE);
    }

    public void hideFloatButton() {
        if (floatButton != null) {
            floatButton.setVisibility(View.GONE);
        }
    }

    public void showFloatButton() {
        if (floatButton != null) {
            floatButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFooter() {
        // Posting defers the footer change to a later pass of the main-thread queue, outside any
        // scroll or layout callback that may be running when the presenter asks for it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                lettersAdapter.setShowFooter(true);
            }
        });
    }

    @Override
    public void hideFooter() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                lettersAdapter.setShowFooter(false);
            }
        });
    }

    /**
     * EventBus handler, registered only between onStart and onStop. A reset event either clears
     * the list or scrolls it to the top.
     */
    @Subscribe
    public void resetListByEvent(ResetListDataEvent event) {
        resetOrClearList();
    }

    public void newAdapterForTablet(boolean tablet) {
        lettersAdapter.setTabletViewerMode(tablet);
    }

    @Override
    public void resetLoadingState() {
        hideCenterProgressBar();
    }

    private void switchIcon(ImageButton imageButton, boolean enable) {
        // The drawable's alpha goes to 255 when enabled and 127 when disabled, so a disabled
        // button looks about half transparent. Note that the alpha is set on the drawable itself
        // and not on the button.
        imageButton.setEnabled(enable);
        imageButton.getDrawable().setAlpha(enable ? 255 : 127);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration and subscriptions here are undone in onStop, so they run only while the
        // fragment is started.
        EventBus.getDefault().register(this);
        lettersPresenter.onAttach(this);
        // skip(1) drops the first emission, so only later folder switches reload the list. Each
        // switch scrolls to the top, shows the center spinner and fetches new messages for the new
        // folder.
        Disposable disposable = currentMailboxInfoRepository.getCurrentFolderFlowable().skip(1)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Folder folder = (Folder) o;
                        resetPosition();
                        showCenterProgressBar();
                        loadNewRemoteMessages(folder);
                    }
                });

        compositeDisposable.add(disposable);

        // Only true values pass the filter. Whenever the network comes back, a spinner left over
        // from a failed load is hidden.
        Disposable messagesReloading = networkStateGateway.getNetworkStateFlowable()
                .subscribeOn(rx2Scheduler.getNewThreadScheduler())
                .filter(new io.reactivex.functions.Predicate() {
                    @Override
                    public boolean test(Object aBoolean) throws Exception {
                        return (boolean) aBoolean;
                    }
                })
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        resetLoadingState();
                    }
                });

        compositeDisposable.add(messagesReloading);
    }

    @Override
    public void onStop() {
        // Clearing the composite disposes folder, network, sync and pending delete or move
        // pipelines. Detaching both presenters stops them from calling back into a stopped view.
        EventBus.getDefault().unregister(this);
        compositeDisposable.clear();
        lettersPresenter.onDetach();
        presenter.onViewDetached();
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (ILettersInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ILettersInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment is retained, so dropping this reference keeps the destroyed view hierarchy
        // from being held until the next onCreateView binds a new list.
        recyclerView = null;
    }

    /**
     * Shows or hides the bottom action toolbar and its shadow, and switches the adapter's
     * selection mode. The floating compose button appears only outside selection mode.
     * callListener decides whether the activity is told about the change and the current selected
     * count. The delete button is re-enabled from the adapter's selection count, not from the
     * mode.
     */
    public void setSelectionMode(boolean selectionMode, boolean callListener) {

        bottomSection.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        bottomShadow.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        lettersAdapter.setSelectionMode(selectionMode);
        lettersAdapter.notifyDataSetChanged();
        if (mListener != null && callListener) {
            mListener.onMessageListStartSelection(selectionMode, lettersAdapter.getSelected().size());
        }
        if (lettersAdapter.getSelected().size() > 0) {
            switchIcon(deleteMessagesButton, true);
        } else {
            switchIcon(deleteMessagesButton, false);
        }
        if (selectionMode) {
            floatButton.setVisibility(View.GONE);

        } else {
            floatButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.fr_message_list_bottom_toolbar_unread,
            R.id.fr_message_list_bottom_toolbar_delete,
            R.id.fr_message_list_bottom_toolbar_flag,
            R.id.fr_message_list_bottom_toolbar_move_to,
            R.id.fr_message_list_bottom_toolbar_select_all})
    void doActionWithSelectedMessages(View view) {
        List<Letter> messages = new ArrayList<>(lettersAdapter.getSelected()); //makes copy!
        if (mListener != null) {
            switch (view.getId()) {
                case R.id.fr_message_list_bottom_toolbar_delete:
                    onDelete(messages);
                    break;
                case R.id.fr_message_list_bottom_toolbar_move_to:
                    List<Folder> skippedFolders = new ArrayList<>();
                    Folder curFolder = currentMailboxInfoRepository.getCurrentFolder();
                    skippedFolders.add(curFolder);

                    moveDialog = MoveDialog.show(getActivity().getSupportFragmentManager(),
                            this, skippedFolders);
                    break;
                case R.id.fr_message_list_bottom_toolbar_unread:
                    markMessages(messages, Flags.Flag.SEEN);

                    break;
                case R.id.fr_message_list_bottom_toolbar_flag:
                    markMessages(messages, Flags.Flag.FLAGGED);
                    break;
                case R.id.fr_message_list_bottom_toolbar_select_all:
                    selectAll();
                    break;
            }
        }
    }

    /**
     * Leaves selection mode first, then either shows a toast when offline, or starts a delayed
     * delete. In the delayed delete the letters are hidden from the adapter at once, and the undo
     * popup is shown except in the outbox. The server delete starts only after DELAY_TO_CANCEL
     * seconds, and only if the user did not cancel.
     */
    private void onDelete(final List<Letter> messages) {
        setSelectionMode(false, true);
        if (!Utility.hasConnectivity(getContext())) {
            UiUtils.showToastOperationPerformed(getActivity());
        } else {
            // folder type 5 is the outbox
            if (currentMailboxInfoRepository.getCurrentFolder().getFolderType() != 5) {
                showCancelActionPopup("trash", "delete", messages.size());
            }
            lettersAdapter.hideLetters(messages);
            final List<Message> messageList = new ArrayList<>();
            for (Letter message : messages) {
                messageList.add(message.getMessage());
            }
            // The timer emits 0L after 3 seconds. The messages are first marked as deleted in the
            // database. If isNeedToDelete is still true, 0L passes on and flatMapCompletable runs
            // the IMAP delete with retries, then removes the rows. If it was cancelled, the filter
            // leaves the stream empty, so switchIfEmpty clears the flags again and emits -1L,
            // which maps to an empty completion.
            Disposable disposable = Observable.timer(DELAY_TO_CANCEL, TimeUnit.SECONDS)
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .doOnNext(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            for (Message message : messageList) {
                                message.setDeletionFlag(true);
                                dbMessageRepository.update(message);
                            }
                        }
                    })
                    .filter(new io.reactivex.functions.Predicate() {
                        @Override
                        public boolean test(Object o) throws Exception {
                            return isNeedToDelete.get();
                        }
                    })
                    .switchIfEmpty(Observable.fromCallable(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            for (Message message : messageList) {
                                message.setDeletionFlag(false);
                                dbMessageRepository.update(message);
                            }
                            // -1L is the cancelled marker; the next step treats any value below
                            // zero as cancelled.
                            return -1L;
                        }
                    }))
                    .flatMapCompletable(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            io.reactivex.Completable observable;
                            if ((long) o >= 0) {
                                final Message[] messages = messageList.toArray(new Message[messageList.size()]);
                                observable = imapGateway.deleteMessages(messages)
                                        .retry(RETRY_COUNT)
                                        .doOnComplete(new io.reactivex.functions.Action() {
                                            @Override
                                            public void run() throws Exception {
                                                dbMessageRepository.delete(messages);
                                            }
                                        });
                            } else {
                                observable = io.reactivex.Completable.complete();
                            }
                            return observable;
                        }
                    })
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    .subscribe(new io.reactivex.functions.Action() {
                               @Override
                               public void run() {
                                   refreshMessagesList();
                               }
                           },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.e(throwable);
                                    refreshMessagesList();
                                }
                            });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Ends a delete or move cycle in a fixed order: the popup is hidden, the undo flags are
     * re-armed for the next action, and a refresh is triggered.
     */
    final void refreshMessagesList() {
        hideCancelDeletionPopup();
        allowMovingAndDeleting();
        onRefresh();
    }

    private void allowMovingAndDeleting() {
        isNeedToMove.set(true);
        isNeedToDelete.set(true);
    }

    /**
     * An empty selection only shows a toast and leaves selection mode on. Otherwise selection mode
     * ends, and the flag is toggled through messageInteractor on the IO scheduler. Success has no
     * visible effect; a failure shows the operation toast.
     */
    private void markMessages(List<Letter> messages, Flags.Flag flag) {
        if (messages.isEmpty()) {
            Toast.makeText(getActivity(), R.string.no_message_selected, Toast.LENGTH_SHORT).show();
        } else {
            setSelectionMode(false, true);
            List<Message> list = new ArrayList<>();
            for (Letter message : messages) {
                list.add(message.getMessage());
            }
            messageInteractor.toggleFlag(list, flag)
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    .subscribe(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            // do nothing
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)
                                throws Exception {
                            UiUtils.showToastOperationPerformed(
                                    getActivity());
                        }
                    });
        }
    }

    /**
     * Builds the popup text as count, noun, verb and destination. The noun and verb each come from
     * Utility.decline, given the count and three string forms. Outside the trash the verb is the
     * moved form. In the trash, a move uses the moved form and a delete uses the deleted form. A
     * "trash" destination reads as from-trash or to-trash depending on the current folder.
     */
    private String createStringForCancelDelitionDialog(String folderName, String action, int messageCount) {
        Folder curFolder = currentMailboxInfoRepository.getCurrentFolder();
        StringBuilder builder = new StringBuilder();
        builder.append(messageCount);
        builder.append(" ");
        builder.append(Utility.decline(messageCount, getActivity().getString(R.string.message),
                getActivity().getString(R.string.message1), getActivity().getString(R.string.message2)));
        builder.append(" ");
        // folder type 2 is the trash
        if (curFolder.getFolderType() != 2) {
            builder.append(Utility.decline(messageCount, getActivity().getString(R.string.moved),
                    getActivity().getString(R.string.moved1), getActivity().getString(R.string.moved2)));
        } else {
            if (action.equals("move")) {
                builder.append(Utility.decline(messageCount, getActivity().getString(R.string.moved),
                        getActivity().getString(R.string.moved1), getActivity().getString(R.string.moved2)));
            } else {
                builder.append(Utility.decline(messageCount, getActivity().getString(R.string.deleted1),
                        getActivity().getString(R.string.deleted2), getActivity().getString(R.string.deleted3)));
            }
        }
        builder.append(" ");
        if (folderName.equals("trash")) {
            if (curFolder.getFolderType() == 2) {
                builder.append(getActivity().getString(R.string.from_trash));
            } else {
                builder.append(getActivity().getString(R.string.to_trash));
            }
        } else {
            builder.append(getActivity().getString(R.string.to));
            builder.append(" ");
            // Names longer than 8 characters are cut to their first 6 plus "..". For example,
            // "Newsletters" (11 characters) becomes "Newsle..", while "Projects" (8 characters)
            // stays whole.
            builder.append(folderName.length() > 8 ? folderName.substring(0, 6) + ".." : folderName);
        }
        return builder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        moveMessages(result);
    }

    /**
     * Moves the current selection after the same DELAY_TO_CANCEL undo window used for delete. The
     * move runs only when both the short and the full folder name are non-empty. The full name is
     * sent to the server, and the short name is used only in the popup text.
     */
    private void moveMessages(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String selectedFolderName = bundle.getString("selectedFolderName", "");
            String selectedFolderFullName = bundle.getString("selectedFolderFullName", "");
            String folderNamePopup = selectedFolderName;

            if (!selectedFolderFullName.isEmpty() && !selectedFolderName.isEmpty()) {
                // The selection is copied and hidden before setSelectionMode(false, true) runs,
                // because leaving selection mode can change what the adapter reports as selected.
                final List<Letter> lettersList = new ArrayList<>(lettersAdapter.getSelected());
                lettersAdapter.hideLetters(lettersList);

                final List<Message> messageList = new ArrayList<>();

                for (Letter letter : lettersList) {
                    messageList.add(letter.getMessage());
                }

                setSelectionMode(false, true);

                // Works like the delete pipeline: the timer emits 0L, the rows are flagged, the
                // shared isNeedToDelete flag chooses between the IMAP move and the -1L rollback
                // that clears the flags, and rows are removed only after the server move
                // completes.
                Disposable disposable = Observable.timer(DELAY_TO_CANCEL, TimeUnit.SECONDS)
                        .subscribeOn(rx2Scheduler.getIOScheduler())
                        .doOnNext(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                for (Message message : messageList) {
                                    message.setDeletionFlag(true);
                                    dbMessageRepository.update(message);
                                }
                            }
                        })
                        .filter(new io.reactivex.functions.Predicate() {
                            @Override
                            public boolean test(Object o) throws Exception {
                                return isNeedToDelete.get();
                            }
                        })
                        .switchIfEmpty(Observable.fromCallable(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                for (Message message : messageList) {
                                    message.setDeletionFlag(false);
                                    dbMessageRepository.update(message);
                                }
                                return -1L;
                            }
                        }))
                        .flatMapCompletable(new Function() {
                            @Override

                            public Object apply(Object o) throws Exception {
                                io.reactivex.Completable obs;
                                if ((long) o >= 0) {
                                    final Message[] messages = messageList.toArray(new Message[messageList.size()]);
                                    obs = imapGateway.moveMessages(messageList, selectedFolderFullName)
                                            .retry(RETRY_COUNT)
                                            .doOnComplete(new io.reactivex.functions.Action() {
                                                @Override
                                                public void run() throws Exception {
                                                    dbMessageRepository.delete(messages);
                                                }
                                            });
                                } else {
                                    obs = io.reactivex.Completable.complete();
                                }
                                return obs;
                            }
                        })
                        .observeOn(rx2Scheduler.getMainThreadScheduler())
                        .subscribe(new io.reactivex.functions.Action() {
                               @Override
                               public void run() {
                                   refreshMessagesList();
                               }
                           },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e(throwable);

                                        refreshMessagesList();
                                    }
                                });
                compositeDisposable.add(disposable);
                // The popup appears only after the move pipeline is subscribed, so its 3-second
                // window and the popup start together.
                showCancelActionPopup(folderNamePopup, "move", lettersList.size());
            }
        }
    }

    /**
     * Fills and fades in the undo popup, then raises the compose button's bottom margin to 60dp so
     * the button sits above the popup. The popup's own margin changes only if it is already
     * visible: 60dp over the bottom toolbar, 10dp without it. The dp values become pixels through
     * the display density; for example, 60dp is 120px at density 2.0.
     */
    public void showCancelActionPopup(String folderNamePopup, String action, int messageCount) {
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                60,
                getResources().getDisplayMetrics()
        );
        int px2 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20,
                getResources().getDisplayMetrics()
        );
        int px3 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getResources().getDisplayMetrics()
        );
        cancelDelitionText.setText(createStringForCancelDelitionDialog(folderNamePopup, action, messageCount));

        if ((bottomSection.getVisibility() == View.VISIBLE) && (cancelDelitionLayout.getVisibility() == View.VISIBLE)) {
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) cancelDelitionLayout.getLayoutParams();

            relParams.setMargins(0, 0, 0, px);
            cancelDelitionLayout.setLayoutParams(relParams);
        }
        if ((bottomSection.getVisibility() == View.GONE) && (cancelDelitionLayout.getVisibility() == View.VISIBLE)) {
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) cancelDelitionLayout.getLayoutParams();

            relParams.setMargins(0, 0, 0, px3);
            cancelDelitionLayout.setLayoutParams(relParams);
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_in);
        cancelDelitionLayout.startAnimation(animation);
        cancelDelitionLayout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatButton.getLayoutParams();
        params.setMargins(px2, px2, px2, px);
        floatButton.setLayoutParams(params);
    }

    /**
     * Creates the folder on the server through the RxJava 1 gateway on the IO scheduler. On
     * success it asks MainPresenter for the account's folders again, which reaches
     * onPresenterFolderReceive and refreshes an open move dialog. Errors are only logged. The
     * subscription is not added to compositeDisposable, so onStop does not cancel it.
     */
    public void createFolder(String folderName) {

        final Account currentAccount = currentMailboxInfoRepository.getCurrentAccount();
        imapGateway.createFolder(currentAccount, folderName)
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        presenter.requestFolders(currentAccount);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        Log.e((Throwable) throwable);
                    }
                });
    }

    @Override
    public void onPresenterFolderReceive(Account account, ImapResponseType mailBoxType) {
        if (moveDialog != null) {
            moveDialog.updateFoldersList();
        }
    }

    /**
     * Opens the letter after the given message, for next/previous paging in the viewer. Example:
     * with 10 letters and the message at position 4, position 5 is opened and true is returned. A
     * message not in the list (position -1) or at the last position returns false. The list
     * scrolls along only when the old letter was the first visible row.
     */
    public synchronized boolean openNext(Message message) {
        int currentPosition = getPosition(message);
        int newPosition = currentPosition + 1;

        if (currentPosition >= 0 && newPosition < lettersAdapter.getLettersCount()) {
            openMessageAtPosition(newPosition);
            if (currentPosition == layoutManager.findFirstVisibleItemPosition()) {
                recyclerView.smoothScrollToPosition(newPosition);
            }
            return true;
        }

        return false;
    }

    /**
     * Opens the letter and decides whether more data is needed. The message counts of the current
     * folder's original folders are summed by a blocking read, so this waits on the calling
     * thread. Example: with 50 letters loaded and a server total of 120, opening position 49 asks
     * the presenter for the next page. Opening position 0 fetches new remote messages instead.
     */
    private void openMessageAtPosition(int position) {
        Letter letter = lettersAdapter.getItem(position);
        if (mListener != null && letter != null) {
            mListener.onOpenMessage(letter.getMessage(), letter.getFolder().getFolderType(), false);
            Folder currentFolder = currentMailboxInfoRepository.getCurrentFolder();
            int totalMessagesFromRemoteServer = 0;
            List<Folder> folders = dbFolderRepository.getOriginalFoldersFlowable(currentFolder)
                    .take(1).blockingFirst();
            for (Folder folder : folders) {
                totalMessagesFromRemoteServer = totalMessagesFromRemoteServer + folder.getMessageCount();
            }
            if ((position == (lettersAdapter.getLettersCount() - 1)) && (totalMessagesFromRemoteServer != lettersAdapter.getLettersCount())) {
                lettersPresenter.onListScrolledToBottom();
            } else if (position == 0) {
                loadNewRemoteMessages(currentFolder);
            }
        }
    }

    /**
     * Linear scan comparing message ids. It returns the first matching index, or -1 when the
     * message is not in the adapter.
     */
    private int getPosition(Message message) {
        int lettersCount = lettersAdapter.getLettersCount();
        for (int i = 0; i < lettersCount; i++) {
            Letter existing = lettersAdapter.getItem(i);
            Message existingMessage = existing.getMessage();
            if (message.getId() == existingMessage.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Mirror of openNext going one position back. A message at position 0 gives -1, and a message
     * not in the list gives -2; both fail the bound check and return false.
     */
    public synchronized boolean openPrev(Message message) {
        int currentPosition = getPosition(message);
        int newPosition = currentPosition - 1;
        if (newPosition >= 0 && newPosition < lettersAdapter.getLettersCount()) {
            openMessageAtPosition(newPosition);
            if (currentPosition == layoutManager.findFirstVisibleItemPosition()) {
                recyclerView.smoothScrollToPosition(newPosition);
            }
            return true;
        }

        return false;
    }

    /**
     * Selects every letter and always enables the delete button, even when the adapter holds no
     * letters.
     */
    private void selectAll() {
        lettersAdapter.selectAll();
        lettersAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onMessageListSelected(lettersAdapter.getSelected().size());
        }
        switchIcon(deleteMessagesButton, true);
    }

    @OnClick(R.id.fr_message_list_fab)
    void openCompose(View view) {
        if (mListener != null) {
            mListener.onMessageListOpenCompose(view);
        }
    }

    /**
     * Cancels every pending delete or move by clearing both undo flags. The flags are set back to
     * true only when a pipeline finishes, in refreshMessagesList.
     */
    @OnClick(R.id.fr_message_list_bottom_toolbar_cancel)
    void cancelDelete(View view) {
        isNeedToDelete.compareAndSet(true, false);
        isNeedToMove.compareAndSet(true, false);
    }

    @Override
    public void onRefresh() {
        Account account = currentMailboxInfoRepository.getCurrentAccount();
        Folder folder = currentMailboxInfoRepository.getCurrentFolder();
        // folder type 5 is the outbox
        if (folder.getFolderType() == 5) {
            if (!lettersAdapter.getLetterList().isEmpty()) {
                account.setHasOutboxProblem(true);
                dbAccountRepository.update(account);
            }

            dbMessageRepository.resetSendAttemptsForAccount(account)
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    .subscribe(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            IntentUtil.cmdSendOutcoming(getActivity());
                            stopRefreshing();
                        }
                    });
        } else {
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            syncMessages(firstVisiblePosition, lastVisiblePosition);
            dbFolderRepository.getOriginalFoldersFlowable(folder)
                    .take(1)
                    .toObservable()
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) {
                            return Observable.fromIterable((List<Folder>) o);
                        }
                    })
                    .flatMap(new Function<Folder, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Folder folder) throws Exception {
                            return imapGateway.getNewMessages(folder);
                        }
                    })
                    .toList()
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                            syncMessages(firstVisiblePosition, lastVisiblePosition);
                            stopRefreshing();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e(throwable);
                            stopRefreshing();
                        }
                    });
        }
    }

    @Deprecated
    public void loadNewRemoteMessages(Folder folder) {

        if (folder.getFolderType() != 5) {
            Disposable disposable = dbFolderRepository.getOriginalFoldersFlowable(folder)
                    .take(1)
                    .toObservable()
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) {
                            return Observable.fromIterable((List<Folder>) o);
                        }
                    })
                    .flatMap(new Function<Folder, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Folder folder) throws Exception {
                            return imapGateway.getNewMessages(folder);
                        }
                    })
                    .toList()
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .observeOn(rx2Scheduler.getMainThreadScheduler())
                    .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                                   int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                                   syncMessages(firstVisiblePosition, lastVisiblePosition);
                                   hideCenterProgressBar();
                                   hideFooter();
                                   endlessScrollListener.resetLoadingState();
                               }
                           },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.e(throwable);
                                    hideCenterProgressBar();
                                }
                            });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Null check because this can be called from an async callback when no swipe layout is bound.
     */
    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void resetPosition() {
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    public LettersAdapter getAdapter() {
        return lettersAdapter;
    }

    /**
     * The checkbox state is not read. Each call toggles the FLAGGED flag of the single letter
     * through markMessages, and also ends selection mode.
     */
    @Override
    public void check(boolean isChecked, Letter letter) {
        markMessages(Collections.singletonList(letter), Flags.Flag.FLAGGED);
    }

    public void clearList() {
        lettersAdapter.clearData();
    }

    /**
     * STUB_FOLDER is compared by reference. When the stub is current, the list is emptied; for any
     * other folder it only scrolls back to the top.
     */
    public void resetOrClearList() {
        if (currentMailboxInfoRepository.getCurrentFolder() == ICurrentMailboxInfoRepository.STUB_FOLDER) {
            clearList();
        } else {
            resetPosition();
        }
    }


    /**
     * Loads message bodies for the visible rows so that they are stored locally. The layout
     * manager returns -1 when no row is visible, and in that case nothing is done. The loop also
     * stops at the adapter size. Example: a range 3 to 7 in a list of 6 letters syncs positions 3,
     * 4 and 5.
     */
    private void syncMessages(int firstVisiblePosition, int lastVisiblePosition) {
        Log.d("syncMessages first:%d end:%d", firstVisiblePosition, lastVisiblePosition);
        if (firstVisiblePosition != -1 && lastVisiblePosition != -1) {
            List<Letter> allLetters = lettersAdapter.getLetterList();
            List<Letter> newLetters = new ArrayList<>();
            for (int i = firstVisiblePosition; i <= lastVisiblePosition && i >= 0 && i < lettersAdapter.getLettersCount(); i++) {
                Letter letter = allLetters.get(i);
                newLetters.add(letter);
            }

            // Each call replaces the previous sync, so fast scrolling does not stack body loads
            // for rows that have left the screen.
            if (messageUpdateDisposable != null) {
                messageUpdateDisposable.dispose();
            }

            messageUpdateDisposable = Observable.fromIterable(newLetters)
                    .subscribeOn(rx2Scheduler.getIOScheduler())
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            final Letter letter = (Letter) o;
                            Message message = letter.getMessage();
                            // The RxJava 1 gateway result is converted to RxJava 2. Each state is
                            // paired with its letter, and each letter's load retries on its own. A
                            // failure after the retries still ends the whole range through the
                            // error handler.
                            return hu.akarnokd.rxjava.interop.RxJavaInterop.toV2Observable(imapGateway.loadMessageBody(message))
                                    .map(new Function() {
                                        @Override
                                        public Object apply(Object msgState) throws Exception {
                                            return new MessageSyncResponse((MsgState) msgState, letter);
                                        }
                                    })
                                    .retry(RETRY_COUNT);
                        }
                    })
                    .filter(new io.reactivex.functions.Predicate() {
                        @Override
                        public boolean test(Object o) throws Exception {
                            // IDLE responses are dropped. Only letters whose load reports another
                            // state have their message saved to the database.
                            return !MsgState.IDLE.equals(((MessageSyncResponse) o).getState());
                        }
                    })
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) {
                            MessageSyncResponse response = (MessageSyncResponse) o;
                            return response.getLetter();
                        }
                    })
                    .doOnNext(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            dbMessageRepository.update(((Letter) o).getMessage());
                        }
                    }).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            //we not use our result
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.e(throwable);
                        }
                    });
            compositeDisposable.add(messageUpdateDisposable);
        }
    }

    /**
     * Smart mode disables and fades the move button and passes the state to the adapter. Turning
     * it off restores the button.
     */
    public void setSmartMode(boolean state) {
        moveBtn.setEnabled(!state);
        moveBtn.setAlpha(state ? TRANSPARENT : OPAQUE);
        lettersAdapter.setSmartMode(state);
    }

    @Override
    protected void initDiComponent() {
        LettersFrComponent.Needs needs = getActComponent(LettersFrComponent.Needs.class);
        component = DaggerLettersFrComponent.builder()
                .needs(needs)
                .build();
        component.inject(this);
    }

    /**
     * Reverses showCancelActionPopup. The popup's bottom margin goes back to 10dp and it fades out
     * to GONE, and the compose button goes back to 20dp on all sides. Density comes from the
     * application context, so this works without using this fragment's resources.
     */
    public void hideCancelDeletionPopup() {
        int px2 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20,
                App.getContext().getResources().getDisplayMetrics()
        );
        int px3 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                App.getContext().getResources().getDisplayMetrics()
        );
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) cancelDelitionLayout.getLayoutParams();
        relParams.setMargins(0, 0, 0, px3);
        cancelDelitionLayout.setLayoutParams(relParams);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        cancelDelitionLayout.setAnimation(animation);
        cancelDelitionLayout.setVisibility(View.GONE);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatButton.getLayoutParams();
        params.setMargins(px2, px2, px2, px2);
        floatButton.setLayoutParams(params);
    }
}
