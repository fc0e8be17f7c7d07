package com.bravenix.mail.data.db.message.dao;

import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.message.MessageContactJoin;

import io.reactivex.Single;

import java.util.List;

public interface MessageContactJoinDao {
    /**
     * Rows that break a table constraint are skipped rather than failing the whole call.
     */
    void insert(Iterable<MessageContactJoin> joins);

    /**
     * Get contacts of message with specified type.
     *
     * @param messageId given message id
     * @param type      contact type
     */
    Single<List<Contact>> getContactsForMessage(long messageId, int type);
}
