/*
 * Splits incoming contacts into new and already-stored ones by looking each up by email and name.
 * New ones go through insertInternal and get their row ids written back; stored ones are updated
 * under their existing ids. Subclasses supply the queries. insert reads both lists right after
 * subscribe returns, so it relies on getContactByEmailAndName emitting synchronously.
 */
package com.bravenix.mail.data.db.contact;

import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.utils.Log;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactDao {

    /**
     * Id insertInternal returns for a row that was not inserted; insert turns it into an
     * exception.
     */
    private static final int INSET_IGNORED = -1;

    /**
     * Id meaning not yet stored. insert resets every incoming contact to it before the lookup.
     */
    private static final int NO_CONTACT_ID = 0;

    protected abstract long[] insertInternal(List<Contact> contacts);

    public abstract void update(List<Contact> contacts);

    public abstract Single<List<Contact>> searchContacts(String query);

    public abstract Maybe<Contact> getContactByEmailAndName(String email, String name);

    public void insert(List<Contact> newContacts) {
        final List<Contact> forInsert = new ArrayList<>();
        final List<Contact> forUpdate = new ArrayList<>();

        // Contacts not yet stored keep the empty id and are inserted, known ones take the stored id and are updated
        Observable.fromIterable(newContacts)
                .doOnNext(contact -> contact.setId(NO_CONTACT_ID))
                .flatMapMaybe(contact -> {
                    return getContactByEmailAndName(contact.getEmail(), contact.getName())
                            .defaultIfEmpty(contact)
                            .doOnSuccess(databaseContact -> {
                                // On an empty lookup, defaultIfEmpty hands back the incoming
                                // contact, whose id was just reset to 0, so an id of 0 here means
                                // no stored match.
                                if (databaseContact.getId() == NO_CONTACT_ID) {
                                    forInsert.add(contact);
                                } else {
                                    contact.setId(databaseContact.getId());
                                    forUpdate.add(contact);
                                }
                            });
                }).subscribe(contact -> {
                }, Log::e);

        // A lookup that fails is only logged, leaving that contact in neither list; this check
        // throws before anything is written.
        if ((forInsert.size() + forUpdate.size()) != newContacts.size()) {
            throw new IllegalStateException("Different insert + update sizes with source list of contacts.");
        }

        if (!forInsert.isEmpty()) {
            final long[] ids = insertInternal(forInsert);
            if (forInsert.size() != ids.length) {
                throw new IllegalStateException("Insert contacts and returned IDs is incorrect");
            }
            // ids come back in forInsert order, so index i pairs each contact with its new row id.
            // For example, ids {12, 13} set the first contact to 12 and the second to 13.
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == INSET_IGNORED) {
                    throw new IllegalStateException("Contact has not been inserted.");
                }
                forInsert.get(i).setId(ids[i]);
            }
        }

        if (!forUpdate.isEmpty()) {
            update(forUpdate);
        }
    }
}
