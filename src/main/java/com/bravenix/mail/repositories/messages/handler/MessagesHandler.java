/*
 * Processes a message reported for an account while idling. It looks up one of the account's
 * folders, maps the IMAP message to a model, and stores the model with its contact links. It then
 * loads the short content and then the body, updating the stored message after each. Finally, on
 * the main scheduler, it shows a notification unless the app is in the foreground. The returned
 * Completable only starts this pipeline, so it completes once the subscription is made, and later
 * failures are only logged.
 */
package com.bravenix.mail.repositories.messages.handler;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import android.annotation.SuppressLint;

import com.bravenix.mail.AppLifecycleCallbacks;
import com.bravenix.mail.controller.Imap2ModelMapper;
import com.bravenix.mail.domain.notification.INotificationInteractor;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContactJoin;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.protocol.repo.entities.folder.CoreFolder;
import com.bravenix.mail.protocol.repo.entities.message.ImapMessage;
import com.bravenix.mail.repositories.contact.db.IDBContactRepository;
import com.bravenix.mail.repositories.folder.IDBFolderRepository;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.mail.MessagingException;

public class MessagesHandler implements IIdleMessagesHandler {

    /**
     * Number of resubscriptions after a failed download, so each fetch is attempted at most four
     * times (1 + 3).
     */
    private static final int RETRY_COUNT = 3;

    private IImapGateway imapGateway;

    private IDBFolderRepository dbFolderRepository;
    private IDBMessageRepository dbMessageRepository;
    private IDBContactRepository dbContactRepository;

    private INotificationInteractor notificationManager;

    private IRx2Scheduler rx2Scheduler;


    public MessagesHandler(IImapGateway imapGateway,
                           IDBFolderRepository dbFolderRepository,
                           IDBMessageRepository dbMessageRepository,
                           IDBContactRepository dbContactRepository,
                           INotificationInteractor notificationManager,
                           IRx2Scheduler rx2Scheduler) {
        this.imapGateway = imapGateway;
        this.dbFolderRepository = dbFolderRepository;
        this.dbMessageRepository = dbMessageRepository;
        this.dbContactRepository = dbContactRepository;
        this.notificationManager = notificationManager;
        this.rx2Scheduler = rx2Scheduler;
    }

    @Override
    public Completable handleNewMessage(Account account, ImapMessage message) {

        // The folder is fetched with the value 4 and passed as the model folder, while the
        // message's own IMAP folder is passed alongside it. If getFolder yields no value,
        // flatMapCompletable completes without running the action.
        return dbFolderRepository
                .getFolder(account.getId(), 4)
                .flatMapCompletable(inbox -> Completable.fromAction(()
                        -> hadleNewMessage(inbox, message, message.getFolder())));
    }

    @SuppressLint("CheckResult")
    private void hadleNewMessage(Folder folder, ImapMessage message, CoreFolder coreFolder) {
        // Steps run in order: the message is saved before setContacts runs, because the join rows
        // built there use model.getId(). An exception from any step, including MessagingException
        // from setContacts, skips the rest and reaches the error consumer.
        Imap2ModelMapper
                .mapMessageSingle(message, coreFolder, folder)

                .doOnSuccess(model -> { Log.d("IDLE Handle message: %s", model.getSubject()); })

                .doOnSuccess(model -> { dbMessageRepository.save(model); })

                .doOnSuccess(model -> { setContacts(message, model); })

                // Load the short content, retrying on failure, and store it in the message
                .flatMap(model -> {
                    // retry resubscribes the same short-content source. The text is only applied
                    // to the model and persisted after a successful attempt.
                    return imapGateway.getMessageShortContent(model)
                            .doOnError(e -> { Log.d("IDLE Error to get short content: %s", model.getSubject()); })
                            .retry(RETRY_COUNT)
                            .doOnSuccess(s -> { model.getMessageContent().setShortContent(s); })
                            .doOnSuccess(s -> { dbMessageRepository.update(model); })
                            .map(s -> model);
                })

                .doOnSuccess(model -> { Log.d("IDLE Message short content loaded: %s", model.getSubject()); })

                .flatMapObservable(model -> {
                    // map turns every item the body stream emits into the same model. The database
                    // update, the log and the notification step below therefore run once per
                    // emitted item, not once per message.
                    return RxJavaInterop.toV2Observable(imapGateway
                            .loadMessageBody(model))
                            .doOnError(e -> Log
                                    .d("IDLE Error to load message body: %s", model.getSubject()))
                            .retry(RETRY_COUNT)
                            .map((state) -> model);
                })
                .doOnNext((model) -> dbMessageRepository.update(model))
                .doOnNext((model) -> Log.d("IDLE Message body loaded: %s", model.getSubject()))

                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe((model) -> {
                    // This check and the notification run on the main-thread scheduler because of
                    // the observeOn above.
                    if (AppLifecycleCallbacks.isAppForeground()) {
                        Log.d("IDLE App in foreground no need to show notification: %s", model.getSubject());
                    } else {
                        Log.d("IDLE Show notification: %s", model.getSubject());
                        notificationManager.showNewMessages(Collections.singletonList(model));
                    }
                }, throwable -> {
                    Log.e(throwable);
                });
    }

    // Contact join types: 0 - from, 1 - to, 2 - cc, 3 - bcc
    private void setContacts(ImapMessage imapBody, Message model) throws MessagingException {

        // Each recipient group is mapped, persisted with its join type, and then set on the model.
        // An empty group still produces save calls with empty lists.
        List<Contact> from = Imap2ModelMapper.mapImapToDBContacts(imapBody.getFrom());
        saveContacts(model.getId(), from, 0);
        model.setFrom(from);

        List<Contact> to = Imap2ModelMapper.mapImapToDBContacts(imapBody.getRecipientsTo());
        saveContacts(model.getId(), to, 1);
        model.setTo(to);

        List<Contact> cc = Imap2ModelMapper.mapImapToDBContacts(imapBody.getRecipientsCc());
        saveContacts(model.getId(), cc, 2);
        model.setCc(cc);

        List<Contact> bcc = Imap2ModelMapper.mapImapToDBContacts(imapBody.getRecipientsBcc());
        saveContacts(model.getId(), bcc, 3);
        model.setBcc(bcc);
    }

    private void saveContacts(long messageId, List<Contact> contacts, int type) {
        // Contacts are saved first because the join rows read each contact's getId() afterwards.
        dbContactRepository.save(contacts);

        // One join row per contact links messageId to that contact under the given type code.
        List<MessageContactJoin> join = new ArrayList<>(contacts.size());
        for(Contact c: contacts) {
            join.add(new MessageContactJoin(messageId, c.getId(), type));
        }

        dbMessageRepository.save(join);
    }
}
