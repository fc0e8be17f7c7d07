/*
 * Gathers contact suggestions from LDAP directories. For every stored account that allows LDAP
 * search, the request is sent to that account's directory, and all results are joined into one
 * list. The search runs lazily inside an Observable, so nothing is queried until subscription. A
 * security or LDAP failure ends the stream with an error.
 */
package com.bravenix.mail.contacts.model.repo.contacts;

import com.bravenix.mail.contacts.model.entity.ContactSuggestion;
import com.bravenix.mail.contacts.model.net.ILDAPService;
import com.bravenix.mail.contacts.model.repo.exception.ContactSearchException;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;
import com.bravenix.mail.utils.Log;
import com.novell.ldap.LDAPException;

import io.reactivex.Observable;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public class LdapContactSuggestionRepository implements IContactSuggestionRepository {

    private ILDAPService ldapService;
    private IDBAccountRepository accountRepository;

    public LdapContactSuggestionRepository(ILDAPService ldapService,
                                           IDBAccountRepository accountRepository) {
        this.ldapService = ldapService;
        this.accountRepository = accountRepository;
    }

    @Override
    public Observable<List<ContactSuggestion>> getContactSuggestionsObservable(String request) {
        // fromCallable defers the work to subscription time and emits the list once; a thrown
        // ContactSearchException reaches the subscriber as onError.
        return Observable.fromCallable(() -> getContactSuggestions(request));
    }

    private List<ContactSuggestion> getContactSuggestions(String request) throws ContactSearchException {
        List<ContactSuggestion> suggestions = new ArrayList<>();
        try {
            // Accounts are searched one after another, so results keep account order. With no
            // accounts, or none that allow search, the result is an empty list.
            for (Account account : accountRepository.getAllAccounts()) {
                if (account.getLdapInfo().isLdapSearchAllowed()) {
                    suggestions.addAll(ldapService.searchContact(account, request));
                }
            }
        } catch (GeneralSecurityException | LDAPException e) {
            Log.e(e);
            throw new ContactSearchException(e);
        }
        return suggestions;
    }
}
