/*
 * Runs the mail app's side drawer. It shows the current account's name and email, a list of
 * accounts and a list of folders, and lets the user pick one or reach the settings screens. Field
 * injection fills the repositories first, and the hand-built presenter is then made from them.
 * While the fragment is started, the presenter pushes data back through updateCurrentAccountUI,
 * updateAccounts and updateFolders. Each selection or refresh runs an RxJava chain on the IO
 * scheduler, stores the chosen account or folder as current, and then tells the host activity on
 * the main thread.
 */
package com.bravenix.mail.drawer.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.bravenix.mail.R;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.main.DaggerSidePanelComponent;
import com.bravenix.mail.di.main.SidePanelComponent;
import com.bravenix.mail.domain.sidemenu.SMAccountMapper;
import com.bravenix.mail.domain.sidemenu.SMFolderMapper;
import com.bravenix.mail.domain.sidemenu.SideMenuInteractor;
import com.bravenix.mail.domain.sidemenu.SideMenuInteractorHelper;
import com.bravenix.mail.fragments.DiReadyFragment;
import com.bravenix.mail.fragments.dialogs.AccountOutcomingProblemDialog;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.presentation.sidemenu.presenter.SMAccountUIMapper;
import com.bravenix.mail.presentation.sidemenu.presenter.SMFolderUIMapper;
import com.bravenix.mail.presentation.sidemenu.presenter.SideMenuPresenter;
import com.bravenix.mail.presentation.sidemenu.uimodel.CurrentAccountInfoUI;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMAccountUI;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMFolderUI;
import com.bravenix.mail.presentation.sidemenu.view.ISideMenuView;
import com.bravenix.mail.presentation.sidemenu.view.SMAccountsAdapter;
import com.bravenix.mail.presentation.sidemenu.view.SMFoldersAdapter;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.smart.ISmartRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class MainSidePanelFragment extends DiReadyFragment
        implements
        HasComponent<SidePanelComponent>,
        AccountOutcomingProblemDialog.OnNegativeBtnClickListener, ISideMenuView {

    /**
     * Tag under which findInstance and showInstance look up and add the fragment in the
     * FragmentManager.
     */
    public static final String TAG_FRAGMENT = "sideFragment";

    @BindView(R.id.fr_main_side_panel_email)
    TextView accountEmailTV;

    @BindView(R.id.fr_main_side_panel_accounts)
    ListView accountListView;

    @BindView(R.id.fr_main_side_panel_profile_name)
    TextView accountNameTV;

    @Inject
    ICurrentMailboxInfoRepository currentMailboxInfoRepository;

    @Inject
    IDBAccountRepository dbAccountRepository;

    @Inject
    IDBFolderRepository dbFolderRepository;

    @Inject
    IDBMessageRepository dbMessageRepository;

    @BindView(R.id.fr_main_side_panel_folders)
    ListView folderListView;

    @BindView(R.id.fr_main_side_panel_folder_settings)
    View manageFoldersBtn;

    @Inject
    IImapGateway imapGateway;

    @Inject
    ISmartRepository smartRepository;

    /**
     * Not injected: initDiComponent builds it by hand from injected fields, so it stays null until
     * that method has run.
     */
    SideMenuPresenter presenter;

    @Inject
    IResourceInteractor resourceInteractor;

    @Inject
    IRx2Scheduler rx2Scheduler;

    /**
     * The host activity, set in onAttach and cleared in onDetach. Every use null-checks it because
     * Rx results can arrive after the fragment has detached.
     */
    private OnSidePanelFragmentInteractionListener mListener;

    @BindView(R.id.fr_folders_list_swipe_to_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private Unbinder unbinder;
    private SidePanelComponent component;

    /**
     * Created once per fragment instance and reattached to new list views in onCreateView; the
     * presenter refills them through updateAccounts and updateFolders.
     */
    private final SMAccountsAdapter accountsAdapter = new SMAccountsAdapter();
    private final SMFoldersAdapter foldersAdapter = new SMFoldersAdapter();

    /**
     * Returns null when no fragment carries TAG_FRAGMENT.
     */
    public static MainSidePanelFragment findInstance(@NonNull FragmentManager fm) {
        return (MainSidePanelFragment) fm.findFragmentByTag(TAG_FRAGMENT);
    }

    /**
     * An existing instance is removed and the removal executed at once, so the following add of
     * that same instance under the same tag does not clash with a still-pending removal.
     * commitAllowingStateLoss lets this run after the activity has saved its state.
     */
    public static MainSidePanelFragment showInstance(@NonNull FragmentManager fm,
            @IdRes int resContainer) {
        MainSidePanelFragment fragment = findInstance(fm);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fm.executePendingTransactions();
        } else {
            fragment = new MainSidePanelFragment();
        }
        fm.beginTransaction()
                .add(resContainer, fragment, TAG_FRAGMENT)
                .commitAllowingStateLoss();
        return fragment;
    }

    @Override
    protected void initDiComponent() {
        // Dependencies supplied by the host activity's component, which the side panel component
        // is built on.
        SidePanelComponent.Needs actComponent = getActComponent(SidePanelComponent.Needs.class);
        component = DaggerSidePanelComponent.builder()
                .needs(actComponent)
                .build();
        // Injection must come before the presenter is built, because the constructor below reads
        // the injected repositories and scheduler; reversing the order would hand it nulls.
        component.inject(this);

        presenter = new SideMenuPresenter(
                new SideMenuInteractor(currentMailboxInfoRepository, dbAccountRepository,
                        dbFolderRepository, new SideMenuInteractorHelper(smartRepository),
                        new SMAccountMapper(), new SMFolderMapper()),
                rx2Scheduler,
                new SMAccountUIMapper(resourceInteractor), new SMFolderUIMapper(resourceInteractor));

    }

    @Override
    public SidePanelComponent getComponent() {
        return component;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails when the host does not implement the listener; it is rethrown as
        // IllegalStateException naming the activity.
        try {
            mListener = (OnSidePanelFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new IllegalStateException(activity.toString()
                    + " must implement OnSidePanelFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_main_side_panel, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A non-selectable spacer header one quarter_margin tall. Because it is a header it shifts
        // list positions by one, which onSelectAccount undoes with getHeaderViewsCount.
        View accountHeader = new View(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            getActivity().getResources().getDimensionPixelSize(R.dimen.quarter_margin));
        accountHeader.setLayoutParams(layoutParams);
        ImageView addAccount = new ImageView(getActivity());
        addAccount.setId(R.id.add_new_account_image_view);
        addAccount.setImageResource(R.drawable.ic_menu_add_account_sm);
        // The add-account image sits as a footer below the accounts and handles its own click
        // through addAccount.
        addAccount.setOnClickListener(v -> addAccount());
        accountListView.addHeaderView(accountHeader, null, false);
        accountListView.addFooterView(addAccount);
        accountListView.setAdapter(accountsAdapter);

        View initAlignementView = new View(getActivity());
        initAlignementView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getActivity().getResources().getDimensionPixelSize(R.dimen.quarter_margin)));

        // Same spacer for the folder list, giving the same position offset that onSelectFolder
        // corrects.
        folderListView.addHeaderView(initAlignementView, null, false);
        folderListView.setAdapter(foldersAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.nc_orange);
        // The spinner started by the pull gesture is stopped by hideProgressBar on both the
        // success and the error path of onRefresh.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is attached only between onStart and onStop, so view updates stop while
        // the fragment is not visible.
        presenter.onAttach(this);
    }

    @Override
    public void onStop() {
        presenter.onDetach();
        super.onStop();
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    /**
     * Called from the outbox-problem dialog. firstElement takes only the account current at this
     * moment, so the reset runs once rather than for each later account change.
     */
    @Override
    public void onNegativeBtnClick() {
        currentMailboxInfoRepository
                .getCurrentAccountFlowable()
                .firstElement()
                .flatMapCompletable(dbMessageRepository::resetSendAttemptsForAccount)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe();
    }

    private void addAccount() {
        if (mListener != null) {
            mListener.onSidePanelCreateAccount(true);
        }
    }

    @OnItemClick(R.id.fr_main_side_panel_accounts)
    void onSelectAccount(AdapterView<?> parent, int position) {
        // List positions include the spacer header. For example, the first account row is at
        // position 1 and the header count is 1, giving adapter index 0.
        SMAccountUI account = accountsAdapter.getItem(position - accountListView.getHeaderViewsCount());
        // Loads the full Account by id and makes it current on the IO thread before the listener
        // is told on the main thread. If no account matches, the Maybe completes empty and neither
        // callback runs.
        dbAccountRepository
                .getAccountByIdMaybe(account.getId())
                .doOnSuccess(currentMailboxInfoRepository::setCurrentAccount)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(
                        account1 -> {
                            if (mListener != null) {
                                mListener.onSidePanelSelectAccount(account1);
                            }
                            if (account1.isHasOutboxProblem()) {
                                // This fragment is passed as the dialog's listener, so the
                                // dialog's negative button leads back to onNegativeBtnClick.
                                AccountOutcomingProblemDialog.show(
                                        getActivity().getSupportFragmentManager(),
                                        MainSidePanelFragment.this);
                            }
                        },
                        Log::e
                );
    }

    @OnItemClick(R.id.fr_main_side_panel_folders)
    void onSelectFolder(AdapterView<?> parent, int position) {
        // Same header offset as for accounts.
        SMFolderUI folder = foldersAdapter.getItem(position - folderListView.getHeaderViewsCount());
        // The folder is stored as current before the listener is notified, so the host reads the
        // new folder when handling onSidePanelSelectFolder.
        dbFolderRepository
                .getFolderById(folder.getId())
                .doOnSuccess(currentMailboxInfoRepository::setCurrentFolder)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(
                        folder1 -> {
                            if (mListener != null) {
                                mListener.onSidePanelSelectFolder();
                            }
                        }, Log::e);
    }

    @OnClick(R.id.fr_main_side_panel_settings)
    void openAccountSettings() {
        if (mListener != null) {
            mListener.onSidePanelOpenAccountSettings();
        }
    }

    @OnClick(R.id.fr_main_side_panel_folder_settings)
    void openFolderSettings() {
        if (mListener != null) {
            mListener.onSidePanelOpenFolderSettings();
        }
    }

    @OnClick(R.id.fr_main_side_panel_info)
    void openAboutScreen() {
        if (mListener != null) {
            mListener.onSidePanelOpenAboutScreen();
        }
    }

    @Override
    public void onDestroyView() {
        // The ButterKnife unbinder sets the bound views back to null, which is why hideProgressBar
        // checks swipeRefreshLayout before use.
        unbinder.unbind();
        super.onDestroyView();
    }

    final void onRefresh() {
        // If there is no current account, the Maybe is empty and flatMapCompletable completes
        // without syncing, so the spinner is still hidden.
        currentMailboxInfoRepository.getCurrentAccountFlowable()
                .firstElement()
                .flatMapCompletable(this::syncFolders)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(
                        this::hideProgressBar,
                        throwable -> {
                            Log.e(throwable);
                            hideProgressBar();
                        }
                );
    }

    @NonNull
    final  Completable syncFolders(Account current) {
        // A smart account gathers several real accounts, so its refresh fetches folders for every
        // stored account instead of one.
        if (smartRepository.isSmartAccount(current.getId())) { //sync all accounts folders
            // Each account becomes a Completable for its folder fetch, and the list of them is
            // merged. Merge completes once all have finished and fails with the first error, which
            // onRefresh logs before hiding the spinner. With no accounts it completes at once.
            return dbAccountRepository.getAllAccountListSingle()
                    .flatMapObservable(Observable::fromIterable)
                    .map(account -> imapGateway.getFolders(account).ignoreElement())
                    .toList()
                    .flatMapCompletable(Completable::merge);
        } else {        //sync only current account folders
            // ignoreElement drops the fetched folder list; the caller only needs to know when the
            // fetch ended or failed.
            return imapGateway.getFolders(current).ignoreElement();
        }
    }

    /**
     * Serves as both the completion callback and the error path of onRefresh, and may run after
     * the view is gone.
     */
    public void hideProgressBar() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateCurrentAccountUI(CurrentAccountInfoUI currentAccountInfoUI) {
        accountNameTV.setText(currentAccountInfoUI.getName());
        accountEmailTV.setText(currentAccountInfoUI.getEmail());
        // Whether folder management is allowed is decided by the presenter's UI model, not here.
        manageFoldersBtn.setEnabled(currentAccountInfoUI.isEnableFolderManagerButton());
    }

    @Override
    public void updateAccounts(List<SMAccountUI> accounts) {
        accountsAdapter.update(accounts);
    }

    @Override
    public void updateFolders(List<SMFolderUI> folders) {
        foldersAdapter.update(folders);
    }

    @Deprecated
    public interface OnSidePanelFragmentInteractionListener {
        /**
         * addAccount always passes true.
         */
        void onSidePanelCreateAccount(boolean createNewAccount);

        void onSidePanelSelectAccount(Account account);

        void onSidePanelSelectFolder();

        void onSidePanelOpenAccountSettings();

        void onSidePanelOpenFolderSettings();

        void onSidePanelOpenAboutScreen();
    }
}
