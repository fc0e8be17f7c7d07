package com.bravenix.mail.repositories.contact.db;

import com.bravenix.mail.model.contact.Contact;

import io.reactivex.k;
import io.reactivex.q;
import io.reactivex.z;

import java.util.List;

public interface IDBContactRepository {
    q<Contact> searchContacts(String searchQuery);

    k<Contact> getContactByEmailAndName(String email, String name);

    void save(Contact contact);

    void save(List<Contact> contacts);

    void update(List<Contact> contacts);

    z<Boolean> containsAll(String... emails);

    /**
     * Only the contact's email decides the result in DBContactRepository, which drops failing
     * contacts on save.
     */
    boolean isValid(Contact contact);
}
