/*
 * Shows the current account's folders in a list and lets the user rename, move, delete and create
 * them, changing both the local folder store and the IMAP server. Lifecycle callbacks build the
 * list: onActivityCreated creates the adapter and fills it, and onResume reloads it, subscribes to
 * item clicks and attaches the presenter. Clicks drive a check mode, in which the selected count
 * decides which bottom-toolbar buttons are enabled. Rename and delete go through the presenter,
 * while move and create call the folder repository and IMAP gateway directly and then resync with
 * syncFolders.
 */
package com.bravenix.mail.presentation.folders.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravenix.mail.R;
import com.bravenix.mail.adapter.FolderMngAdapter;
import com.bravenix.mail.bus.events.folder_mng.ChangeCheckModeEvent;
import com.bravenix.mail.bus.events.folder_mng.ChangeSelectCountEvent;
import com.bravenix.mail.bus.events.folder_mng.ShowItemsEvent;
import com.bravenix.mail.di.HasComponent;
import com.bravenix.mail.di.folder_mng.FolderMngFrComponent;
import com.bravenix.mail.di.rx.OperSched;
import com.bravenix.mail.di.rx.SqlSched;
import com.bravenix.mail.domain.folders.FoldersInteractor;
import com.bravenix.mail.fragments.DiReadyFragment;
import com.bravenix.mail.fragments.dialogs.MoveDialog;
import com.bravenix.mail.fragments.dialogs.RenameFolderDialog;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.presentation.folders.presenter.FoldersPresenter;
import com.bravenix.mail.presentation.folders.presenter.IFoldersPresenter;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.email.MailBoxType;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx.RxSchedulerManager;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

public class FolderMngFragment extends DiReadyFragment implements HasComponent<FolderMngFrComponent>, IFoldersView {

    /**
     * Extra key read from the result intent of MoveDialog; its value is the full name of the
     * chosen destination folder.
     */
    private static final String SELECTED_FOLDER_FULL_NAME_KEY = "selectedFolderFullName";

    @Inject
    @SqlSched
    RxSchedulerManager sqlSchedulerManager;

    @Inject
    @OperSched
    RxSchedulerManager rxSchedulerManager;

    @Inject
    IResourceInteractor resourceInteractor;

    @Inject
    IRxScheduler rxScheduler;

    @Inject
    IRx2Scheduler rx2Scheduler;

    @Inject
    IImapGateway imapGateway;

    @Inject
    IDBAccountRepository accountRepository;

    @Inject
    IDBFolderRepository dbFolderRepository;

    @Inject
    ICurrentMailboxInfoRepository accountInfoRepository;

    @Inject
    ICurrentMailboxInfoRepository currentMailboxInfoRepository;

    /**
     * Created in initDiComponent and exposed through getComponent for children that need this
     * scope.
     */
    private FolderMngFrComponent component;

    /**
     * Created in onActivityCreated, which the fragment lifecycle runs before onResume, so the
     * click subscriptions in onResume can rely on it.
     */
    private FolderMngAdapter foldersAdapter;

    @BindView(R.id.fr_folder_mng_list)
    RecyclerView recyclerView;

    @BindView(R.id.fr_folder_mng_bottom_toolbar)
    LinearLayout bottomToolbar;

    @BindView(R.id.fr_folder_mng_rename)
    ImageButton renameFolder;

    @BindView(R.id.fr_folder_mng_move)
    ImageButton moveSelectedFolders;

    @BindView(R.id.fr_folder_mng_delete)
    ImageButton deleteSelectedFolders;

    @BindView(R.id.fr_folder_mng_bot_shadow)
    View bottomToolbarShadow;

    private Unbinder unbinder;

    /**
     * Starts as STUB so calls made before initDiComponent don't hit a null presenter.
     */
    private IFoldersPresenter foldersPresenter = IFoldersPresenter.STUB;

    /**
     * Click subscriptions, added in onResume and cleared in onPause so each resume adds exactly
     * one pair.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Pending IMAP syncs, cleared in onDestroyView because their callbacks touch bound views.
     */
    private final CompositeDisposable syncDisposables = new CompositeDisposable();

    private static final int SELECT_NOTHING = 0;
    private static final int SELECT_SINGLE = 1;

    @Override
    protected void initDiComponent() {
        // Injection must finish before the presenter is built, because the interactor takes the
        // injected repositories and gateway.
        component = getActComponent(FolderMngFrComponent.Pluser.class).plus();
        component.inject(this);

        foldersPresenter = new FoldersPresenter(new FoldersInteractor(
                accountInfoRepository, accountRepository, dbFolderRepository, imapGateway
        ), rx2Scheduler, resourceInteractor);
    }

    @Override
    public FolderMngFrComponent getComponent() {
        return component;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_folder_mng, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        accountInfoRepository.getCurrentAccount();
        updateList();
        // Clicks only select items while check mode is on; long clicks toggle the mode.
        subscriptions.add(foldersAdapter.getOnClickSubject()
                .subscribe(position -> onItemClick(position))
        );
        subscriptions.add(foldersAdapter.getOnLongClickSubject()
                .subscribe(position -> onItemLongClick(position))
        );

        // Attached after the list and click handlers are in place, and detached first in onPause.
        foldersPresenter.onAttach(this);
    }

    @Override
    public void onPause() {
        foldersPresenter.onDetach();
        subscriptions.clear();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cleared before unbind, because a sync that errors later would call selectModeSwitch on
        // toolbar views that are already unbound.
        syncDisposables.clear();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        foldersAdapter = new FolderMngAdapter(getContext());
        recyclerView.setAdapter(foldersAdapter);
        Account currentAccount = accountInfoRepository.getCurrentAccount();

        // This first load is sorted by the folders' natural order and keeps every type; updateList
        // from onResume then replaces it with an unsorted list without type 5, and whichever
        // finishes last is what the adapter shows.
        dbFolderRepository.getFoldersByAccountIdSingle(currentAccount.getId())
                .toObservable()
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .flatMap(Observable::fromIterable)
                .toSortedList()
                .subscribe(foldersAdapter::update);
    }

    @OnClick(R.id.fr_folder_mng_rename)
    void renameFolder() {
        // showRenameDialog reads get(0) of the selection, so the presenter is told only when
        // exactly one folder is checked.
        if (foldersAdapter.getSelectedItems().size() == 1) {

            foldersPresenter.onRenameClicked();
        }
    }

    @OnClick(R.id.fr_folder_mng_move)
    void moveFolders() {
        List<Folder> selectedItems = foldersAdapter.getSelectedItems();
        // The dialog is given this fragment as its target; the chosen destination comes back
        // through onActivityResult with MOVE_REQUEST_CODE.
        MoveDialog.show(getActivity().getSupportFragmentManager(), this, selectedItems);
    }

    @OnClick(R.id.fr_folder_mng_delete)
    void deleteFolders() {

        foldersPresenter.onRemoveClicked(foldersAdapter.getSelectedItems());
        // Toggles check mode after removal, which leaves check mode and clears the selection when
        // the delete button was pressed from it.
        selectModeSwitch();
    }

    /**
     * Flips check mode, tells subscribers through ChangeCheckModeEvent, clears every check and
     * shows or hides the toolbar. All three action buttons end disabled, so after entering the
     * mode nothing can be renamed, moved or deleted until onItemClick selects something.
     */
    public void selectModeSwitch() {
        boolean isCheckMode = !foldersAdapter.isCheckMode();

        EventBus.getDefault()
                .post(new ChangeCheckModeEvent(isCheckMode));

        foldersAdapter.setCheckMode(isCheckMode);
        foldersAdapter.clearChecked();
        bottomToolbar.setVisibility(isCheckMode ? View.VISIBLE : View.GONE);
        bottomToolbarShadow.setVisibility(isCheckMode ? View.VISIBLE : View.GONE);

        switchIcon(deleteSelectedFolders, false);
        switchIcon(moveSelectedFolders, false);
        switchIcon(renameFolder, false);

        foldersAdapter.notifyDataSetChanged();

        renameFolder.setEnabled(false);
        moveSelectedFolders.setEnabled(false);
        deleteSelectedFolders.setEnabled(false);
    }

    /**
     * The position is ignored: a long click on any row toggles the mode, so a long click while in
     * check mode leaves it; returning true marks the long click as handled.
     */
    boolean onItemLongClick(int position) {
        selectModeSwitch();
        return true;
    }

    /**
     * Toggles the clicked folder's check, publishes the new selection count and re-enables buttons
     * by that count; outside check mode a click does nothing.
     */
    void onItemClick(int position) {
        if (foldersAdapter.isCheckMode()) {
            foldersAdapter.checkItem(foldersAdapter.getItem(position));
            EventBus.getDefault()
                    .post(new ChangeSelectCountEvent(foldersAdapter.getSelectedItems().size()));

            switch (foldersAdapter.getSelectedItems().size()) {
                case SELECT_NOTHING:
                    switchIcon(renameFolder, false);
                    switchIcon(moveSelectedFolders, false);
                    switchIcon(deleteSelectedFolders, false);
                    break;
                case SELECT_SINGLE:
                    switchIcon(renameFolder, true);
                    switchIcon(moveSelectedFolders, true);
                    // With one folder selected, delete becomes enabled only when the store reports
                    // that folder has no children; the lookup runs on the IO scheduler and the
                    // button is switched on the main thread.
                    Single.fromCallable(() -> foldersAdapter.getSelectedItems()
                            .get(0)
                            .getId())
                            .flatMap(id -> dbFolderRepository.hasChildren(id))
                            .subscribeOn(rx2Scheduler.getIOScheduler())
                            .observeOn(rx2Scheduler.getMainThreadScheduler())
                            .subscribe(hasChildren -> switchIcon(deleteSelectedFolders, !hasChildren));
                    break;
                default:
                    switchIcon(renameFolder, false);
                    switchIcon(moveSelectedFolders, false);
                    // deletion is allowed only when none of the selected folders has children
                    Observable.fromIterable(foldersAdapter.getSelectedItems())
                            .flatMap(folder -> dbFolderRepository.hasChildren(folder.getId())
                                    .toObservable())
                            .filter(selected -> selected)
                            .toList()
                            .map(List::isEmpty)
                            .subscribeOn(rx2Scheduler.getIOScheduler())
                            .observeOn(rx2Scheduler.getMainThreadScheduler())
                            .subscribe(empty -> switchIcon(deleteSelectedFolders, empty));
                    break;
            }
            foldersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Disabled buttons are drawn at alpha 127 out of 255, roughly half opacity, so their state
     * shows as well as their clickability.
     */
    private void switchIcon(ImageButton imageButton, boolean toActive) {
        imageButton.setEnabled(toActive);
        imageButton.getDrawable()
                .setAlpha(toActive ? 255 : 127);
    }

    public void renameFolder(Folder folder, String folderName) {

        foldersPresenter.onRenameApproved(folder, folderName);
    }

    /**
     * The new folder is added to the adapter before the server call, with its name and full name
     * both set to folderName. On success syncFolders refreshes from the server; on failure only
     * the error is logged.
     */
    public void createFolder(String folderName) {
        Account currentAccount = accountInfoRepository.getCurrentAccount();
        Folder folder = new Folder();
        folder.setName(folderName);
        folder.setFullName(folderName);
        foldersAdapter.addItem(folder);
        imapGateway.createFolder(currentAccount, folderName)
                .subscribeOn(rxScheduler.getIOScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler())
                .subscribe(() -> syncFolders(), throwable -> Log.e(throwable));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and cancelled results; the moved folders are those still
        // checked in the adapter.
        if (requestCode == MoveDialog.MOVE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String newFolder = data.getExtras()
                    .getString(SELECTED_FOLDER_FULL_NAME_KEY);
            Account currentAccount = accountInfoRepository.getCurrentAccount();

            if ((newFolder != null)) {
                EventBus.getDefault()
                        .post(new ShowItemsEvent());
                // Each selected folder is moved by its own chain, so a failure for one does not
                // stop the others and syncFolders runs once per successful move.
                for (int selectedFolderIndex = 0; selectedFolderIndex < foldersAdapter.getSelectedItems()
                        .size(); selectedFolderIndex++) {
                    Folder selectedFolder = foldersAdapter.getSelectedItems()
                            .get(selectedFolderIndex);
                    // Yandex mailboxes use "|" as the folder hierarchy delimiter
                    String newFullName = newFolder + ((MailUtility.getMailType(currentAccount.getEmail(), currentAccount.getAccountType())
                            .equals(MailBoxType.YANDEX)) ? "|" : "/") + selectedFolder.getName();
                    String oldFullName = selectedFolder.getFullName();

                    long oldParentId = selectedFolder.getParentFolderId();

                    // If either lookup finds nothing, zip completes without a value, so neither
                    // the local update nor the server rename happens for that folder. When both
                    // are found, the store gets the new parent id and full name before the server
                    // is asked to rename.
                    Maybe.zip(dbFolderRepository.getFolderById(selectedFolder.getId())
                            , dbFolderRepository.getFolder(currentAccount.getId(), newFolder), (folder, parentFolder) -> {
                                folder.setParentFolderId(parentFolder.getId());
                                folder.setFullName(newFullName);
                                dbFolderRepository.update(folder);
                                return folder;
                            })
                            // on a failed server rename the local changes are rolled back
                            .flatMap(folder ->
                                            imapGateway.renameFolder(currentAccount, oldFullName, newFullName)
                                                    .doOnError(throwable -> folder.setFullName(oldFullName))
                                                    .doOnError(throwable -> folder.setParentFolderId(oldParentId))
                                                    .doOnError(throwable -> dbFolderRepository.update(folder))
                                                    .toMaybe()
                            )
                            .subscribeOn(rx2Scheduler.getIOScheduler())
                            .observeOn(rx2Scheduler.getMainThreadScheduler())
                            .subscribe(zippedFolder -> syncFolders(), throwable -> Log.e(throwable));
                }
            }
        }
    }

    /**
     * Gets the folder list from the server, copies the unread count of the type-4 folder into the
     * stored account, then reloads the list from the local store. On error it toggles check mode
     * instead of reloading.
     */
    @Override
    @Deprecated
    public void syncFolders() {
        Account currentAccount = accountInfoRepository.getCurrentAccount();

        syncDisposables.add(imapGateway.getFolders(currentAccount)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(folders -> {
                    // Only the first folder of type 4 is used; without one, the account is not
                    // updated but the list is still reloaded.
                    for (Folder folder : folders) {
                        // the account's unread count is taken from the folder of type 4
                        if (folder.getFolderType() == 4) {
                            currentAccount.setUnreadMessageCount(folder.getUnreadMessageCount());
                            accountRepository.update(currentAccount);
                            break;
                        }
                    }
                    updateList();
                }, error -> {
                    selectModeSwitch();
                }));
    }

    private void updateList() {
        Account currentAccount = accountInfoRepository.getCurrentAccount();

        // observeOn comes before toObservable, so the flattening and filtering run on the main
        // thread after the store query on the IO scheduler.
        dbFolderRepository.getFoldersByAccountIdSingle(currentAccount.getId())
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .toObservable()
                .flatMap(Observable::fromIterable)
                // folders of type 5 are not listed
                .filter(folder -> folder.getFolderType() != 5)
                .toList()
                .subscribe(list -> foldersAdapter.update(list), Log::e);
    }

    /**
     * Reads the adapter's flag, so it must not be called before onActivityCreated has created the
     * adapter.
     */
    public boolean isCheckMode() {
        return foldersAdapter.isCheckMode();
    }


    @Override
    public void showRenameDialog() {
        // Uses the first checked folder, so it needs at least one folder selected.
        RenameFolderDialog.show(getActivity().getSupportFragmentManager(),
                this,
                foldersAdapter.getSelectedItems()
                .get(0), currentMailboxInfoRepository, dbFolderRepository, rx2Scheduler);
    }

    @Override
    public void onUpdateFolders(List<Folder> folderList) {
        // Replaces the adapter's contents with the list the presenter supplies.
        foldersAdapter.update(folderList);
    }

    @Override
    public void showToast(String message, int duration) {
        Toast.makeText(getContext(), message, duration)
                .show();
    }
}
