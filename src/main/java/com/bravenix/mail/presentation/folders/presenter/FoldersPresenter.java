/*
 * Presenter connecting the folders view to the folders interactor: onAttach stores the view and
 * starts a folder-list subscription, and onDetach disposes it and swaps in the stub view. Rename
 * and remove post a ShowItemsEvent, run the interactor call on the IO scheduler, and on completion
 * ask the view to resync. Results are delivered on the main thread.
 */
package com.bravenix.mail.presentation.folders.presenter;

import android.widget.Toast;

import com.bravenix.mail.R;
import com.bravenix.mail.bus.events.folder_mng.ShowItemsEvent;
import com.bravenix.mail.domain.folders.IFoldersInteractor;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.presentation.folders.view.IFoldersView;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FoldersPresenter implements IFoldersPresenter {
    /**
     * Holds only the folder-list subscription; clear in onDetach disposes it but leaves the
     * container usable for a later onAttach.
     */
    private final CompositeDisposable composite = new CompositeDisposable();

    private final IFoldersInteractor foldersInteractor;
    private final IRx2Scheduler rxScheduler;
    private final IResourceInteractor resourceInteractor;

    /**
     * Starting with the stub means view calls made before onAttach or after onDetach do nothing.
     */
    private IFoldersView foldersView = IFoldersView.STUB;

    public FoldersPresenter(IFoldersInteractor foldersInteractor, IRx2Scheduler rxScheduler,
                            IResourceInteractor resourceInteractor) {
        this.foldersInteractor = foldersInteractor;
        this.rxScheduler = rxScheduler;
        this.resourceInteractor = resourceInteractor;
    }


    @Override
    public void onAttach(IFoldersView view) {
        foldersView = view;
        composite.add(subscribeOnFolders());
    }

    @Override
    public void onDetach() {
        composite.clear();
        foldersView = IFoldersView.STUB;
    }

    @Override
    public void onRenameClicked() {
        foldersView.showRenameDialog();
    }

    @Override
    public void onRenameApproved(Folder folder, String newName) {
        // The event is posted before the rename starts, whether or not the rename later succeeds.
        EventBus.getDefault().post(new ShowItemsEvent());

        // This subscription is not added to composite, so onDetach does not cancel it; a
        // completion after detach reaches the stub view.
        foldersInteractor.renameFolder(folder, newName)
                .subscribeOn(rxScheduler.getIOScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler())
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Runs on the main thread before the error consumer below, so a failed
                        // rename shows the toast and is then logged.
                        foldersView.showToast(
                                resourceInteractor.getString(R.string.error_folder_rename),
                                Toast.LENGTH_SHORT);
                    }
                })
                .subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        foldersView.syncFolders();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Log.e((Throwable) o);
                    }
                });
    }

    @Override
    public void onRemoveClicked(List<Folder> folders) {
        EventBus.getDefault().post(new ShowItemsEvent());

        // As with rename, this call is not tracked by composite, and errors are only logged with
        // no toast.
        foldersInteractor.removeFolders(folders)
                .subscribeOn(rxScheduler.getIOScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler())
                .subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        foldersView.syncFolders();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Log.e((Throwable) o);
                    }
                });
    }

    private Disposable subscribeOnFolders() {
        // The flowable can emit many times; each list replaces the view's folders via
        // onUpdateFolders until the subscription is disposed or errors.
        return foldersInteractor.getFoldersFlowable()
                .subscribeOn(rxScheduler.getIOScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        foldersView.onUpdateFolders((List) o);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Log.e((Throwable) o);
                    }
                });
    }
}
