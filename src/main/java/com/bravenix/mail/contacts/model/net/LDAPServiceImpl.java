package com.bravenix.mail.contacts.model.net;

import android.text.TextUtils;

import com.bravenix.mail.contacts.model.entity.ContactSuggestion;
import com.bravenix.mail.database.crypt.store.IPrivateDataStore;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.account.LdapInfo;
import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchConstraints;
import com.novell.ldap.LDAPSearchResults;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * LDAPServiceImpl service for find contacts in LDAP
 */
public class LDAPServiceImpl implements ILDAPService {


    private static final String NAME = "displayName";
    private static final String MAIL = "mail";

    private static final String FILTER = String.format("(|(%s=%s*)(%s=%s*))", NAME, "%s", MAIL, "%s");

    // return result max count
    private static final int MAX_RESULTS = 1000;

    private static final String[] SEARCH_ATTRS = {NAME, MAIL};
    //These values are used in LDAP constraints connected to request timeout limits:
    //the first is how long the client waits for results from the server,
    //the second is how long the server may spend on the search
    private static final int TIME_LIMIT = 1000;
    private static final int SERVER_TIME_LIMIT = 1000;

    private IPrivateDataStore privateDataStore;

    private LDAPConnector ldapConnector;

    public LDAPServiceImpl(LDAPConnector ldapConnector, IPrivateDataStore privateDataStore) {
        this.ldapConnector = ldapConnector;
        this.privateDataStore = privateDataStore;
    }

    @Override
    public List<ContactSuggestion> searchContact(Account account, String searchStr) throws LDAPException, GeneralSecurityException {
        List<ContactSuggestion> contacts = new ArrayList<>();
        LdapInfo info = account.getLdapInfo();
        String ldapUri = info.getLdapUri();
        String ldapBaseDn = info.getLdapBaseDn();
        String ldapBindDn = info.getLdapBindDn();
        String ldapPass = privateDataStore.getText(account.getEmail(), "ldap_password");

        if (TextUtils.isEmpty(ldapBindDn) || TextUtils.isEmpty(ldapPass)) {
            return Collections.emptyList();
        }

        LDAPConnection ldapConnection = ldapConnector.connect(ldapUri, ldapBindDn, ldapPass);
        if (ldapConnection == null) {
            return Collections.emptyList();
        }
        try {
            String escapedSearchStr = escapeFilterValue(searchStr);
            LDAPSearchResults results = ldapConnection.search(ldapBaseDn, 2, String.format(FILTER, escapedSearchStr, escapedSearchStr), SEARCH_ATTRS, false, getLdapSearchConstraints());

            while (results.hasMore()) {
                LDAPEntry entry = results.next();
                LDAPAttribute nameAttr = entry.getAttribute(NAME);
                LDAPAttribute mailAttr = entry.getAttribute(MAIL);
                if (mailAttr == null) {
                    continue;
                }
                String name = nameAttr != null ? nameAttr.getStringValue() : null;
                String mail = mailAttr.getStringValue();
                ContactSuggestion contactSuggestion = new ContactSuggestion(name, mail, null);
                contacts.add(contactSuggestion);
            }
        } finally {
            try {
                ldapConnection.disconnect();
            } catch (LDAPException ignored) {
                // connection is being closed anyway
            }
        }
        return contacts;
    }

    // escapes filter special characters so user input is matched literally
    private static String escapeFilterValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\5c");
                    break;
                case '*':
                    builder.append("\\2a");
                    break;
                case '(':
                    builder.append("\\28");
                    break;
                case ')':
                    builder.append("\\29");
                    break;
                case '\u0000':
                    builder.append("\\00");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }

    private LDAPSearchConstraints getLdapSearchConstraints() {
        LDAPSearchConstraints constraints = new LDAPSearchConstraints();
        constraints.setTimeLimit(TIME_LIMIT);
        constraints.setServerTimeLimit(SERVER_TIME_LIMIT);
        constraints.setMaxResults(MAX_RESULTS);
        return constraints;
    }
}
