// Small stand-in for the chips library class ChipsAccount (com.android.ex.chips2.model), written
// for this project: only the members the app calls.
package com.android.ex.chips2.model;

/**
 * The account a recipient field searches contacts for.
 */
public class ChipsAccount {

    private final boolean ldapSearchAllowed;
    private final String email;
    private final String host;
    private final int accountType;
    private final boolean enabled;

    public ChipsAccount(boolean ldapSearchAllowed, String email, String host, int accountType,
                        boolean enabled) {
        this.ldapSearchAllowed = ldapSearchAllowed;
        this.email = email;
        this.host = host;
        this.accountType = accountType;
        this.enabled = enabled;
    }
}
