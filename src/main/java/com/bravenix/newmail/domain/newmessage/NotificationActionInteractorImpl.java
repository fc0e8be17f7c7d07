/*
 * Carries out notification actions: marking a message read, deleting it after a five-second undo
 * window, cancelling that delete, and removing notifications. Message work runs on the IO
 * scheduler and notification changes go through the notification manager. Pending deletes are
 * tracked per message id in a concurrent map so that an undo call can cancel them.
 */
package com.bravenix.newmail.domain.newmessage;

import com.bravenix.mail.domain.message.IMessageInteractor;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.newmail.repositories.notification.NotificationNewMessageManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class NotificationActionInteractorImpl implements NotificationActionInteractor {

    private static final int UNDO_DELAY_SECONDS = 5;

    /**
     * One pending delete per message id; a repeated delete disposes and replaces the earlier
     * entry, so undo reaches the only pending one.
     */
    private final Map<Long, Disposable> undoDisposables = new ConcurrentHashMap<>();

    private final NotificationNewMessageManager notificationManager;
    private final IMessageInteractor messageInteractor;
    private final IRx2Scheduler rx2Scheduler;

    @Inject
    public NotificationActionInteractorImpl(NotificationNewMessageManager notificationManager,
                                            IMessageInteractor messageInteractor,
                                            IRx2Scheduler rx2Scheduler) {
        this.notificationManager = notificationManager;
        this.messageInteractor = messageInteractor;
        this.rx2Scheduler = rx2Scheduler;
    }

    @Override
    public void markMessageAsRead(long messageId) {
        // The notification is removed as soon as the chain is subscribed, not after markAsRead
        // succeeds; a failure is only printed.
        messageInteractor.markAsRead(messageId)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .doOnSubscribe(disposable -> notificationManager.removeByMessageId(messageId))
                .subscribe(() -> { }, Throwable::printStackTrace);
    }

    @Override
    public void deleteMessageWithDelay(long messageId) {
        // At subscribe time the undo notification is shown. After five seconds the notification is
        // removed on the main thread, and the delete then runs on the IO scheduler.
        Disposable disposable = Observable.timer(UNDO_DELAY_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .doOnNext(ignored -> notificationManager.removeByMessageId(messageId))
                .observeOn(rx2Scheduler.getIOScheduler())
                .flatMapCompletable(ignored -> messageInteractor.delete(messageId))
                .doOnSubscribe(disposable1 -> notificationManager.showUndoDeleteMessage(messageId))
                .subscribe(() -> { }, Throwable::printStackTrace);
        // Replacing the entry and then disposing the old chain means a second delete for the same
        // id restarts the five-second window.
        Disposable previous = undoDisposables.put(messageId, disposable);
        if (previous != null) previous.dispose();
    }

    @Override
    public void undoDeleteMessage(long messageId) {
        Disposable disposable = undoDisposables.get(messageId);
        // Unknown ids and chains that have already completed or been disposed are skipped, so once
        // the delete has finished, undo neither cancels it nor reshows the notification.
        if ((disposable != null) && !disposable.isDisposed()) {
            disposable.dispose();
            notificationManager.showNewMessage(messageId, false);
        }
    }

    @Override
    public void removeMessageNotification(long messageId) {
        notificationManager.removeByMessageId(messageId);
    }

    @Override
    public void removeGroupNotification(String groupId) {
        notificationManager.removeByGroupId(groupId);
    }
}
