/*
 * Contract for finding contact suggestions in an account's LDAP directory from a query string.
 */
package com.bravenix.mail.contacts.model.net;

import com.bravenix.mail.contacts.model.entity.ContactSuggestion;
import com.bravenix.mail.model.account.Account;
import com.novell.ldap.LDAPException;

import java.security.GeneralSecurityException;
import java.util.List;

/**
 * ILDAPService - allows to query the LDAP function
 */
public interface ILDAPService {

    /**
     * Directory and security failures reach callers through the declared checked exceptions.
     */
    List<ContactSuggestion> searchContact(Account account, String query) throws LDAPException, GeneralSecurityException;
}
