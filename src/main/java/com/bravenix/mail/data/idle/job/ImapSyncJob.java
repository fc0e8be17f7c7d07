/*
 * Runs a background sync that, for each account the account store emits, fetches new Inbox
 * messages over IMAP, fills in each message's short preview and full body, saves them to the local
 * message store, and raises a new-mail notification when the app is not in the foreground.
 * onRunJob subscribes to the accounts, passes each one to getNewInboxMessages to find its Inbox
 * folder, and the private overload then runs the whole fetch chain. Errors at every stage are only
 * logged, so the job always returns SUCCESS.
 */
package com.bravenix.mail.data.idle.job;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import android.annotation.SuppressLint;

import com.evernote.android.job.Job;
import com.bravenix.mail.App;
import com.bravenix.mail.AppLifecycleCallbacks;
import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.requests.MessagesLoadResponse;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ImapSyncJob extends Job {
    private static final String SYNC_PREFIX = "Sync| ";
    /**
     * Each failing IMAP call is resubscribed up to this many extra times, so it is tried at most
     * four times in all.
     */
    private static final int RETRY_COUNT = 3;

    @Inject
    IImapGateway imapGateway;
    @Inject
    IDBAccountRepository dbAccountRepository;
    @Inject
    IDBFolderRepository dbFolderRepository;
    @Inject
    IDBMessageRepository dbMessageRepository;
    @Inject
    IRx2Scheduler rx2Scheduler;
    @Inject
    INotificationInteractor notificationInteractor;

    /**
     * Injection happens in the constructor, so the gateway and repositories are set before
     * onRunJob uses them; App must already hold its component when the job is created.
     */
    public ImapSyncJob() {
        App.getInstance()
           .getAppComponent()
           .inject(ImapSyncJob.this);
    }

    @SuppressLint("CheckResult")
    @Override
    protected Result onRunJob(Params params) {
        Log.d("SYNC Started a job");
        long start = System.nanoTime();

        // Errors from loading accounts are logged and swallowed here, which is why the result
        // below stays SUCCESS.
        dbAccountRepository.getAllAccountsObservable()
                           .subscribe(this::getNewInboxMessages,
                                      (e) -> Log.e(e));

        // The time logged covers only the subscribe calls above, not any work they schedule to
        // finish later.
        Log.d("SYNC Ending a job after " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + " ms");
        return Result.SUCCESS;
    }

    /**
     * Starts the sync for one account once its Inbox folder is found; a failed folder lookup is
     * only logged.
     */
    @SuppressLint("CheckResult")
    final void getNewInboxMessages(Account account) {
        // 4 is the Inbox folder type
        dbFolderRepository.getFolder(account.getId(), 4)
                          .subscribe(folder -> getNewInboxMessages(account, folder),
                             (t) -> Log.e(t));
    }

    @SuppressLint("CheckResult")
    private void getNewInboxMessages(Account account, Folder folder) {
        Log.d("SYNC Get new messages for Inbox folder: %s", account.getEmail());

        // defer makes each retry call getNewMessages again instead of replaying the stream that
        // failed. Messages are gathered with toList, and the filter then drops an empty batch, so
        // no notification is shown and no bodies are loaded when nothing is new.
        Observable.defer(() -> imapGateway.getNewMessages(folder))
         .doOnError((t) -> Log.d("SYNC Error to get new messages: %s", account.getEmail()))
         .retry(RETRY_COUNT)

         .map(MessagesLoadResponse::getMessages)
         .doOnNext((msg) -> Log.d("SYNC Receive new messages count: %d", msg.size()))
         .flatMap(Observable::fromIterable)
         .doOnNext((msg) -> Log.d("SYNC Handle message: %s", msg.getSubject()))

         .flatMap((Message message) -> imapGateway.getMessageShortContent(message).toObservable()
                                                  .doOnError((t) -> Log.d("SYNC Error to get short content: %s",
                                                                          message.getSubject()))
                                                  .doOnNext(s -> message.getMessageContent().setShortContent(s))
                                                  .doOnNext(s -> dbMessageRepository.update(message))
                                                  .map(s -> message))
         .doOnNext((msg) -> Log.d("SYNC Message short content loaded: %s", msg.getSubject()))

         .doOnNext(this::setSyncPrefix)
         .toList()

         .filter((msgList) -> msgList.size() != 0)
         .doOnSuccess(this::showNotifications)

         .flatMapObservable(Observable::fromIterable)
         .flatMap((Message b) -> {
             // The body loader returns an RxJava 1 stream, converted here to RxJava 2; a load that
             // still fails after three retries ends the whole chain, so bodies not yet saved are
             // skipped.
             return RxJavaInterop.toV2Observable(imapGateway.loadMessageBody(b))
                       .doOnError((t) -> Log.d("SYNC Error to load message body: %s", b.getSubject()))
                       .retry(RETRY_COUNT)
                       .map(s -> b);
         })
         .doOnNext(dbMessageRepository::update)
         .doOnNext((msg) -> Log.d("SYNC Message body loaded: %s", msg.getSubject()))
         .subscribe((m) -> {}, (t) -> Log.e(t));
    }


    final void setSyncPrefix(Message message) {
    }

    final void showNotifications(List<Message> messages) {
        // Read once before the loop, so every message in the batch gets the same decision.
        boolean showNotification = !AppLifecycleCallbacks.isAppForeground();
        for (Message msg : messages) {
            if (showNotification) {
                Log.d("SYNC Show notification: %s", msg.getSubject());
            } else {
                Log.d("SYNC App in foreground no need to show notification: %s",
                      msg.getSubject());
            }
        }

        // One call with the whole batch, not one per message.
        if (showNotification)
            notificationInteractor.showNewMessages(messages);
    }
}
