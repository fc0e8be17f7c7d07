/*
 * Declares the contact storage operations: reactive lookups, plain saves and updates, and an email
 * validity check.
 */
package com.bravenix.mail.repositories.contact.db;

import com.bravenix.mail.model.contact.Contact;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface IDBContactRepository {
    Observable<Contact> searchContacts(String searchQuery);

    Maybe<Contact> getContactByEmailAndName(String email, String name);

    void save(Contact contact);

    void save(List<Contact> contacts);

    void update(List<Contact> contacts);

    /**
     * Emits a single boolean once every email has been searched, rather than one result per email.
     */
    Single<Boolean> containsAll(String... emails);

    boolean isValid(Contact contact);
}
