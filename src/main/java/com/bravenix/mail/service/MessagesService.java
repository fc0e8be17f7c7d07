/*
 * Retries delivery of outbox messages for every stored account over SMTP. Work starts in one of
 * two ways. The first bind points the SQL singletons at a new database helper and posts a
 * SendOutcomingRunnable on a static Handler. A start intent carrying CMD_SEND_OUTCOMING runs the
 * same runnable on a new thread. Each account pass loads outbox messages, builds comma-joined
 * recipient lists and an attachment map, and tries a send only when the attempt counter is a
 * multiple of five up to 15. A success deletes the message; a failure raises the counter and, once
 * it passes 15, flags the account.
 */
package com.bravenix.mail.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.bravenix.mail.App;
import com.bravenix.mail.bus.events.main.ResetListDataEvent;
import com.bravenix.mail.core.compose.CoreSendWrapper;
import com.bravenix.mail.core.implementation.imap.SmtpSendWrapper;
import com.bravenix.mail.database.DataBaseHelper;
import com.bravenix.mail.database.SQLCreator;
import com.bravenix.mail.database.SQLSelector;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContent;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.protocol.smtp.SmtpGateway;
import com.bravenix.mail.protocol.utils.StorageUtil;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.current.ICurrentMailboxInfoRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.service.utils.SendOutcomingRunnable;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class MessagesService extends Service {
    public static final String CMD_SEND_OUTCOMING = "send_outcoming";

    /**
     * Static, so the flag and handler are shared across service instances in the process; once the
     * first bind sets the flag, later binds skip setup entirely.
     */
    private static boolean sendOperationExecuting = false;
    private static Handler sendOutcomingHandler = null;

    private IDBAccountRepository accountRepository;
    private INotificationInteractor notificationInteractor;
    private ICurrentMailboxInfoRepository currentMailboxInfoRepository;
    private IPrivateDataStore privateDataStore;
    private IDBFolderRepository dbFolderRepository;
    private IDBMessageRepository dbMessageRepository;
    private IDBContactRepository dbContactRepository;
    private IImapGateway imapGateway;
    private IRx2Scheduler rx2Scheduler;

    @Override
    public void onCreate() {
        super.onCreate();

        // All dependencies come from the application component; sendOutcoming uses them, so it
        // must run only after onCreate.
        currentMailboxInfoRepository = App.getInstance().getAppComponent().getCurrentMailboxInfoRepository();
        accountRepository = App.getInstance().getAppComponent().getDBAccountRepository();
        privateDataStore = App.getInstance().getAppComponent().privateDataStore();
        dbFolderRepository = App.getInstance().getAppComponent().getDBFolderRepository();
        dbMessageRepository = App.getInstance().getAppComponent().getDBMessageRepository();
        dbContactRepository = App.getInstance().getAppComponent().getDBContactRepository();
        notificationInteractor = App.getInstance().getAppComponent().getNotificationInteractor();
        imapGateway = App.getInstance().getAppComponent().getImapGateway();
        rx2Scheduler = App.getInstance().getAppComponent().getRx2Scheduler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (!MessagesService.sendOperationExecuting) {
            MessagesService.sendOperationExecuting = true;
            // Both SQL singletons get the same new helper, and the attachment lookup in
            // sendOutcoming(Account) reads through SQLSelector.
            DataBaseHelper dataBaseHelper = new DataBaseHelper(getApplicationContext());
            SQLCreator.getInstance().dbHelper = dataBaseHelper;
            SQLSelector.getInstance().dbHelper = dataBaseHelper;

            // The handler is created on the thread running onBind and is never replaced here, so
            // this runnable is posted only once.
            if (sendOutcomingHandler == null) {
                sendOutcomingHandler = new Handler();
                Runnable sendOutcomingRunnable = new SendOutcomingRunnable(this, sendOutcomingHandler);
                sendOutcomingHandler.post(sendOutcomingRunnable);
            }
        }
        // No IBinder is returned, so clients get no interface; binding only triggers the setup
        // above.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without extras, goes straight to the default behaviour.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Only the key's presence matters, not its value; each such command starts a separate
        // thread, whatever the bind flag or handler state.
        if (extras.containsKey(CMD_SEND_OUTCOMING)) {
            new Thread(new SendOutcomingRunnable(this)).start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Emits each stored account on the IO scheduler and handles it on the main-thread scheduler,
     * casting each emission to Account for the per-account pass.
     */
    public void sendOutcoming() {
        Log.i("sendOutcoming %s", Thread.currentThread());
        accountRepository.getAllAccountsObservable()
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(account -> sendOutcoming((Account) account));
    }

    final void sendOutcoming(Account account) {
        // The account's outbox list is flattened into single messages, each handled by the lambda
        // below; a failed query is only logged.
        dbMessageRepository.getOutboxMessagesForAccount(account.getId())
                .toObservable()
                .flatMap(list -> Observable.fromIterable(list))
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(message -> {
                    // Messages whose counter is already above 15 are skipped without any change,
                    // so a message stops being touched once it reaches 16.
                    if (message.getSendAttempts() <= 15) {
                        // Attachments are keyed by file name and point into the download folder,
                        // with the path joined directly to the name. A null list gives an empty
                        // map, and a repeated name keeps only the last entry.
                        List<Attachment> attachments = SQLSelector.getInstance().getAttachments(message.getId());
                        HashMap<String, File> localAttaches = new HashMap<>();
                        if (attachments != null) {
                            for (int index = 0; index < attachments.size(); index++) {
                                Attachment attachment = attachments.get(index);
                                localAttaches.put(attachment.getName(), new File(
                                        StorageUtil.getDownloadPath(getApplicationContext()) + attachment.getName()
                                ));
                            }
                        }

                        // Recipients are joined by commas without spaces: contacts a@x and b@y
                        // give a@x,b@y, and an empty list gives an empty string.
                        StringBuffer to = new StringBuffer();
                        for (Contact contact : message.getTo()) {
                            to.append(to.length() > 0 ? "," : "").append(contact.getEmail());
                        }
                        StringBuffer cc = new StringBuffer();
                        for (Contact contact : message.getCc()) {
                            cc.append(cc.length() > 0 ? "," : "").append(contact.getEmail());
                        }
                        StringBuffer bcc = new StringBuffer();
                        for (Contact contact : message.getBcc()) {
                            bcc.append(bcc.length() > 0 ? "," : "").append(contact.getEmail());
                        }

                        MessageContent messageContent = message.getMessageContent();

                        // Sending is tried only at counts 0, 5, 10 and 15; other passes fall
                        // through to the counter increment, so each retry waits five passes.
                        if (isNextSendAttempt(message)) {
                            // A new sender, with its own new SmtpGateway, is built for each
                            // attempt, and the mail attachment list passed to it is empty.
                            CoreSendWrapper sender = new SmtpSendWrapper(
                                    getApplicationContext(),
                                    account,
                                    currentMailboxInfoRepository,
                                    new SmtpGateway(privateDataStore),
                                    imapGateway,
                                    dbFolderRepository,
                                    dbMessageRepository,
                                    dbContactRepository,
                                    rx2Scheduler
                            );
                            sender.setTo(to.toString())
                                    .setCc(cc.toString())
                                    .setBcc(bcc.toString())
                                    .setSubject(message.getSubject())
                                    .setTextPlain(messageContent.getPlainText())
                                    .setTextHtml(messageContent.getTextHtml())
                                    .setLocalAttaches(localAttaches)
                                    .setMailAttach(new ArrayList<>());
                            // On success the message is removed and the unsent notification is
                            // refreshed. The counter update below is then skipped.
                            try {
                                sender.send(false, true);
                                // By the time the notification is refreshed and the event posted,
                                // the message is already gone from the repository.
                                dbMessageRepository.delete(message);
                                notificationInteractor.updateUnsentMessagesNotification(account);
                                EventBus.getDefault().post(new ResetListDataEvent());
                                return;
                            } catch (Exception e) {
                                Log.e("Message send exception:%s :%s", e.getMessage(), e.toString());
                                // A failure at count 15 is the last send this message gets, so the
                                // unsent notification is refreshed before the counter moves past
                                // 15.
                                if (message.getSendAttempts() == 15) {
                                    notificationInteractor.updateUnsentMessagesNotification(account);
                                }
                            }
                        }
                        // The counter grows on every pass that does not deliver, and this is what spaces
                        // out the retries. After the pass at count 15 it becomes 16, and the
                        // account is marked as having an outbox problem.
                        message.setSendAttempts(message.getSendAttempts() + 1);
                        if (message.getSendAttempts() > 15) {
                            account.setHasOutboxProblem(true);
                        }
                        // The account is saved on every undelivered pass for every message, whether
                        // or not the flag changed.
                        accountRepository.update(account);
                        // Saving the message stores the new counter, which isNextSendAttempt and
                        // the 15 limit read on the next pass.
                        dbMessageRepository.update(message);
                    }
                }, throwable -> Log.e(throwable));

    }

    /**
     * True when the counter is a multiple of five no greater than 15. For example, a new message
     * at 0 is sent; after a failure, passes 1 to 4 only count up, 5 and 10 retry, 15 is the final
     * try, and 16 and above are skipped by the caller.
     */
    private boolean isNextSendAttempt(Message message) {
        int attempts = message.getSendAttempts();
        return attempts <= 15 && attempts % 5 == 0;
    }
}
