/*
 * Stores and looks up contacts through the DAO, dropping any contact whose email fails the Android
 * email pattern before an insert or update. Search results come back from the DAO as one list and
 * are flattened into a stream of single contacts, and containsAll runs one search per email.
 */
package com.bravenix.mail.repositories.contact.db;

import android.util.Patterns;

import com.bravenix.mail.data.db.contact.ContactDao;
import com.bravenix.mail.model.contact.Contact;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBContactRepository implements IDBContactRepository {
    private final ContactDao contactDao;

    public DBContactRepository(ContactDao contactDao) {
        this.contactDao = contactDao;
    }

    @Override
    public Observable<Contact> searchContacts(String searchQuery) {
        // Each contact in the list the DAO returns becomes its own emission, so subscribers never
        // see the list itself.
        return contactDao
                .searchContacts(searchQuery)
                .toObservable()
                .flatMap(Observable::fromIterable);
    }

    @Override
    public Maybe<Contact> getContactByEmailAndName(String email, String name) {
        return contactDao.getContactByEmailAndName(email, name);
    }

    @Override
    public void save(Contact contact) {
        // Wrapping the contact in a one-element list sends it through the same validity filter as
        // batch saves.
        save(Collections.singletonList(contact));
    }

    @Override
    public void save(List<Contact> contacts) {
        // Contacts with invalid emails are left out without any error, so an all-invalid list
        // reaches the DAO as an empty list.
        contactDao.insert(getValidContactsArray(contacts));
    }

    @Override
    public void update(List<Contact> contacts) {
        contactDao.update(getValidContactsArray(contacts));
    }

    // Emits true when every query finds at least one contact.
    @Override
    public Single<Boolean> containsAll(String... emails) {
        // Only empty search results pass the filter, and isEmpty emits true when none arrive; with
        // no emails given it emits true.
        return Observable.fromArray(emails)
                .flatMapSingle(contactDao::searchContacts)
                .filter(List::isEmpty)
                .isEmpty();
    }

    @Override
    public boolean isValid(Contact contact) {
        return Patterns.EMAIL_ADDRESS.matcher(contact.getEmail()).matches();
    }

    private List<Contact> getValidContactsArray(List<Contact> contacts) {
        // Keeps the input order, and sizes the list for the case where every contact passes.
        List<Contact> validContacts = new ArrayList<>(contacts.size());

        for (Contact contact : contacts) {
            if (isValid(contact)) {
                validContacts.add(contact);
            }
        }

        return validContacts;
    }
}
