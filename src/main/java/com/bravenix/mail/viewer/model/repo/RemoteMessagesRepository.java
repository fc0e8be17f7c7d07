/*
 * Forwards delete and spam requests for a message to the IMAP gateway without waiting for them to
 * finish. Each gateway call runs on an IO scheduler, completes on the main-thread scheduler, and
 * any error goes to Log.e. The remove and moveToSpam operations draw their scheduler pairs from
 * two different scheduler objects.
 */
package com.bravenix.mail.viewer.model.repo;

import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.utils.Log;
import com.bravenix.mail.utils.rx.IRxScheduler;
import com.bravenix.mail.utils.rx2.IRx2Scheduler;
import com.bravenix.mail.viewer.IMailViewerContract;

import java.sql.SQLException;

import javax.mail.MessagingException;

public class RemoteMessagesRepository implements IMailViewerContract.IImapMessageRepository {
    private IImapGateway imapGateway;
    private IRxScheduler rxScheduler;
    private IRx2Scheduler rx2Scheduler;

    public RemoteMessagesRepository(IImapGateway imapGateway, IRxScheduler rxScheduler, IRx2Scheduler rx2Scheduler) {
        this.imapGateway = imapGateway;
        this.rxScheduler = rxScheduler;
        this.rx2Scheduler = rx2Scheduler;
    }

    @Override
    public void add(Message message) {
    }

    @Override
    public void update(Message message) {
    }

    @Override
    public void remove(Message message) throws MessagingException, SQLException {
        // Returns as soon as the subscription is made, so a failure reaches Log.e rather than the
        // caller, and nothing in this body throws the declared exceptions.
        imapGateway.deleteMessages(message)
                .subscribeOn(rx2Scheduler.getIOScheduler())
                .observeOn(rx2Scheduler.getMainThreadScheduler())
                .subscribe(() -> {}, Log::e);
    }

    @Override
    public Message get(Message message) {
        return null;
    }

    @Override
    public void moveToSpam(Message message) throws MessagingException, SQLException {
        // Same fire-and-forget pattern as remove, but with the schedulers from rxScheduler instead
        // of rx2Scheduler.
        imapGateway.markSpam(message)
                .subscribeOn(rxScheduler.getIOScheduler())
                .observeOn(rxScheduler.getMainThreadScheduler())
                .subscribe(() -> {}, Log::e);
    }
}
