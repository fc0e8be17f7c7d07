package com.bravenix.mail.domain.message;

import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.protocol.imap.IImapGateway;
import com.bravenix.mail.repositories.message.IDBMessageRepository;

import io.reactivex.a_2;
import io.reactivex.e_2;
import io.reactivex.q;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.mail.Flags;

/**
 * Each message is inverted in place before the gateway and repository calls, so a mixed list stays
 * mixed: one flagged and one unflagged message come out unflagged and flagged. The predicate on
 * the collected list is false for an empty input.
 */
public class MessageInteractor implements IMessageInteractor {

    /**
     * Passed to the call chained on imapGateway.setFlags in toggleFlag(List, ...).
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
    public a_2 toggleFlag(List<Message> messages, Flags.a_2 flag) {
        return q.fromIterable(messages)
                .map(m -> this.toggleFlag(m, flag))
                .toList()
                .a(l -> !l.isEmpty())
                .e(l -> imapGateway.setFlags(l, flag).a(RETRY_COUNT)
                        .b(() -> dbMessageRepository.update(l.toArray(new Message[l.size()]))));
    }

    /**
     * Mutates and returns the same instance; any flag other than the two checked leaves the
     * message unchanged.
     */
    @Override
    public Message toggleFlag(Message message, Flags.a_2 flag) {
        if (Flags.a_2.d.equals(flag)) {
            message.setFlagged(!message.isFlagged());
        } else if (Flags.a_2.f.equals(flag)) {
            message.setSeen(!message.isSeen());
        }
        return message;
    }

    /**
     * An already-seen message skips toggleFlag, since toggling would mark it unread.
     */
    @Override
    public a_2 markAsRead(long mailId) {
        return dbMessageRepository.getMessageById(mailId)
                .e(m -> m.isSeen()
                        ? a_2.a()
                        : toggleFlag(Collections.singletonList(m), Flags.a_2.f));
    }


    @Override
    public a_2 delete(long messageID) {
        return dbMessageRepository.getMessageById(messageID)
                .b(m -> dbMessageRepository.delete(m))
                .e(m -> imapGateway.deleteMessages(m));
    }
}
