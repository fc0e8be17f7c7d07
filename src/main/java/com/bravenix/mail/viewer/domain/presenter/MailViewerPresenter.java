/*
 * Presenter for a single mail message screen: it turns user actions (mark, delete, move to spam,
 * open or download an attachment, expand contacts) into interactor calls and reports results back
 * to the view. The view starts as STUB, is replaced by onAttach and set back to STUB by onDetach,
 * so callbacks that arrive with no screen attached go to STUB. Delete and spam use the RxJava 1
 * scheduler and CompositeSubscription, while attachment work uses RxJava 2 and
 * CompositeDisposable, and onDetach cancels both. Work subscribes on an IO or custom scheduler and
 * mostly delivers results on the main thread, where the view is touched.
 */
package com.bravenix.mail.viewer.domain.presenter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;

import com.bravenix.mail.R;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerContract;
import com.bravenix.newmail.domain.attachment.DownloadAttachmentInteractor;
import com.bravenix.newmail.models.attachment.AttachmentIntent;
import com.bravenix.newmail.models.attachment.DownloadProgressListener;

import io.reactivex.Maybe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MailViewerPresenter {

    /**
     * Starts as STUB so handlers called before onAttach still have a non-null view to call.
     */
    private IMailViewerContract.IMailViewerView view = IMailViewerContract.IMailViewerView.STUB;
    private IMailViewerContract.IMessageInteractor messageInteractor;
    private final IMailViewerContract.IAnalyticsInteractor analyticsInteractor;
    private final DownloadAttachmentInteractor downloadAttachmentInteractor;
    /**
     * Holds the RxJava 2 work started by onAttachmentItemClick and is disposed in onDetach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds the RxJava 1 work from the delete and spam handlers and is unsubscribed in onDetach.
     */
    @Deprecated
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Deprecated
    private final IRxScheduler rxSchedulerOld;

    private IRx2Scheduler rxScheduler;
    private IDBMessageRepository dbMessageRepository;


    @Inject
    public MailViewerPresenter(IMailViewerContract.IMessageInteractor messageInteractor,
                               IMailViewerContract.IAnalyticsInteractor analyticsInteractor,
                               DownloadAttachmentInteractor downloadAttachmentInteractor,
                               IDBMessageRepository dbMessageRepository,
                               IRx2Scheduler rxScheduler,
                               IRxScheduler rxSchedulerOld) {
        this.messageInteractor = messageInteractor;
        this.analyticsInteractor = analyticsInteractor;
        this.downloadAttachmentInteractor = downloadAttachmentInteractor;
        this.dbMessageRepository = dbMessageRepository;
        this.rxScheduler = rxScheduler;
        this.rxSchedulerOld = rxSchedulerOld;
    }



    public void onAttach(IMailViewerContract.IMailViewerView view) {
        this.view = view;
    }

    public void onDetach() {
        // Hides the attachment progress on the real view before it is swapped for STUB, so an
        // interrupted open leaves no progress shown.
        view.showProgressOpenAttach(false);
        view = IMailViewerContract.IMailViewerView.STUB;
        // After these two calls both containers stay closed, and any work added to them later is
        // cancelled at once.
        compositeSubscription.unsubscribe();
        disposables.dispose();
    }

    public void onMessageMarked(Message message, boolean markOrUnmark) {
        // A null message is ignored.
        if (message != null) {
            messageInteractor.markMessage(message, markOrUnmark);
        }
    }

    public void onMessageDeleted(Message message) {
        if (message != null) {
            // Deletes on the IO scheduler and closes the view on the main thread once the delete
            // completes; errors are only logged and the view stays open.
            Subscription subscription = messageInteractor.deleteMessage(message)
                    .subscribeOn(rxSchedulerOld.getIOScheduler())
                    .observeOn(rxSchedulerOld.getMainThreadScheduler())
                    .subscribe(
                            () -> view.close(),
                            throwable -> Log.e(throwable)
                    );
            compositeSubscription.add(subscription);
        }
    }

    public void onMessageMovedToSpam(Account account, Message message) {
        Subscription subscription = messageInteractor.moveMessageToSpam(message)
                .subscribeOn(rxSchedulerOld.getCustomOperationScheduler())
                .observeOn(rxSchedulerOld.getMainThreadScheduler())
                .doOnCompleted(() -> analyticsInteractor.sendMessageMovedToSpamEvent(account))
                .subscribe(
                        () -> view.close(),
                        throwable -> throwable.printStackTrace()
                );
        compositeSubscription.add(subscription);
        // Runs right after subscribing, without waiting for the spam move to complete or succeed.
        dbMessageRepository.delete(message);
    }

    public void onAttachmentItemClick(long attachmentId) {

        // Forwards the download's start, finish and progress to the view's progress indicator.
        DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void onStart() {
                view.showProgressOpenAttach(true);
            }

            @Override
            public void onFinish() {
                view.showProgressOpenAttach(false);
            }

            @Override
            public void onProgress(int progress) {
                // Divides by 100 as a float: a progress of 50 becomes 0.5f.
                view.updateProgressOpenAttach(progress / 100f);
            }
        };

        // Maybe.fromAction emits no item, so on an empty result only the toast is shown and the
        // success callback below does not run.
        Disposable disposable = downloadAttachmentInteractor.openAttachment(attachmentId, progressListener)
                .subscribeOn(rxScheduler.getIOScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler())
                // An empty result means no application can open the file
                .switchIfEmpty(Maybe.fromAction(() -> view.showToast(R.string.no_application_to_open_file_string)))
                .subscribe(
                        attachmentIntent -> {
                            try {
                                // Launching the intent can still throw ActivityNotFoundException,
                                // which gets the same toast as an empty result.
                                view.openAttachment(attachmentIntent);
                            } catch (ActivityNotFoundException e) {
                                view.showToast(R.string.no_application_to_open_file_string);
                            }
                        },
                        throwable -> {
                            // Any error shows a connection error and clears the progress
                            // explicitly.
                            view.showToast(R.string.error_connection);
                            view.showProgressOpenAttach(false);
                        }
                );
        disposables.add(disposable);
    }

    public void onCancelOpenAttachment() {
        // The returned subscription is not kept, so onDetach does not cancel it.
        downloadAttachmentInteractor.cancelToOpenAttachment().subscribe();
    }

    @SuppressLint("CheckResult")
    public void onDownload(long attachmentId) {
        // No observeOn is applied, and the start toast in doOnSubscribe runs on the calling
        // thread; completion does nothing, errors log only the message text, and the work is not
        // added to disposables, so onDetach does not cancel it.
        downloadAttachmentInteractor.downloadToFolder(attachmentId)
                .subscribeOn(rxScheduler.getIOScheduler())
                .doOnSubscribe(disposable -> view.showToast(R.string.start_downloading))
                .subscribe(
                        () -> {},
                        throwable -> Log.e(throwable.getMessage())
                );
    }

    public void onContactExpanderButtonClicked(boolean isExpanded) {
        // true shows the hidden contacts and false hides them.
        if (isExpanded) {
            view.showHiddenContacts();
        } else {
            view.hideContacts();
        }
    }
}
