/*
 * Shows a dialog listing the current account's folders as move targets and hands the chosen folder
 * back to the fragment that opened it. A static show method stores the folders being moved and the
 * target fragment, and commits the dialog. onCreate then loads the account's folders on the IO
 * scheduler, drops those of type 5 and the ones being moved, sorts them, and fills the adapter on
 * the main thread. A tap on a row reports the folder's name and full name to the target fragment's
 * onActivityResult and closes the dialog.
 */
package com.bravenix.mail.fragments.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.adapter.SideMenuFolderAdapter;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MoveDialog extends NcDialogFragment {

    /**
     * Request code passed to setTargetFragment and returned with the result, so the target
     * fragment can tell this dialog's answer apart from others.
     */
    public static final int MOVE_REQUEST_CODE = 143;

    private ListView folderListView;

    private IRx2Scheduler rx2Scheduler;
    private ICurrentMailboxInfoRepository currentMailboxInfoRepository;
    private IDBFolderRepository dbFolderRepository;

    private SideMenuFolderAdapter folderAdapter;
    /**
     * Replaced by show() before the dialog is committed, so onCreate's filter sees the caller's
     * list rather than this empty one.
     */
    private List<Folder> foldersForMoving = new ArrayList<>();

    public static MoveDialog show(FragmentManager fragmentManager, Fragment fragment, List<Folder> folders) {
        MoveDialog moveDialog = new MoveDialog();
        moveDialog.foldersForMoving = folders;
        // The target fragment and code are what the item click later uses to deliver the result;
        // without a target, getTargetFragment() in that handler would be null.
        moveDialog.setTargetFragment(fragment, MOVE_REQUEST_CODE);
        moveDialog.show(fragmentManager.beginTransaction(), "MoveDialog");

        return moveDialog;
    }

    public static MoveDialog show(FragmentManager fragmentManager, Fragment fragment, Folder folder) {
        // A single folder is wrapped in a one-element list so both entry points share the same
        // filtering path.
        return show(fragmentManager, fragment, Collections.singletonList(folder));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.currentMailboxInfoRepository = App.getInstance().getAppComponent().getCurrentMailboxInfoRepository();
        this.dbFolderRepository = App.getInstance().getAppComponent().getDBFolderRepository();
        this.rx2Scheduler = App.getInstance().getAppComponent().getRx2Scheduler();

        // The outbox flag is read from the current account each time the adapter asks, not
        // captured once at creation.
        folderAdapter = new SideMenuFolderAdapter(getActivity()) {
            @Override
            public boolean isHasOutboxProblem() {
                return currentMailboxInfoRepository.getCurrentAccount().isHasOutboxProblem();
            }
        };

        Account account = currentMailboxInfoRepository.getCurrentAccount();
        // The adapter starts empty and is filled only when this asynchronous query completes.
        // toSortedList() uses the items' natural order, so Folder must be Comparable or the sort
        // fails.
        dbFolderRepository.getFoldersByAccountIdSingle(account.getId())
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .toObservable()
                .flatMap(Observable::fromIterable)
                .filter(folder -> folder.getFolderType() != 5)
                .toSortedList()
                .map(folders -> removeSelfFromCacheFoldersList(folders, foldersForMoving))
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(folders -> {
                    folderAdapter.update(folders);
                    // Set only on the first load; updateFoldersList leaves it as already set.
                    folderAdapter.fromMoveDialog = true;
                });
    }

    // Returns the cached folders without those being moved, matched by full name
    private List<Folder> removeSelfFromCacheFoldersList(
            List<Folder> cacheFoldersList, List<Folder> foldersForMoving) {
        LinkedList<Folder> result;

        result = new LinkedList<>();
        // Folders are matched by full name, not by object identity, so a cached copy of a moved
        // folder is still removed. For example, moving one folder with full name "A/B" out of
        // cached "A", "A/B", "C" leaves "A" and "C".
        ArrayList<String> foldersToMoveFullNames = new ArrayList<String>();
        for (Folder folder : foldersForMoving) {
            foldersToMoveFullNames.add(folder.getFullName());
        }

        for (Folder folder : cacheFoldersList) {
            if (!foldersToMoveFullNames.contains(folder.getFullName())) {
                result.add(folder);
            }
        }

        return result;
    }

    private TextView currentAccountEmail;
    private ImageButton addFolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_move, null);

        currentAccountEmail = (TextView) view.findViewById(R.id.current_account_email);
        Account account = currentMailboxInfoRepository.getCurrentAccount();
        currentAccountEmail.setText(account.getEmail());

        folderListView = (ListView) view.findViewById(R.id.fr_dialog_move_folders);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener((parent, view1, position, id) -> {
            // List positions include header rows, so they are shifted by the header count to index
            // the adapter. With one header, tapping position 1 selects adapter item 0.
            Folder folder = folderAdapter.getItem(position - folderListView.getHeaderViewsCount());

            Intent intent = new Intent();
            intent.putExtra("selectedFolderName", folder.getName());
            intent.putExtra("selectedFolderFullName", folder.getFullName());
            // The result is handed to the target fragment directly with RESULT_OK; the extra keys
            // "selectedFolderName" and "selectedFolderFullName" are what the receiver must read.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            dismiss();
        });

        addFolder = (ImageButton) view.findViewById(R.id.addFolder);
        // The new-folder dialog receives this dialog's target fragment and repositories, so its
        // result goes to the same fragment rather than back to this dialog.
        addFolder.setOnClickListener(v -> CreateFolderDialog.show(getActivity().getSupportFragmentManager(),
                        getTargetFragment(), currentMailboxInfoRepository, dbFolderRepository, rx2Scheduler)
        );

        return view;
    }

    /**
     * Runs the same query and filtering as onCreate and refreshes the adapter; subscribeOn applies
     * to the source wherever it sits in the chain, so the query still runs on the IO scheduler.
     */
    public void updateFoldersList() {
        Account account = currentMailboxInfoRepository.getCurrentAccount();
        dbFolderRepository.getFoldersByAccountIdSingle(account.getId())
                .toObservable()
                .flatMap(Observable::fromIterable)
                .filter(folder -> folder.getFolderType() != 5)
                .toSortedList()
                .map(folders -> removeSelfFromCacheFoldersList(folders, foldersForMoving))
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(folders -> {
                    folderAdapter.update(folders);
                });
    }
}
