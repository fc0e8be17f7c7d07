/*
 * Applies flag changes and deletions to mail messages by combining the local message repository
 * with the IMAP gateway. The list form of toggleFlag flips each message in memory through the
 * single-message form, sends the batch to the server, and writes it to the database only after the
 * server call completes. markAsRead reuses that path for one unread message, while delete removes
 * the message locally and then on the server.
 */
package com.bravenix.mail.domain.message;

import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.mail.Flags;

public class MessageInteractor implements IMessageInteractor {

    /**
     * retry(3) resubscribes after at most three errors, so the server call is attempted up to four
     * times.
     */
    private static final int RETRY_COUNT = 3;

    private IDBMessageRepository dbMessageRepository;
    private IImapGateway imapGateway;

    @Inject
    public MessageInteractor(IDBMessageRepository dbMessageRepository, IImapGateway imapGateway) {
        this.dbMessageRepository = dbMessageRepository;
        this.imapGateway = imapGateway;
    }

    @Override
    public Completable toggleFlag(List<Message> messages, Flags.Flag flag) {
        // An empty input list becomes an empty Maybe after the filter, so the result completes
        // without contacting the server. If setFlags still fails after the retries, the error
        // propagates, the messages stay flipped in memory and the database update is skipped.
        return Observable.fromIterable(messages)
                .map(m -> this.toggleFlag(m, flag))
                .toList()
                .filter(l -> !l.isEmpty())
                .flatMapCompletable(l -> imapGateway.setFlags(l, flag).retry(RETRY_COUNT)
                        .doOnComplete(() -> dbMessageRepository.update(l.toArray(new Message[l.size()]))));
    }

    @Override
    public Message toggleFlag(Message message, Flags.Flag flag) {
        // Only FLAGGED and SEEN are handled; any other flag returns the message unchanged.
        if (Flags.Flag.FLAGGED.equals(flag)) {
            message.setFlagged(!message.isFlagged());
        } else if (Flags.Flag.SEEN.equals(flag)) {
            message.setSeen(!message.isSeen());
        }
        return message;
    }

    @Override
    public Completable markAsRead(long mailId) {
        // An already-seen message completes at once; otherwise SEEN is flipped from false to true
        // through the list path.
        return dbMessageRepository.getMessageById(mailId)
                .flatMapCompletable(m -> m.isSeen()
                        ? Completable.complete()
                        : toggleFlag(Collections.singletonList(m), Flags.Flag.SEEN));
    }


    @Override
    public Completable delete(long messageID) {
        // The local row is deleted before the server call, so a failed IMAP deletion still leaves
        // the message gone locally.
        return dbMessageRepository.getMessageById(messageID)
                .doOnSuccess(m -> dbMessageRepository.delete(m))
                .flatMapCompletable(m -> imapGateway.deleteMessages(m));
    }
}
