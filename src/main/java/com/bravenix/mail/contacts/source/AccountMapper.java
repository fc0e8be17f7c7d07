/*
 * Converts a mail account into the chips library's account model. It copies the LDAP-search
 * permission, email, IMAP host and account type id, and always passes true as the last argument.
 */
package com.bravenix.mail.contacts.source;

import com.android.ex.chips2.model.ChipsAccount;
import com.bravenix.mail.model.account.Account;

public class AccountMapper {
    public static ChipsAccount map(Account account) {

        return new ChipsAccount(account.getLdapInfo().isLdapSearchAllowed(),
                                account.getEmail(),
                                account.getImapHost(),
                                account.getAccountType().getId(),
                                true
        );
    }
}
