/*
 * Background service that watches each IDLE-capable account's inbox for new mail. Dagger injects
 * its dependencies in onCreate. Each start command drops earlier subscriptions, then streams all
 * accounts on the IO scheduler, keeps those whose server reports IDLE, and opens one repeating
 * IDLE subscription per account. Every message received is wrapped and passed to the message
 * handler. All subscriptions share one CompositeDisposable, which start and destroy both clear.
 */
package com.bravenix.mail.data.idle.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.VisibleForTesting;

import com.bravenix.mail.App;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.messages.handler.IIdleMessagesHandler;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.email.FolderType;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.sun.mail.imap.IMAPMessage;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import javax.inject.Inject;

public class ImapIdleService extends Service {

    /**
     * Uses the enum constant's name as the folder name passed to the gateway.
     */
    private static final String INBOX_FOLDER_NAME = FolderType.INBOX.name();

    @Inject
    IImapGateway imapGateway;
    @Inject
    IDBAccountRepository dbAccountRepository;
    @Inject
    IIdleMessagesHandler messagesHandler;
    @Inject
    IRx2Scheduler rx2Scheduler;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must happen before onStartCommand, because that method immediately uses the
        // gateway, repository and scheduler fields.
        App.getInstance().getAppComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("IDLE trigger to start service.");
        // clear disposes the watchers from an earlier start so repeated starts don't stack
        // duplicate subscriptions per account. Unlike dispose, clear leaves the composite able to
        // accept new ones.
        compositeDisposable.clear();
        // The capability check and the per-account subscribe callback both run on the IO
        // scheduler. An error in the account stream is only logged.
        compositeDisposable.add(dbAccountRepository.getAllAccountsObservable()
                .filter(this::checkAccountImapIdleCapability)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .subscribe(this::subscribeOnNewIdleMessages, t -> Log.e(t)));

        // Returns whatever restart mode the base Service reports.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d("IDLE stop service.");
        compositeDisposable.clear();
        super.onDestroy();
    }

    @VisibleForTesting
    boolean checkAccountImapIdleCapability(final Account account) {
        Log.d("IDLE Check account for IDLE capability: %s.", account.getEmail());
        // Asks the server through the gateway whether the account supports the IMAP IDLE
        // capability.
        boolean result = imapGateway.hasCapability(account, "IDLE");
        Log.d("IDLE Account IDLE capability result: %s, %s.", result, account.getEmail());
        return result;
    }

    @VisibleForTesting
    void subscribeOnNewIdleMessages(Account account) {
        // repeat resubscribes each time a fetch completes, so the account is watched until
        // disposal. Each batch is flattened and every message is cast to IMAPMessage and handled
        // in order. Any error ends this account's stream and is only logged; watching resumes only
        // on the next start command.
        final Disposable disposable = imapGateway.getNewIdleMessages(account, INBOX_FOLDER_NAME)
                .repeat()
                .flatMap(messages -> Observable.fromArray(messages))
                .map(message -> new ImapMessage((IMAPMessage) message))
                .flatMapCompletable(message -> messagesHandler.handleNewMessage(account, message))
                .subscribeOn(rx2Scheduler.getNewThreadScheduler())
                .subscribe(() -> { }, e -> Log.e(e));

        compositeDisposable.add(disposable);
    }

}
