/*
 * Turns incoming message lists, unsent-message counts and notification switches into calls on the
 * two notification managers and the account, folder and message repositories. Showing and clearing
 * new messages run at once on the caller's thread. The unsent-count refresh and the enable switch
 * build RxJava chains that start on the IO scheduler. They are subscribed here and their
 * disposables are dropped, so callers can neither cancel nor wait for them. The unsent-count chain
 * ends in a private helper that either posts or removes the account's unsent notification.
 */
package com.bravenix.mail.domain.notification;

import android.annotation.SuppressLint;

import com.bravenix.mail.R;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.repositories.notification.NotificationManager;
import com.bravenix.mail.utils.IResourceInteractor;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.newmail.repositories.notification.NotificationNewMessageManager;

import io.reactivex.Maybe;

import java.util.List;

import javax.inject.Inject;

public class NotificationInteractor implements INotificationInteractor {

    private final NotificationNewMessageManager notificationNewMessageManager;
    private final NotificationManager notificationManager;
    private final IDBAccountRepository dbAccountRepository;
    private final IDBFolderRepository dbFolderRepository;
    private final IDBMessageRepository dbMessageRepository;
    private final IResourceInteractor resourceInteractor;
    private final IRx2Scheduler rx2Scheduler;

    @Inject
    public NotificationInteractor(NotificationNewMessageManager notificationNewMessageManager,
                                  NotificationManager notificationManager,
                                  IDBAccountRepository dbAccountRepository,
                                  IDBFolderRepository dbFolderRepository,
                                  IDBMessageRepository dbMessageRepository,
                                  IResourceInteractor resourceInteractor,
                                  IRx2Scheduler rx2Scheduler) {
        this.notificationNewMessageManager = notificationNewMessageManager;
        this.notificationManager = notificationManager;
        this.dbAccountRepository = dbAccountRepository;
        this.dbFolderRepository = dbFolderRepository;
        this.dbMessageRepository = dbMessageRepository;
        this.resourceInteractor = resourceInteractor;
        this.rx2Scheduler = rx2Scheduler;
    }

    @Override
    public void showNewMessages(List<Message> messages) {
        // Only the first unseen message is passed with isFirst true, and seen messages are skipped
        // without using it up; for [seen, unseen, unseen] the manager gets true, then false.
        boolean isFirst = true;
        for (Message message : messages) {
            if (!message.isSeen()) {
                notificationNewMessageManager.showNewMessage(message.getId(), isFirst);
                isFirst = false;
            } else {
                Log.d("Message has been seen. No notification be shown: %s", message.getSubject());
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateUnsentMessagesNotification(Account account) {
        // The count is read on the IO scheduler and handed to the main-thread scheduler. The
        // result of getFolder(account id, 5) only acts as a gate: the notification is updated only
        // when that lookup succeeds, and the folder itself is ignored.
        dbMessageRepository.getUnsentMessageCount(account.getId())
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .flatMap(
                        unsentCount -> dbFolderRepository.getFolder(account.getId(), 5)
                                .doOnSuccess(
                                        folder -> updateUnsentMessagesNotificationInternal(account, unsentCount)
                                )
                ).subscribe();
    }

    private void updateUnsentMessagesNotificationInternal(Account account, Integer unsentCount) {
        // A count of zero removes any unsent notification for the account. Any other count, for
        // example 3, is put into the notification_unsent_messages string with String.format and
        // posted under the account's id and email.
        if (unsentCount != 0) {
            String unsentMessages = String.format(resourceInteractor.getString(R.string.notification_unsent_messages), unsentCount);
            notificationManager.sendUnsentMessagesNotification(account.getId(), account.getEmail(), unsentMessages);
        } else {
            notificationManager.removeUnsentMessagesNotification(account.getId());
        }
    }

    @Override
    public void clearAllNewMessages() {
        notificationNewMessageManager.clearNotifications();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setNotificationsEnabled(long accountId, boolean notificationsEnabled) {
        // doOnSuccess changes the account's notification flag before the subscriber receives it.
        // subscribeOn puts the read, the change and the update on the IO scheduler. If the Maybe
        // completes without an account, nothing is written.
        Maybe<Account> accountObservable = dbAccountRepository.getAccountByIdMaybe(accountId)
                .doOnSuccess(
                        account -> account.setNotificationsAllowed(notificationsEnabled)
                )
                .subscribeOn(rx2Scheduler.getIOScheduler());

        accountObservable.subscribe(account -> dbAccountRepository.update(account));
    }
}
